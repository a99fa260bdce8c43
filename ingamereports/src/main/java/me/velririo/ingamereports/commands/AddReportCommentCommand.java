/*
 * Adds a staff comment to an existing report. execute checks reports.viewreports.comment, requires
 * an ID plus at least one comment word, and confirms that the ID is numeric and present in the
 * ReportsManager map. Only then does it require a player sender before calling addComment.
 */
package me.velririo.ingamereports.commands;

import java.util.Arrays;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.managers.ReportsManager;
import me.velririo.ingamereports.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AddReportCommentCommand implements Command {
	private Main plugin;
	private ReportsManager reportsManager = ReportsManager.getInstance();
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	
	public AddReportCommentCommand(Main plugin) {
		this.plugin = plugin;
		this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports comment <ID> [comment]";
		this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Add a comment to a report for staff to see";
		this.consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "No";
		this.permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "reports.viewreports.comment";
	 }
	
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (!sender.hasPermission("reports.viewreports.comment")) {
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		// Needs the subcommand in args[0], the ID in args[1] and at least one word from args[2]
		// on; fewer arguments return false, which the Command interface documents as an
		// unsuccessful run.
		if (args.length > 2) {
			// This trial parse only routes bad input, such as "abc" or a number beyond int range,
			// to the message; the ID is parsed again at each use below.
			try {Integer.parseInt(args[1]);}
			catch (NumberFormatException nfe) {
				sender.sendMessage(Utils.chat("&cThe ID has to be numeric!"));
				return true;
			}
			if (reportsManager.getReports().containsKey(Integer.parseInt(args[1]))) {
				// The console check comes after the lookup, so a console sender with an unknown ID
				// sees "Report not found" rather than the player-only message.
				if (!(sender instanceof Player)) {
					sender.sendMessage(Utils.chat("&cOnly players can comment on reports!"));
					return true;
				}
				reportsManager.addComment(String.join(" ", Arrays.copyOfRange(args, 2, args.length)), (Player) sender, Integer.parseInt(args[1]));
				sender.sendMessage(Utils.chat("&aComment added"));
				return true;
			} else {
				sender.sendMessage(Utils.chat("&cReport not found"));
				return true;
			}
		}
		return false;
	}

	@Override
	public String[] helpEntry() {
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}

	@Override
	public String failureHandler() {
		return Utils.chat("&c/reports comment <ID> [comment]");
	}

}
