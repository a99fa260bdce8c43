/*
 * A repeating task that counts open reports and, if there are any, sends every online player
 * holding reports.viewreports the configured reminder with {amount} filled in.
 */
package me.velririo.ingamereports.tasks;

import me.velririo.ingamereports.main.Main;
import me.velririo.ingamereports.managers.ReportsManager;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import static me.velririo.ingamereports.utils.Utils.chat;

public class RegularStaffNotifier extends BukkitRunnable {
    private Main plugin;
    private ReportsManager reportsManager = ReportsManager.getInstance();

    public RegularStaffNotifier(Main plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        int amount = reportsManager.getReports().size();
        // Nothing is sent while no report is open, so the reminder never announces zero.
        if (amount == 0) return;
        String notification = chat(plugin.getConfig().getString("StaffRegularNotification").replace("{amount}", amount + ""));
        for (Player p : plugin.getServer().getOnlinePlayers()) {
            if (p.hasPermission("reports.viewreports")) p.sendMessage(notification);
        }
    }
}
