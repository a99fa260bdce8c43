package me.velririo.ingamereports;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class RulesTest extends HostTest {

    @Test
    void eachPermissionIsChecked() {
        // Carl has no permissions, so each of the eight commands answers with the permission
        // message. This includes view, comment and remove of an id that doesn't exist, so the
        // permission check comes before any id lookup.
        type(CARL, "as Carl report hello", "as Carl reports", "as Carl reports 1", "as Carl reports view 1",
                "as Carl reports comment 1 hi", "as Carl reports remove 1", "as Carl reports stats", "as Carl reports clearstats");
        assertEquals(nCopies(8, NO_PERMISSION), read("Carl"));
    }

    @Test
    void aPlayerCannotHaveMoreThanTheMaximumOpenReports() {
        type(ALICE, "as Alice report 1", "as Alice report 2", "as Alice report 3", "as Alice report 4");
        // Index 3 is the reply to the fourth report, since each earlier one got one confirmation,
        // so with the default config a player may hold three open reports.
        assertEquals("§cYou have reached the maximum amount of open reports!", read("Alice").get(3));
        // The console removes report 1, which frees one of Alice's slots.
        type("reports remove 1", "as Alice report 4");
        assertEquals(asList("§aReport posted"), read("Alice"));
    }

    @Test
    void reportAloneShowsTheHeaderWithTheVersion() {
        type(ALICE, "as Alice report");
        assertEquals(asList("§c-=IngameReports v1.0.0=-", "§eType §6/report <description> §eto report a problem to staff"), read("Alice"));
    }

    @Test
    void theConsoleReportsFromNowhereButCannotComment() {
        type(BOB, "report lag at spawn", "reports view 1", "reports comment 1 checking");
        // The notice uses the sender name CONSOLE, while the report's reporter field reads
        // Console.
        assertEquals(asList("§eCONSOLE has made new report #1, use §6/reports view 1 §eto view their report!"), read("Bob"));
        List<String> console = read("CONSOLE");
        // A console report has no position, so the world and coords show N/A. The console may
        // still view the report, but the comment is refused.
        assertTrue(console.containsAll(asList("§7Reporter: §aConsole", "§7World: §aN/A", "§7Coords: §aN/A")));
        assertEquals("§cOnly players can comment on reports!", console.get(console.size() - 1));
    }

    @Test
    void idsMustBeNumbersOfOpenReports() {
        type("report one", "reports view x", "reports view 9", "reports remove x", "reports remove 9",
                "reports comment x hi", "reports comment 9 hi", "reports help x", "reports stats x");
        // Replies follow the typed order. Help and stats word their page-number errors differently
        // ("has to be" against "must be").
        assertEquals(asList("§aReport posted", "§cThe ID has to be numeric!", "§cReport not found", "§cThe ID has to be numeric!",
                "§cReport not found", "§cThe ID has to be numeric!", "§cReport not found",
                "§cThe page number has to be numeric!", "§cThe page number must be numeric!"), read("CONSOLE"));
    }

    @Test
    void aMissingOrExtraArgumentShowsTheUsage() {
        // A missing argument shows the bare usage, while the extra argument to remove gets the
        // "Invalid syntax" form instead. A comment with no text also counts as missing.
        type("report one", "reports view", "reports remove", "reports remove 1 2", "reports comment 1", "reports clearstats a b", "reports bogus");
        assertEquals(asList("§aReport posted", "§c/reports view <ID>", "§c/reports remove <ID>", "§cInvalid syntax: /reports remove <ID>",
                "§c/reports comment <ID> [comment]", "§c/reports clearstats [player]",
                "§cThat is not a valid command! Type §e/reports help §cto see your available commands"), read("CONSOLE"));
    }

    @Test
    void pagesAreClampedToTheOnesThereAre() {
        // Eleven reports at ten per page make two pages.
        for (int i = 1; i <= 11; i++) type("report number " + i);
        read("CONSOLE");
        type("reports 0");
        List<String> console = read("CONSOLE");
        // Page 0 is raised to page 1, which gives ten report lines plus the footer, 11 messages.
        assertEquals(11, console.size());
        assertEquals("§8Page [§a1§8/§a2§8]", console.get(10));
        type("reports 7");
        // Page 7 is lowered to the last page, 2, which holds only report 11.
        assertEquals(asList("§4[§c11§4] §2[§aConsole§2] Age: 0m §c[Comments: 0]", "§8Page [§a2§8/§a2§8]"), read("CONSOLE"));
        type("reports help 0", "reports help 9");
        console = read("CONSOLE");
        // Help pages clamp the same way: 0 gives page 1 and 9 gives page 3.
        assertTrue(console.containsAll(asList("§8Page [§a1§8/§a3§8]", "§8Page [§a3§8/§a3§8]")));
    }

    @Test
    void anEmptyListSaysSo() {
        type("reports", "reports 2");
        // Asking for page 2 of an empty list gives the same empty message, not a page error.
        assertEquals(nCopies(2, "§cThere are currently no reports"), read("CONSOLE"));
    }

    @Test
    void aRemovalByTheConsoleCountsOnlyInTheTotal() {
        type(ALICE, BOB, "as Alice report one", "as Alice report two", "reports remove 1", "reports stats");
        // The console's removal adds no player row, and with no rows stats reports nothing to
        // display, even though the total counts the removal, as the later total of 2 shows.
        assertEquals(asList("§aThere are currently no stats to display"), read("CONSOLE"));
        type("as Bob reports remove 2", "reports stats");
        assertTrue(read("CONSOLE").containsAll(asList("§eBob §8| §a1 §8| §a1", "§aTotal reports handled: §22")));
    }

    @Test
    void clearstatsNeedsThePlayerOnline() {
        // Bob quits before the console clears him, so the lookup fails and his row stays.
        type(ALICE, BOB, "as Alice report one", "as Bob reports remove 1", "quit Bob", "reports clearstats Bob", "reports stats");
        List<String> console = read("CONSOLE");
        assertEquals("§cPlayer not found", console.get(0));
        assertTrue(console.contains("§eBob §8| §a1 §8| §a1"));
    }

    @Test
    void noReminderWithoutOpenReports() {
        type(BOB);
        // 12100 ticks span the first firing at tick 100 and the next, yet Bob, who holds
        // reports.viewreports, hears nothing because no report is open.
        host.tick(12100);
        assertEquals(asList(), read("Bob"));
    }
}
