package me.velririo.ingamereports;

import static java.util.Arrays.asList;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JobsTest extends HostTest {

    @Test
    void reportsCommentsAndStatsSurviveARestartAndIdsGoOn() throws Exception {
        // Alice's reports get ids 1 and 2. Bob comments on 2 and removes 1, so after the restart
        // report 2 with its comment, and Bob's one handled report, must come back from disk.
        type(ALICE, BOB, "as Alice report first", "as Alice report second", "as Bob reports comment 2 seen", "as Bob reports remove 1");
        restart();
        // BOB is typed again because the restarted host has no one online.
        type(BOB, "as Bob reports view 2", "as Bob reports stats", "as Bob report third");
        List<String> bob = read("Bob");
        assertTrue(bob.containsAll(asList("§7Reporter: §aAlice", "§7Report: §csecond", "§7- §aBob > seen")));
        assertTrue(bob.containsAll(asList("§eBob §8| §a1 §8| §a1", "§aTotal reports handled: §21")));
        // A new report after the restart gets id 3, not 1, so the id counter is saved too.
        assertTrue(bob.contains("§eBob has made new report #3, use §6/reports view 3 §eto view their report!"));
    }

    @Test
    void aSaveThatCannotBeReadIsKeptAsideNotOverwritten() throws Exception {
        type(ALICE, BOB, "as Alice report one", "as Alice report two", "as Bob reports remove 1");
        stop();
        File data = new File(folder, "plugins/IngameReports");
        Map<String, byte[]> cutShort = new HashMap<>();
        // Each of the four save files loses its last byte, which breaks its Java deserialization.
        for (String name : asList("reports.dat", "totalReportsHandled.dat", "indivPlayersHelped.dat", "globalStats.dat")) {
            byte[] saved = Files.readAllBytes(new File(data, name).toPath());
            cutShort.put(name, Arrays.copyOf(saved, saved.length - 1));
            Files.write(new File(data, name).toPath(), cutShort.get(name));
        }
        // Starting and then restarting makes the plugin read the damaged files and save again on
        // stop. The damaged bytes must survive unchanged in a .unreadable copy.
        start();
        restart();
        for (String name : cutShort.keySet())
            assertArrayEquals(cutShort.get(name), Files.readAllBytes(new File(data, name + ".unreadable").toPath()), name);
    }

    @Test
    void reportIsConfirmedAndOnlineStaffAreNotified() {
        // Bob holds reports.viewreports and is notified. Carl holds none and hears nothing.
        type(ALICE, BOB, CARL, "as Alice report Carl stole my sword");
        assertEquals(asList("§aReport posted"), read("Alice"));
        assertEquals(asList("§eAlice has made new report #1, use §6/reports view 1 §eto view their report!"), read("Bob"));
        assertEquals(asList(), read("Carl"));
    }

    @Test
    void listShowsEachOpenReportAndThePage() {
        // The bare "report two" line has no "as" prefix, so the console sends it, which is why
        // that row shows Console as the reporter.
        type(ALICE, BOB, "as Alice report one", "report two", "as Bob reports comment 1 looking");
        // Drains the new-report notices so that only the list output is compared.
        read("Bob");
        type("as Bob reports");
        assertEquals(asList("§4[§c1§4] §2[§aAlice§2] Age: 0m §c[Comments: 1]",
                "§4[§c2§4] §2[§aConsole§2] Age: 0m §c[Comments: 0]",
                "§8Page [§a1§8/§a1§8]"), read("Bob"));
    }

    @Test
    void viewShowsEveryDetailOfAReport() {
        type(ALICE, BOB, "as Alice report Carl stole my sword");
        read("Bob");
        type("as Bob reports view 1");
        List<String> bob = read("Bob");
        assertEquals(asList("§7ID: §a1", "§7Reporter: §aAlice"), bob.subList(0, 2));
        // The creation date depends on the clock, so only its prefix is checked.
        assertTrue(bob.get(2).startsWith("§7Date of creation: §a"));
        assertEquals(asList("§7Time since creation: §a0m", "§7World: §aworld", "§7Coords: §a10, 64, -20",
                "§7Report: §cCarl stole my sword", "§7Comments:", "§aNone"), bob.subList(3, bob.size()));
    }

    @Test
    void removedReportIsGoneAndStaffAreTold() {
        type(ALICE, BOB, DAVE, "as Alice report one");
        read("Dave");
        type("as Bob reports remove 1");
        // Dave holds reports.viewreports, so he is told about Bob's removal.
        assertEquals(asList("§aBob has removed report #§21§a!"), read("Dave"));
        type("as Dave reports");
        assertEquals(asList("§cThere are currently no reports"), read("Dave"));
    }

    @Test
    void commentShowsUnderTheReport() {
        type(ALICE, BOB, "as Alice report one");
        read("Bob");
        type("as Bob reports comment 1 on my way now", "as Bob reports view 1");
        List<String> bob = read("Bob");
        assertEquals("§aComment added", bob.get(0));
        // The comment is the last line of the view, under the Comments heading.
        assertEquals(asList("§7Comments:", "§7- §aBob > on my way now"), bob.subList(bob.size() - 2, bob.size()));
    }

    @Test
    void statsCountReportsHandledAndDistinctPlayersHelped() {
        type(ALICE, BOB, "join Eve world 0 0 0 reports.createreport", "as Alice report one", "as Alice report two", "as Eve report three");
        // Bob removes three reports from two distinct reporters (Alice twice, Eve once), so his
        // row reads 3 handled and 2 individuals.
        type("as Bob reports remove 1", "as Bob reports remove 2", "as Bob reports remove 3");
        read("Bob");
        type("as Bob reports stats");
        assertEquals(asList("§6IngameReports stats:", "§ePlayer §8| §aTotal reports handled §8| §aIndividuals' reports handled",
                "§eBob §8| §a3 §8| §a2", "§aTotal reports handled: §23", "§7Page [1/1]"), read("Bob"));
    }

    @Test
    void clearstatsClearsOnePlayerOrEveryone() {
        // Bob and Dave each remove one of Alice's reports, so each has one handled report before
        // the clearing.
        type(ALICE, BOB, DAVE, "as Alice report one", "as Alice report two", "as Bob reports remove 1", "as Dave reports remove 2");
        // Lines without "as" come from the console, whose replies are read under CONSOLE.
        type("reports clearstats Bob", "reports stats");
        List<String> console = read("CONSOLE");
        assertEquals("§aThe stats of Bob have been cleared", console.get(0));
        assertTrue(console.contains("§eDave §8| §a1 §8| §a1"));
        assertTrue(console.stream().noneMatch(line -> line.startsWith("§eBob")));
        type("reports clearstats", "reports stats");
        // After clearing everything, the stats show only the no-stats message, not even the total
        // line.
        assertEquals(asList("§aAll stats have been cleared", "§aThere are currently no stats to display"), read("CONSOLE"));
    }

    @Test
    void helpListsEveryCommandInPages() {
        type("reports help", "reports help 2", "reports help 3");
        List<String> console = read("CONSOLE");
        assertEquals("§6IngameReports commands:", console.get(0));
        // The header is at index 0 and page 1's footer at 13, so each full page takes 14 messages
        // here and page 2's footer falls at 27.
        assertEquals("§8Page [§a1§8/§a3§8]", console.get(13));
        assertEquals("§8Page [§a2§8/§a3§8]", console.get(27));
        assertEquals("§8Page [§a3§8/§a3§8]", console.get(console.size() - 1));
        List<String> syntaxes = new ArrayList<>();
        for (String line : console) if (line.startsWith("§e/")) syntaxes.add(line);
        // Lines starting "§e/" are command syntaxes, and exactly eight appear across the three
        // pages.
        assertEquals(8, syntaxes.size());
        assertTrue(syntaxes.containsAll(asList("§e/reports help <page>", "§e/reports view <ID>", "§e/reports remove <ID>",
                "§e/reports comment <ID> [comment]", "§e/reports stats <page>", "§e/reports clearstats [player]",
                "§e/report [report description]", "§e/reports <page number>")));
    }

    @Test
    void onlineStaffAreRemindedOfOpenReports() {
        type(ALICE, BOB, "as Alice report one", "as Alice report two");
        read("Alice");
        read("Bob");
        // The first reminder comes at tick 100: nothing after 99 ticks, one message after the
        // 100th.
        host.tick(99);
        assertEquals(asList(), read("Bob"));
        host.tick(1);
        assertEquals(asList("§eThere are 2 open reports, use §6/reports §eto view them"), read("Bob"));
        // Alice lacks reports.viewreports, so she never gets the reminder.
        assertEquals(asList(), read("Alice"));
        // Exactly one more reminder by tick 12100 means 100 + P ≤ 12100 < 100 + 2P, so the repeat
        // period P is above 6000 and at most 12000 ticks.
        host.tick(12000);
        assertEquals(1, read("Bob").size());
    }
}
