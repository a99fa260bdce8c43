/*
 * Handles the reports view subcommand. After a permission check it renders every stored report as
 * a one-line summary and splits those lines into pages sized by the ListLinesPerPage setting. It
 * then shows the first page, a requested page, or the full details of one report chosen by a
 * '#'-prefixed ID. Help text is built from configured prefixes in the constructor.
 */
package me.velririo.reports.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.managers.ReportsManager;
import me.velririo.ingamereports.utils.Utils;
import me.velririo.reports.domain.Report;

import org.bukkit.command.CommandSender;

public class ViewReportsCommand implements Command{
	
	private Main plugin;
	private String commandSyntax, commandDescription, consoleExecutable, permissionRequired;
	private ReportsManager reportsManager = ReportsManager.getInstance();
	
	public ViewReportsCommand(Main plugin){
		this.plugin = plugin;
		// Each help string is a configured prefix followed by fixed text, read once here and
		// reused by helpEntry.
		commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports view <#ID | page>";
		commandDescription = plugin.getConfig().getString("HelpEntryItem") + "View one or all reports made";
		consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "reports.viewreports";
	}
	@Override
	public boolean execute(CommandSender sender, String[] args) {

		// Senders without the permission get only a message, before any report data is read.
		if (!(sender.hasPermission("reports.viewreports"))){
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		
		List<String> entries = new ArrayList<>();
		// One summary line per report holds the ID, the reporter's name, the age and, only when
		// comments exist, a count, so a report with 2 comments ends with [Comments: 2].
		for (Integer key: reportsManager.getReports().keySet()){
			entries.add(Utils.chat(String.format("&4[&c%s&4] &2[&a%s&2] Age: %s &c%s", key , plugin.getServer().getOfflinePlayer(reportsManager.getReports().get(key).getUUID()).getName(), reportsManager.getTimePassed(reportsManager.getReports().get(key)), reportsManager.getReports().get(key).getComments().size() > 0 ? String.format("[Comments: %s]", reportsManager.getReports().get(key).getComments().size()) : "")));
		}
		// Pages are read below with pageNumber - 1, so this map is looked up by zero-based key.
		Map<Integer, ArrayList<String>> pages = Utils.pagesCreator(plugin.getConfig().getInt("ListLinesPerPage"), entries);
		
		// Returning here keeps the page lookups below from running when there are no reports.
		if (entries.size() == 0){
			sender.sendMessage(Utils.chat("&cThere are currently no reports"));
			return true;
		}
		
		int pageNumber = 1;
		// findPage stays true unless the argument starts with '#', which switches to the
		// single-report view.
		boolean findPage = true;
		// With only the subcommand word, page 1 is shown.
		if (args.length == 1){
			sender.sendMessage(Utils.chat("&6Current reports:"));
			for (String line: pages.get(pageNumber - 1)){
				sender.sendMessage(line);
			}
			sender.sendMessage(Utils.chat(String.format("&8Page [&a%s&8/&a%s&8]", pageNumber , pages.size())));
			return true;
		}else if (args.length == 2){
			try{
				// a leading '#' means a report ID rather than a page number
				if (args[1].charAt(0) == '#'){
					findPage = false;
				}
				// This parse only validates; stripping '#' lets both '#12' and '12' pass.
				Integer.parseInt(args[1].replace("#", ""));
			}catch (NumberFormatException nfe){
				sender.sendMessage(Utils.chat("&cThe page or report ID number have to be numeric!"));
				return true;
			}
			pageNumber = Integer.parseInt(args[1].replace("#", ""));
			// This lower clamp also applies to IDs, so '#0' looks up report 1.
			if (pageNumber < 1) pageNumber = 1;
			if (findPage) {
				// Out-of-range pages are clamped, so '9' with 3 pages shows page 3, read from key
				// 2.
				if (pageNumber > pages.size()) {
					pageNumber = pages.size();
				}
				sender.sendMessage(Utils.chat("&6Current reports:"));
				for (String line : pages.get(pageNumber - 1)) {
					sender.sendMessage(line);
				}
				sender.sendMessage(Utils.chat(String.format("&8Page [&a%s&8/&a%s&8]", pageNumber, pages.size())));
			} else {
				if (!(reportsManager.getReports().containsKey(pageNumber))){
					sender.sendMessage(Utils.chat("&cReport not found"));
					return true;
				}
				Report r = reportsManager.getReports().get(pageNumber);
				sender.sendMessage(Utils.chat(String.format("&7ID: &a%s", pageNumber)));
				sender.sendMessage(Utils.chat(String.format("&7Reporter: &a%s", plugin.getServer().getOfflinePlayer(r.getUUID()).getName())));
				sender.sendMessage(Utils.chat(String.format("&7Date of creation: &a%s", r.getDate())));
				sender.sendMessage(Utils.chat(String.format("&7Time since creation: &a%s", reportsManager.getTimePassed(r))));
				sender.sendMessage(Utils.chat(String.format("&7Reporter's coords: &a%s", r.getCoords())));
				sender.sendMessage(Utils.chat(String.format("&7Report: &c%s", r.getReportMessage())));
				sender.sendMessage(Utils.chat("&7Comments: "));
				// An empty comment list prints None, and the loop below then prints nothing.
				if (r.getComments().size() == 0){
					sender.sendMessage(Utils.chat("&aNone"));
				}
				for (String s: r.getComments()){
					sender.sendMessage(Utils.chat(String.format("&7- &a%s", s)));
				}
			}
		}
		// Argument counts other than 1 or 2 reach here without sending any output.
		return true;
	}

	@Override
	public String[] helpEntry() {
		// Four help lines are returned, and the last two are prefixed with HelpEntryItem as read
		// at call time.
		String[] entry = {commandSyntax, commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + permissionRequired};
		return entry;
	}

}
