/*
 * Serves paged help for /reports. giveCommandMap gathers every handler's helpEntry lines into one
 * flat list, and Utils.pagesCreator splits it into pages of HelpLinesPerPage lines, stored by
 * zero-based page index. execute then prints the requested page between a configured title and a
 * page counter. Until giveCommandMap runs, the page map is empty and execute reports that there
 * are no commands.
 */
package me.velririo.reports.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.utils.Utils;

import org.bukkit.command.CommandSender;

public class HelpCommand implements Command {
	private Main plugin;
	/**
	 * Starts empty rather than null, so execute's size check works before giveCommandMap is
	 * called.
	 */
	private Map<Integer, ArrayList<String>> helpCommandList = new HashMap<>();
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	public HelpCommand(Main plugin){
		this.plugin = plugin;
		commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports help <page>";
		commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Displays all the commands + info";
		consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "None";
	}

	public void giveCommandMap(Map<String, Command> commandMap){
		List<String[]> helpEntries = new ArrayList<>();
		// HashMap key order decides the order in which commands appear, not the order they were
		// added.
		for(String key : commandMap.keySet()){
			helpEntries.add(commandMap.get(key).helpEntry());
		}
		List<String> helpLines = new ArrayList<>();
		for(String[] commandHelp : helpEntries){
			for(String entry : commandHelp){
				helpLines.add(entry);
			}
		}
		this.helpCommandList = Utils.pagesCreator(plugin.getConfig().getInt("HelpLinesPerPage"), helpLines);
	}
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (helpCommandList.size() == 0) {
			sender.sendMessage(Utils.chat("&cThere are no commands??"));
			return true;
		}
		if (args.length == 1) {
			sender.sendMessage(Utils.chat(plugin.getConfig().getString("HelpTitle")));
			// Page 1 is stored under key 0.
			for (String line : helpCommandList.get(0)) {
				sender.sendMessage(Utils.chat(line));
			}
			sender.sendMessage(Utils.chat(String.format("&8Page [&a1&8/&a%s&8]", helpCommandList.size())));
			return true;
		}

		if (args.length == 2) {
			try {
				// Parsed once to test and again below; a value past the int range also fails here
				// as non-numeric.
				Integer.parseInt(args[1]);
			} catch (NumberFormatException nfe){
				sender.sendMessage(Utils.chat("&cThe page number has to be numeric!"));
				return true;
			}
			int pageNumber = Integer.parseInt(args[1]);
			// Out-of-range pages are clamped: with 3 pages, /reports help 9 shows page 3 and
			// /reports help 0 shows page 1.
			if (pageNumber < 1) pageNumber = 1;
			if (pageNumber > helpCommandList.size()) pageNumber = helpCommandList.size();

			sender.sendMessage(Utils.chat(plugin.getConfig().getString("HelpTitle")));
			for (String entry : helpCommandList.get(pageNumber - 1)) {
				sender.sendMessage(Utils.chat(entry));
			}

			sender.sendMessage(Utils.chat(String.format("&8Page [&a%s&8/&a%s&8]", pageNumber, helpCommandList.size())));
			return true;
		}

		// Three or more arguments land here.
		sender.sendMessage(Utils.chat("&cInvalid syntax: /needstaff help"));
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
