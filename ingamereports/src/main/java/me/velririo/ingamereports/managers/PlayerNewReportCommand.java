/*
 * Handles the player-facing "/report <message>" command. It checks the create permission, asks
 * ReportsManager whether the sender is under the report cap, stores the joined message as a new
 * report, confirms it to the sender and alerts every online player with the view permission. With
 * no arguments it prints the configured header instead.
 */
package me.velririo.ingamereports.managers;

import me.velririo.ingamereports.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static me.velririo.ingamereports.utils.Utils.chat;

public class PlayerNewReportCommand implements CommandExecutor {
    private Main plugin;

    public PlayerNewReportCommand(Main plugin) {
        this.plugin = plugin;
        // Binds this executor to the "report" command as soon as it is constructed.
        plugin.getCommand("report").setExecutor(this);
        reportHeader = plugin.getConfig().getString("ReportHeader");
        reportSubHeader = plugin.getConfig().getString("ReportSubHeader");
        errorNoPermission = plugin.getConfig().getString("ErrorNoPermission");
        errorMaxReportsReached = plugin.getConfig().getString("ErrorMaxReportsReached");
    }

    private ReportsManager reportsManager = ReportsManager.getInstance();

    private String reportHeader, reportSubHeader, errorNoPermission, errorMaxReportsReached;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
        // The console may report too; it is passed to the manager as a null player.
        boolean isPlayer = sender instanceof Player;
        if (!sender.hasPermission("reports.createreport")) {
            sender.sendMessage(chat(errorNoPermission));
            return true;
        }
        if (args.length > 0) {
            // Null (the console) is always allowed by canPlayerPost.
            if (reportsManager.canPlayerPost(isPlayer ? (Player) sender : null)) {
                // Every argument is joined with single spaces to form the report text.
                int reportID = reportsManager.newReport(isPlayer ? (Player) sender : null, String.join(" ", args));
                // Placeholders are replaced after chat() has run, so the sender name and ID are
                // inserted as they are.
                String reportNotification = chat(plugin.getConfig().getString("NewReportNotification")).replace("{p}", sender.getName()).replace("{id}", reportID + "");
                sender.sendMessage(chat(plugin.getConfig().getString("ReportConfirmationMessage")));
                // The reporter also gets this notice if they hold the view permission.
                for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                    if (p.hasPermission("reports.viewreports")) p.sendMessage(reportNotification);
                }
            } else {
                sender.sendMessage(chat(errorMaxReportsReached));
            }
            return true;
        }
        // No message text means show usage, not create an empty report.
        defaultOutput(sender);
        return true;
    }

    public void defaultOutput(CommandSender sender) {
        sender.sendMessage(chat(reportHeader.replace("{version}", plugin.getDescription().getVersion())));
        sender.sendMessage(chat(reportSubHeader));
    }
}
