/*
 * Handles the clearstats subcommand. After a permission check it either wipes every staff member's
 * stats when no name is given, or looks up one online player by name and clears only that player's
 * stats, both through the shared StaffStatsManager singleton. It also builds help lines from
 * config prefixes, and a usage line for the caller to show when execute returns false.
 */
package me.velririo.ingamereports.commands;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.managers.StaffStatsManager;
import me.velririo.ingamereports.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearStatsCommand implements Command {
	private Main plugin;
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	/**
	 * The stats cleared here are the same ones the stats command shows, because both go through
	 * this one singleton.
	 */
	private StaffStatsManager statsManager = StaffStatsManager.getInstance();
	
	public ClearStatsCommand(Main plugin) {
		this.plugin = plugin;
		this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports clearstats [player]";
		this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Clears the stats of all staff, or of one online staff member";
		this.consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		this.permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "reports.clearstats";
	}
	
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (!sender.hasPermission("reports.clearstats")) {
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		// args[0] is the subcommand word itself, so "reports clearstats" arrives as ["clearstats"]
		// with length 1, meaning no player was named.
		if (args.length == 1) {
			statsManager.clearAllStats();
			sender.sendMessage(Utils.chat("&aAll stats have been cleared"));
			return true;
		} else if (args.length == 2) {
			// Lookup by name finds only online players, so the stats of someone who has left
			// cannot be cleared on their own, as clearstatsNeedsThePlayerOnline shows.
			Player player = plugin.getServer().getPlayer(args[1]);
			if (player == null) {
				sender.sendMessage(Utils.chat("&cPlayer not found"));
				return true;
			}
			statsManager.clearStaffStats(player);
			sender.sendMessage(Utils.chat(String.format("&aThe stats of %s have been cleared", player.getName())));
			return true;
		}
		// Three or more arguments reach this line; the tests show the caller then answers with the
		// failureHandler usage line.
		return false;
	}

	@Override
	public String[] helpEntry() {
		// The entry has four lines: syntax, description, console flag and permission, each
		// prefixed with a colour string from the config.
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}

	@Override
	public String failureHandler() {
		return Utils.chat("&c/reports clearstats [player]");
	}

}
