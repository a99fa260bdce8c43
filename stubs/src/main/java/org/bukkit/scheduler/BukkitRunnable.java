// Stand-in for the Bukkit API, which no registry here serves: only what IngameReports calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {
    /** Runs this task after delay ticks, then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        ((StandInServer) plugin.getServer()).schedule(this, delay, period);
    }
}
