/*
 * Implements the Command contract with a fixed reply. A sender lacking the permission checked in
 * execute gets the permission message, any other sender gets a syntax message, and no state
 * changes.
 */
package me.velririo.reports.commands;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.utils.Utils;

import org.bukkit.command.CommandSender;

public class BaseCommand implements Command {
    private Main plugin;
    private String commandSyntax;
    private String commandDescription;
    private String consoleExecutable;
    private String permissionRequired;

    /**
     * Help strings are built once from config prefixes, as in the other commands.
     */
    public BaseCommand(Main plugin){
        this.plugin = plugin;
        this.commandSyntax = plugin.getConfig().getString("HelpSyntax") + "/reports ex";
        this.commandDescription = plugin.getConfig().getString("HelpEntryItem") + "example description";
        this.consoleExecutable = plugin.getConfig().getString("HelpEntrySpecial") + "Yes/No";
        this.permissionRequired = plugin.getConfig().getString("HelpEntrySpecial") + "reports.ex";
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // Runs for console and players alike, since there is no Player check.
        if (!sender.hasPermission("reports.examplepermission")){
            sender.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
            return true;
        }
        sender.sendMessage(Utils.chat("&cInvalid syntax: /reports examplecommand"));
        return true;
    }

    /**
     * Returns four lines: syntax, description, console flag and permission, the last two prefixed
     * with HelpEntryItem.
     */
    @Override
    public String[] helpEntry() {
        String[] entry = {this.commandSyntax, this.commandDescription, plugin.getConfig().getString("HelpEntryItem") + "Executable by console: " + this.consoleExecutable, plugin.getConfig().getString("HelpEntryItem") + "&7Permission: " + this.permissionRequired};
        return entry;
    }
}
