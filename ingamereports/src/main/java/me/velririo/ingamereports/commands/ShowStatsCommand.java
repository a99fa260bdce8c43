/*
 * Shows paged staff statistics to holders of reports.showstats. Each execute call rebuilds one
 * colour-coded row per UUID in the individuals-helped map, holding the player's name, the
 * total-helped count and the size of that UUID's helped collection. The rows are paged seven to a
 * page. With no page argument it prints page 1 plus the overall total of calls; with one argument
 * it prints the chosen page.
 */
package me.velririo.ingamereports.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.managers.StaffStatsManager;
import me.velririo.ingamereports.utils.Utils;

import org.bukkit.command.CommandSender;

public class ShowStatsCommand implements Command {
	private Main plugin;
	private String commandSyntax;
	private String commandDescription;
	private String consoleExecutable;
	private String permissionRequired;
	private StaffStatsManager statsManager = StaffStatsManager.getInstance();
	
	public ShowStatsCommand(Main plugin) {
		this.plugin = plugin;
		this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports stats <page>";
		this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "Shows the stats for the ingamereports plugin";
		this.consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes";
		this.permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "reports.showstats";
	 }
	
	@Override
	public boolean execute(CommandSender sender, String[] args) {
		if (!sender.hasPermission("reports.showstats")) {
			sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			return true;
		}
		List<String> statEntries = new ArrayList<>();
		for (UUID uuid : statsManager.getIndividualsHelpedStats().keySet()) {
			// The name comes from getOfflinePlayer, so staff who are not online still get a row.
			statEntries.add(Utils.chat(String.format("&e%s &8| &a%s &8| &a%s", plugin.getServer().getOfflinePlayer(uuid).getName(), statsManager.getTotalHelpedStats().get(uuid), statsManager.getIndividualsHelpedStats().get(uuid).size())));
		}
		// Rows are rebuilt on every call, so the pages reflect the manager's maps as they stand at
		// that moment.
		Map<Integer, ArrayList<String>> statPages = Utils.pagesCreator(7, statEntries);
		if (args.length == 1) {
			if (statPages.size() == 0) {
				sender.sendMessage(Utils.chat("&aThere are currently no stats to display"));
				return true;
			}
			sender.sendMessage(Utils.chat("&6IngameReports stats:"));
			sender.sendMessage(Utils.chat("&ePlayer &8| &aTotal reports handled &8| &aIndividuals' reports handled"));
			for (String line : statPages.get(0)) {
				sender.sendMessage(line);
			}
			sender.sendMessage(Utils.chat("&aTotal reports handled: &2" + statsManager.getTotalCalls()));
			// The overall total line appears only in this first-page view, not in the args.length
			// == 2 branch.
			sender.sendMessage(Utils.chat(String.format("&7Page [%s/%s]", 1, statPages.size())));
			return true;
		} else if (args.length == 2) {
			int pagenumber;
			try {
				pagenumber = Integer.parseInt(args[1]);
				if (pagenumber < 1) pagenumber = 1;
				// Clamping example: with 4 pages, 0 gives 1 and 10 gives 4; with no pages the
				// value ends as 0.
				if (pagenumber > statPages.size()) pagenumber = statPages.size();
			} catch (Exception e) {
				// Reached for a non-numeric or out-of-int-range argument, through the
				// NumberFormatException that Integer.parseInt throws.
				sender.sendMessage(Utils.chat("&cThe page number must be numeric!"));
				return true;
			}
			// This empty check has to come before the page lookup: with zero pages, pagenumber is
			// 0, and reading page pagenumber - 1 = -1 would find no page.
			if (statPages.size() == 0) {
				sender.sendMessage(Utils.chat("&aThere are currently no stats to display"));
				return true;
			}
			sender.sendMessage(Utils.chat("&6IngameReports stats:"));
			sender.sendMessage(Utils.chat("&ePlayer &8| &aTotal reports handled &8| &aIndividuals' reports handled"));
			for (String line : statPages.get(pagenumber-1)) {
				sender.sendMessage(line);
			}
			sender.sendMessage(Utils.chat(String.format("&7Page [%s/%s]", pagenumber, statPages.size())));
			return true;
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
		return Utils.chat("&c/reports stats <player>");
	}

}
