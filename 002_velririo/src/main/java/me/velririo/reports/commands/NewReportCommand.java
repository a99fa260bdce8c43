/*
 * Handles /reports new <text>. Only players holding reports.createreport may use it, and the words
 * after the subcommand become the report message. ReportsManager stores the report and alerts
 * viewers. A second, configurable alert then goes to online players with reports.staff.
 */
package me.velririo.reports.commands;

import java.util.Arrays;
import java.util.Collections;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.managers.ReportsManager;
import me.velririo.ingamereports.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NewReportCommand implements Command {
	private Main plugin;
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	private ReportsManager reportsManager = ReportsManager.getInstance();
	public NewReportCommand(Main plugin){
		this.plugin = plugin;
		commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports new";
		commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Create a new report staff can see";
		consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "No";
		permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "reports.createreport";
	}

	@Override
	public boolean execute(CommandSender sender, String[] args) {
		// The player check comes first, so the console always gets this message whatever its
		// permissions.
		if (!(sender instanceof Player)){
			sender.sendMessage(Utils.chat("&cOnly players can make reports!"));
			return true;
		} else {
			if (!(sender.hasPermission("reports.createreport"))){
				sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
				return true;
			}
		}

		if (args.length == 1){
			sender.sendMessage(Utils.chat("&c/reports new <report description>"));
			return true;
		}
		if (args.length > 1) {
			// The confirmation is sent before the report is stored.
			sender.sendMessage(Utils.chat("&aReport posted"));
			reportsManager.newReport((Player) sender, String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
			// The new report holds the highest key because newReport stores it at max plus one, so
			// Collections.max recovers its ID. {p} and {id} in the configured text become the
			// sender's name and that ID.
			String staffNotification = plugin.getConfig().getString("NewReportNotification").replace("{p}", sender.getName()).replace("{id}", Collections.max(reportsManager.getReports().keySet()) + "");
			for(Player p : plugin.getServer().getOnlinePlayers()){
				if (p.hasPermission("reports.staff")){
					// An empty NewReportNotification turns this alert off; players with both
					// permissions get both this and the manager's message.
					if (!staffNotification.equalsIgnoreCase("")) p.sendMessage(Utils.chat(String.format("%s", staffNotification)));
				}
			}
			return true;
		}
		sender.sendMessage(Utils.chat("&cInvalid syntax: /reports new"));
		return true;
	}

	@Override
	public String[] helpEntry() {
		String[] entry = {
				commandSyntax,
				commandDescription,
				plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable,
				plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired
		};
		return entry;
	}
}
