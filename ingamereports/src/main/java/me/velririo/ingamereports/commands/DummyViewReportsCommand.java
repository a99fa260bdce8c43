/*
 * Supplies only the help entry for the /reports <page number> listing: execute does nothing and
 * returns true. HelpCommand.giveCommandMap builds a fresh instance to append these lines after the
 * registered commands' lines.
 */
package me.velririo.ingamereports.commands;

import me.velririo.ingamereports.main.Main;

import org.bukkit.command.CommandSender;

public class DummyViewReportsCommand implements Command {
	private Main plugin;
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	
	public DummyViewReportsCommand(Main plugin) {
		this.plugin = plugin;
		this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports <page number>";
		this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "View all the reports listed in pages";
		this.consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		// This flag only feeds the help text; here the listing is shown as runnable from the
		// console.
		this.permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "reports.viewreports";
	 }
	
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		//this command does nothing, it only exists to show up on the help page
		return true;
	}

	@Override
	public String[] helpEntry() {
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}

	@Override
	public String failureHandler() {
		// Returns an empty string, as execute never reports failure.
		return "";
	}

}
