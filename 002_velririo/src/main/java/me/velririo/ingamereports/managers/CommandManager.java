/*
 * Routes the /reports command to subcommand handlers. The constructor fills a name-to-handler map,
 * hands it to the help handler and registers itself as executor. onCommand then matches the first
 * argument against the map keys without regard to case. Handlers receive the full argument array,
 * so their own parameters start at index 1.
 */
package me.velririo.ingamereports.managers;

import java.util.HashMap;
import java.util.Map;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.utils.Utils;
import me.velririo.reports.commands.AddReportCommentCommand;
import me.velririo.reports.commands.Command;
import me.velririo.reports.commands.HelpCommand;
import me.velririo.reports.commands.NewReportCommand;
import me.velririo.reports.commands.RemoveReportCommand;
import me.velririo.reports.commands.ViewReportsCommand;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandManager implements CommandExecutor {
	private Map<String, Command> commandMap = new HashMap<>();

	public CommandManager(Main plugin) {
		commandMap.put("help", new HelpCommand(plugin));
		commandMap.put("new", new NewReportCommand(plugin));
		commandMap.put("view", new ViewReportsCommand(plugin));
		commandMap.put("remove", new RemoveReportCommand(plugin));
		// The help handler is given the map only after this last put, so its pages list all five
		// handlers, help included.
		commandMap.put("comment", new AddReportCommentCommand(plugin));

		((HelpCommand)commandMap.get("help")).giveCommandMap(commandMap);

		// Needs a command named reports to be declared for the plugin, otherwise getCommand yields
		// null.
		plugin.getCommand("reports").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String alias, String[] args) {
		if (args.length == 0){
			defaultOutput(sender);
			return true;
		}
		// A linear scan with equalsIgnoreCase lets, for example, /reports VIEW 3 reach the view
		// handler.
		for(String subcommand : commandMap.keySet()){
			if (args[0].equalsIgnoreCase(subcommand)){
				return commandMap.get(subcommand).execute(sender, args);
			}
		}

		sender.sendMessage(Utils.chat("&cThat is not a valid command! Type &e/reports &cto see your available commands"));
		return true;
	}

	public void defaultOutput(CommandSender sender){
		sender.sendMessage(Utils.chat("&c-=IngameReports by ExampleDev v1.0.0=-"));
		sender.sendMessage(Utils.chat("&eType &6/reports help &afor command info"));
	}
}
