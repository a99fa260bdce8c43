/*
 * Contract each /reports subcommand meets: execute handles arguments, helpEntry supplies help
 * lines.
 */
package me.velririo.reports.commands;

import org.bukkit.command.CommandSender;

public interface Command {
	boolean execute(CommandSender sender, String[] args);
	String[] helpEntry();
}
