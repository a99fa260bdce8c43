/*
 * Bukkit plugin entry point that, on enable, writes the default config, builds the command
 * dispatcher, then loads the saved report map from reports.dat in the data folder into the shared
 * ReportsManager. On disable it writes that map back to the same file. Loading after command setup
 * works because setReports swaps the map inside the one manager instance the commands already
 * hold.
 */
package me.velririo.ingamereports.main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.velririo.ingamereports.managers.CommandManager;
import me.velririo.ingamereports.managers.ReportsManager;
import me.velririo.ingamereports.utils.Utils;
import me.velririo.reports.domain.Report;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public void onEnable(){
		// Must run before registerManagers, since every command constructor reads help prefixes
		// from the config.
		saveDefaultConfig();
		registerManagers();
		registerListeners();
		registerCommands();
		registerTasks();
		ReportsManager reportsManager = ReportsManager.getInstance();
		File reportsFolder = this.getDataFolder();
		File reportsFile = new File(this.getDataFolder(), "reports.dat");
		if (!reportsFile.exists()) {
			if (!reportsFolder.mkdir()) {
				System.out.println("Could not create directory for file " + reportsFile.getName());
			}
		}
		try {
			reportsManager.setReports(new HashMap<>((Map<Integer, Report>) Utils.loadObjectFromFile(reportsFile)));
		} catch (ClassNotFoundException | IOException e) {
			e.printStackTrace();
			//keep the unreadable file, else the save on disable overwrites it
			reportsFile.renameTo(new File(reportsFolder, "reports.dat.unreadable"));
		}
	}

	public void onDisable(){
		ReportsManager reportsManager = ReportsManager.getInstance();
		try {
			Utils.saveObjectToFile(new File(this.getDataFolder(), "reports.dat"), reportsManager.getReports());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void registerManagers(){
		new CommandManager(this);
	}
	
	public void registerListeners(){
	}
	
	public void registerCommands(){
	}
	
	private void registerTasks(){
	}
}
