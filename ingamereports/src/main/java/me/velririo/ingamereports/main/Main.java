/*
 * Bukkit plugin entry point that wires up the command executors and the notification task and
 * persists all report and staff-stat data. onEnable loads four serialized maps from the data
 * folder into the singleton managers. onDisable writes the same maps back to the same files. Load
 * failures rename the unreadable file aside, so the save on shutdown cannot overwrite it.
 */
package me.velririo.ingamereports.main;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import me.velririo.ingamereports.domain.Report;
import me.velririo.ingamereports.managers.PlayerNewReportCommand;
import me.velririo.ingamereports.managers.ReportsManager;
import me.velririo.ingamereports.managers.StaffCommandManager;
import me.velririo.ingamereports.managers.StaffStatsManager;
import me.velririo.ingamereports.tasks.RegularStaffNotifier;
import me.velririo.ingamereports.utils.Utils;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    private ReportsManager reportsManager = ReportsManager.getInstance();
    private StaffStatsManager statsManager = StaffStatsManager.getInstance();
    /**
     * Static handle returned by getInstance, which ReportsManager uses to read config values such
     * as MaxReportsAllowed.
     */
    private static Main plugin;

    @Override
    public void onEnable() {
        // Set before anything else so that code running during registration can already reach the
        // plugin through getInstance.
        plugin = this;

        // Runs before registration because the command constructors read their messages from the
        // config immediately.
        saveDefaultConfig();
        registerManagers();
        registerListeners();
        registerCommands();
        registerTasks();

        File dir = getDataFolder();
        if (! dir.exists()){
            if (!dir.getParentFile().mkdirs()) {
                System.out.println("Could not create server directory");
            }
        }

        try {
            // A null result is treated as no saved data and replaced with an empty map.
            Map<Integer, Report> reports = (HashMap<Integer, Report>) Utils.load(new File(dir, "reports.dat"));
            if (reports == null) reports = new HashMap<>();
            reportsManager.setReports(reports);
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
            //keep the unreadable file, else the save on disable overwrites it
            new File(dir, "reports.dat").renameTo(new File(dir, "reports.dat.unreadable"));
        }
        try {
            // Both per-staff maps share one try, so if either file fails to load, both are renamed
            // aside and the manager keeps its own empty maps.
            Map<UUID, Integer> totalHelped = (HashMap<UUID, Integer>) Utils.load(new File(dir, "totalReportsHandled.dat"));
            if (totalHelped == null) totalHelped = new HashMap<>();
            Map<UUID, HashSet<UUID>> indivHelped = (HashMap<UUID, HashSet<UUID>>) Utils.load(new File(dir, "indivPlayersHelped.dat"));
            if (indivHelped == null) indivHelped = new HashMap<>();
            statsManager.setHelpedStats(totalHelped, indivHelped);
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
            new File(dir, "totalReportsHandled.dat").renameTo(new File(dir, "totalReportsHandled.dat.unreadable"));
            new File(dir, "indivPlayersHelped.dat").renameTo(new File(dir, "indivPlayersHelped.dat.unreadable"));
        }
        try {
            Map<String, Integer> globalStats = (HashMap<String, Integer>) Utils.load(new File(dir, "globalStats.dat"));
            if (globalStats == null) globalStats = new HashMap<>();
            statsManager.setGlobalStats(globalStats);
        } catch (ClassNotFoundException | IOException e) {
            e.printStackTrace();
            new File(dir, "globalStats.dat").renameTo(new File(dir, "globalStats.dat.unreadable"));
        }

    }

    @Override
    public void onDisable() {
        // All four saves share one try, so an IOException on one file skips the saves after it.
        try {
            Utils.save(new File(getDataFolder(), "reports.dat"), reportsManager.getReports());
            Utils.save(new File(getDataFolder(), "totalReportsHandled.dat"), statsManager.getTotalHelpedStats());
            Utils.save(new File(getDataFolder(), "indivPlayersHelped.dat"), statsManager.getIndividualsHelpedStats());
            Utils.save(new File(getDataFolder(), "globalStats.dat"), statsManager.getGlobalStats());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Main getInstance(){
        return plugin;
    }

    public void registerManagers(){
        //Register all managers here
        new StaffCommandManager(this);
    }

    public void registerListeners(){
        //register all listeners here
    }

    public void registerCommands(){
        //register all commands here
        new PlayerNewReportCommand(this);
    }

    private void registerTasks() {
        // Converts the configured minutes to server ticks (20 per second × 60). For example, 2.5
        // gives 3000 ticks.
        int tickPeriod = (int) Math.floor(this.getConfig().getDouble("StaffRegularNotificationDelay") * 1200);
        // A period of zero or less disables the repeating notifier; otherwise the first run comes
        // after 100 ticks.
        if (tickPeriod > 0) new RegularStaffNotifier(this).runTaskTimer(this, 100L, tickPeriod);
    }
}
