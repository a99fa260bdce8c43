/*
 * Dispatches the staff "/reports" command. A numeric or missing first argument lists report
 * summaries in pages, and any other word is matched against a map of subcommand objects. Every
 * call first formats a summary line for each stored report and splits those lines into pages of
 * the configured size. Subcommand handlers get the full argument array, and a false return from
 * one makes this class send that subcommand's usage text.
 */
package me.velririo.ingamereports.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velririo.ingamereports.commands.AddReportCommentCommand;
import me.velririo.ingamereports.commands.ClearStatsCommand;
import me.velririo.ingamereports.commands.Command;
import me.velririo.ingamereports.commands.HelpCommand;
import me.velririo.ingamereports.commands.RemoveReportCommand;
import me.velririo.ingamereports.commands.ShowStatsCommand;
import me.velririo.ingamereports.commands.ViewReportsCommand;
import me.velririo.ingamereports.main.Main;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import static me.velririo.ingamereports.utils.Utils.chat;
import static me.velririo.ingamereports.utils.Utils.pagesCreator;

public class StaffCommandManager implements CommandExecutor {
    /**
     * Lowercase subcommand names mapped to their handlers; the help command is given this same
     * map.
     */
    private Map<String, Command> commandMap = new HashMap<>();
    private Main plugin;
    private ReportsManager reportsManager = ReportsManager.getInstance();
    private String reportSyntax, noReports, errorNoPermission, reportPageSyntax, errorInvalidCommand;


    public StaffCommandManager(Main plugin){
        this.plugin = plugin;

        reportSyntax = plugin.getConfig().getString("ReportsSyntax");
        noReports = plugin.getConfig().getString("ReportsWhenEmpty");
        errorNoPermission = plugin.getConfig().getString("ErrorNoPermission");
        reportPageSyntax = plugin.getConfig().getString("ReportPageSyntax");
        errorInvalidCommand = plugin.getConfig().getString("ErrorInvalidCommand");

        // Each handler is built here once, so their config messages are fixed until the plugin
        // reloads.
        commandMap.put("help", new HelpCommand(plugin));
        commandMap.put("view", new ViewReportsCommand(plugin));
        commandMap.put("remove", new RemoveReportCommand(plugin));
        commandMap.put("comment", new AddReportCommentCommand(plugin));
        commandMap.put("stats", new ShowStatsCommand(plugin));
        commandMap.put("clearstats", new ClearStatsCommand(plugin));

        ((HelpCommand)commandMap.get("help")).giveCommandMap(commandMap);

        plugin.getCommand("reports").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String alias, String[] args) {
        // Built on every call, including subcommand calls that never use the pages.
        List<String> entries = new ArrayList<>();
        for (Integer key : reportsManager.getReports().keySet()) {
            entries.add(chat(reportSyntax.replace("{id}", "" + key)
                    .replace("{reporter}", reportsManager.getReports().get(key).getUUID() == null ? "Console" : plugin.getServer().getOfflinePlayer(reportsManager.getReports().get(key).getUUID()).getName())
                    .replace("{age}", reportsManager.getTimePassed(reportsManager.getReports().get(key)))
                    .replace("{commentcount}", "" + reportsManager.getReports().get(key).getComments().size())));
        }
        // Page lists are looked up from index 0 below, so page N is pages.get(N - 1).
        Map<Integer, ArrayList<String>> pages = pagesCreator(plugin.getConfig().getInt("ListLinesPerPage"), entries);
        // A bare "/reports" shows the first page.
        if(args.length == 0){
            if (sender.hasPermission("reports.viewreports")){
                // This check must come first because an empty report set leaves no page 0.
                if(entries.size() == 0) {
                    sender.sendMessage(chat(noReports));
                    return true;
                }
                for(String line : pages.get(0)){
                    sender.sendMessage(line);
                }
                sender.sendMessage(chat(reportPageSyntax.replace("{currentpage}", "1").replace("{maxpages}", pages.size() + "")));
                return true;
            } else {
                sender.sendMessage(chat(errorNoPermission));
                return true;
            }
        } else {
            int pageNumber;
            try {
                // A numeric first argument is a page number; anything else goes to the subcommand
                // lookup in the catch.
                pageNumber = Integer.parseInt(args[0]);
            } catch (NumberFormatException nfe){
                // Matching ignores case, and the handler receives args with the subcommand word
                // still at args[0].
                for(String subcommand : commandMap.keySet()){
                    if(args[0].equalsIgnoreCase(subcommand)){
                        if (!commandMap.get(subcommand).execute(sender, args)){
                            sender.sendMessage(commandMap.get(subcommand).failureHandler());
                            return true;
                        } else return true;
                    }
                }
                sender.sendMessage(chat(errorInvalidCommand));
                return true;
            }
            // This check covers only page listing; subcommands check their own permissions.
            if (!sender.hasPermission("reports.viewreports")){
                sender.sendMessage(chat(errorNoPermission));
                return true;
            }
            if(reportsManager.getReports().size() == 0){
                sender.sendMessage(chat(noReports));
                return true;
            } else {
                // Out-of-range pages are clamped: with 3 pages, "/reports 7" shows page 3 and
                // "/reports 0" shows page 1.
                if(pageNumber < 1) pageNumber = 1;
                if (pageNumber > pages.size()) pageNumber = pages.size();

                for(String line : pages.get(pageNumber - 1)){
                    sender.sendMessage(line);
                }
                sender.sendMessage(chat(reportPageSyntax.replace("{currentpage}", pageNumber + "").replace("{maxpages}", pages.size() + "")));
            }
        }
        return true;
    }
}
