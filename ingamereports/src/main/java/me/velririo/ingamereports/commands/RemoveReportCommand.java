/*
 * Deletes a report by numeric ID for holders of reports.removereport, whether the sender is a
 * player or the console. Before clearing, it bumps the total-calls counter and records the
 * helper–reporter pair in the StaffStatsManager singleton. It then calls
 * ReportsManager.clearReport and tells every online reports.viewreports holder who removed which
 * ID. Any argument count other than one or two gets a syntax message and true, so execute never
 * returns false.
 */
package me.velririo.ingamereports.commands;

import java.util.UUID;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.managers.ReportsManager;
import me.velririo.ingamereports.managers.StaffStatsManager;
import me.velririo.ingamereports.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemoveReportCommand implements Command {
	private Main plugin;
	private ReportsManager reportsManager = ReportsManager.getInstance();
	private StaffStatsManager statsManager = StaffStatsManager.getInstance();
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	
	public RemoveReportCommand(Main plugin) {
		this.plugin = plugin;
		commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports remove <ID>";
		commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Permanently remove a report";
		consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "reports.removereport";
	}
	
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (!sender.hasPermission("reports.removereport")) {
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		if (args.length == 1) {
			sender.sendMessage(Utils.chat("&c/reports remove <ID>"));
			return true;
		} else if (args.length == 2) {
			try {Integer.parseInt(args[1]);}
			catch (NumberFormatException nfe) {
				sender.sendMessage(Utils.chat("&cThe ID has to be numeric!"));
				return true;
			}
			// Example: "/reports remove 12" arrives as args {"remove","12"}; 12 has passed the
			// trial parse above and is parsed again at each use.
			if (reportsManager.getReports().containsKey(Integer.parseInt(args[1]))) {
				statsManager.addTotalCalls();
				UUID reporter = reportsManager.getReports().get(Integer.parseInt(args[1])).getUUID();
				// A console sender is recorded with a null helper UUID.
				statsManager.addPlayerHelped(sender instanceof Player ? ((Player) sender).getUniqueId() : null, reporter);
				// Server.getPlayer returns null for an offline reporter, so clearReport gets
				// either the online Player or null; a null reporter UUID is passed on as null too.
				reportsManager.clearReport(Integer.parseInt(args[1]), reporter == null ? null : plugin.getServer().getPlayer(reporter));
				for(Player p : plugin.getServer().getOnlinePlayers()) {
					if (p.hasPermission("reports.viewreports")) {
						// The broadcast wording depends on the sender: players are named, and the
						// console is shown as Console.
						if (sender instanceof Player)
							p.sendMessage(Utils.chat(String.format("&a%s has removed report #&2%s&a!", sender.getName(), args[1])));
						else p.sendMessage(Utils.chat(String.format("&aConsole has removed report #&2%s!", args[1])));
					}
				}
				return true;
			}
			sender.sendMessage(Utils.chat("&cReport not found"));
			return true;
		} else {
			sender.sendMessage(Utils.chat("&cInvalid syntax: /reports remove <ID>"));
			return true;
		}
	}

	@Override
	public String[] helpEntry() {
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}

	@Override
	public String failureHandler() {
		return Utils.chat("&c/reports remove <ID>");
	}

}
