/*
 * Handles the player subcommand for filing a report: it checks that the sender is a player holding
 * the create permission, then joins the arguments after the first into the report text. That text
 * is stored through the shared ReportsManager singleton, the sender gets a confirmation, and every
 * online player with the view permission is notified. Help strings are built once in the
 * constructor from config prefixes.
 */
package me.velririo.ingamereports.commands;

import java.util.Arrays;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.managers.ReportsManager;
import me.velririo.ingamereports.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class NewReportCommand implements Command {
	private Main plugin;
	
	/**
	 * Used both for the check in execute and inside the help entry text.
	 */
	private String requiredPermission = "reports.createreport";

	private String commandSyntax;
	private String commandDescription;
	private String permissionRequired;
	
	private ReportsManager reportsManager = ReportsManager.getInstance();
	
	public NewReportCommand(Main plugin) {
		this.plugin = plugin;
		commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports new [report]";
		commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Create a new report staff can see";
		permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + requiredPermission;
	}
	
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(Utils.chat("&cOnly players can make reports!"));
			return true;
		}
		if (!sender.hasPermission(requiredPermission)) {
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		// One argument means nothing follows the first word, so only the usage hint is sent.
		if (args.length == 1) {
			sender.sendMessage(Utils.chat("&c/reports new <report description>"));
			return true;
		}
		if (args.length > 1) {
			// The first element is skipped; for example, {"new","griefing","at","spawn"} becomes
			// "griefing at spawn".
			int reportID = reportsManager.newReport((Player) sender, String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
			String reportNotification = Utils.chat(plugin.getConfig().getString("NewReportNotification"));
			// The {p} and {id} placeholders are filled once, and the result is reused for each
			// recipient.
			reportNotification = reportNotification.replace("{p}", sender.getName());
			reportNotification = reportNotification.replace("{id}", "" + reportID);
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("ReportConfirmationMessage")));
			for (Player p : Bukkit.getServer().getOnlinePlayers()) {
				if (p.hasPermission("reports.viewreports")) p.sendMessage(reportNotification);
			}
			return true;
		}
		// Reached only with zero arguments.
		return false;
	}

	@Override
	public String[] helpEntry() {
		// The last line reads HelpEntryItem from config on each call rather than using a cached
		// value.
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}

	@Override
	public String failureHandler() {
		return Utils.chat("&cInvalid syntax: /report [report description]");
	}

	public String getRequiredPermission() {
		return requiredPermission;
	}

}
