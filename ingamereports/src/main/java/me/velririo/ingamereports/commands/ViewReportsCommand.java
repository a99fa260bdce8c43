/*
 * Shows one stored report in detail for the "/reports view <ID>" subcommand, sent as one chat line
 * per field. Message templates are read from the plugin config once, in the constructor, and their
 * placeholders are filled at run time from the Report looked up in the shared ReportsManager.
 * execute returns false only when the argument count is wrong, which lets the dispatching command
 * manager send the usage line from failureHandler.
 */
package me.velririo.ingamereports.commands;

import me.velririo.ingamereports.domain.Report;
import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.managers.ReportsManager;

import org.bukkit.command.CommandSender;

import static me.velririo.ingamereports.utils.Utils.chat;

public class ViewReportsCommand implements Command {
    private Main plugin;
    /**
     * Checked first in execute, before any argument parsing; also reported to the help listing
     * through getRequiredPermission.
     */
    private String requiredPermission = "reports.viewreports";
    private String commandSyntax;
    private String commandDescription;
    private String permissionRequired;

    /**
     * Raw config templates that are read once, so config edits need a fresh instance to take
     * effect.
     */
    private String errorNoPermission, invalidNumber, errorReportNotFound;
    private String id, reporter, date, timeSince, world, coords, report, comments, commentIfNone;

    private ReportsManager reportsManager = ReportsManager.getInstance();
    public ViewReportsCommand(Main plugin) {
        this.plugin = plugin;
        // Each help field is a config prefix joined to fixed text.
        commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports view <ID>";
        commandDescription = plugin.getConfig().getString("HelpEntryItem") + "View a reports made in detail";
        permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + requiredPermission;

        errorNoPermission = plugin.getConfig().getString("ErrorNoPermission");
        invalidNumber = plugin.getConfig().getString("WarningInvalidNumber");
        errorReportNotFound = plugin.getConfig().getString("ErrorReportNotFound");

        id = plugin.getConfig().getString("ID");
        reporter = plugin.getConfig().getString("Reporter");
        date = plugin.getConfig().getString("Date");
        timeSince = plugin.getConfig().getString("TimeSince");
        world = plugin.getConfig().getString("LocationWorld");
        coords = plugin.getConfig().getString("LocationCoords");
        report = plugin.getConfig().getString("Report");
        comments = plugin.getConfig().getString("Comments");
        commentIfNone = plugin.getConfig().getString("CommentIfNone");
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        if (!sender.hasPermission(requiredPermission)){
            sender.sendMessage(chat(errorNoPermission));
            return true;
        }
        // args[0] is the subcommand word "view" itself, so exactly two arguments means one ID was
        // given.
        if (args.length == 2) {
            try {
                // This parse only validates the input; the value is parsed again below once it is
                // known to be a number.
                Integer.parseInt(args[1]);
            } catch (NumberFormatException nfe) {
                sender.sendMessage(chat(invalidNumber));
                return true;
            }
            int reportID = Integer.parseInt(args[1]);
            // A missing ID is caught here, so the get below never returns null.
            if (!reportsManager.getReports().containsKey(reportID)) {
                sender.sendMessage(chat(errorReportNotFound));
                return true;
            }
            Report r = reportsManager.getReports().get(reportID);
            
            sender.sendMessage(chat(id.replace("{id}", "" + reportID)));
            // A null UUID marks a report made from the console.
            sender.sendMessage(chat(reporter.replace("{reporter}", r.getUUID() == null ? "Console" : plugin.getServer().getOfflinePlayer(r.getUUID()).getName())));
            sender.sendMessage(chat(date.replace("{date}", r.getDate())));
            // Age is computed now from the stored date string, so it grows each time the report is
            // viewed.
            sender.sendMessage(chat(timeSince.replace("{time}", reportsManager.getTimePassed(r))));
            sender.sendMessage(chat(world.replace("{world}", r.getWorld())));
            sender.sendMessage(chat(coords.replace("{coords}", r.getCoords())));
            sender.sendMessage(chat(report.replace("{report}", r.getReportMessage())));
            sender.sendMessage(chat(comments));
            // The comments header is always sent; the placeholder line replaces an empty list
            // rather than leaving the section blank.
            if (r.getComments().size() == 0) sender.sendMessage(chat(commentIfNone));
            for (String s : r.getComments()) {
                sender.sendMessage(chat(s));
            }
            return true;
        }
        // Any other argument count, such as a bare "/reports view", falls through here.
        return false;
    }

    @Override
    public String[] helpEntry() {
        // The permission line is rebuilt from config on each call, unlike the other two fields.
        String[] entry = new String[] {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
        return entry;
    }

    @Override
    public String failureHandler() {
        return chat("&c/reports view <ID>");
    }

    public String getRequiredPermission() {
        return requiredPermission;
    }

}
