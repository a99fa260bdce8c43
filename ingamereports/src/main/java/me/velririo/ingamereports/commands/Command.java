package me.velririo.ingamereports.commands;

import org.bukkit.command.CommandSender;

/**
 * One subcommand of /reports. args include the subcommand name at index 0, and returning false
 * signals a syntax mismatch.
 */
public interface Command {
	/**
	 * executes the command
	 * @param sender
	 * @param args
	 * @return success
	 */
	boolean execute(CommandSender sender, String[] args);
	/**
	 * returns the help entry of the command to put in the command list: the command syntax, the command description, whether it is executable by console, and the permission required
	 * @return help entry lines
	 */
	String[] helpEntry();
	/**
	 * returns a failure reason if the command fails, mostly consists of a chat color coded message
	 * @return chatcolored failure message
	 */
	String failureHandler();
}
