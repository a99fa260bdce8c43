/*
 * Keeps staff statistics in shared maps: how many times each staff member helped, which distinct
 * players each one helped, and global counters keyed by name. Main replaces these maps with the
 * loaded ones at startup and saves the same map objects at shutdown, so the getters hand out the
 * live maps.
 */
package me.velririo.ingamereports.managers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class StaffStatsManager {
    private static StaffStatsManager manager = null;
    /**
     * Counts every help event, while the set below holds each helped player once; helping one
     * player twice gives 2 here and a set of size 1.
     */
    private Map<UUID, Integer> totalReportsHandled = new HashMap<>(); // <UUID of staff member, total amount of players handled>
    private Map<UUID, HashSet<UUID>> individualReportsHandled = new HashMap<>(); // <UUID of staff member, set of all UUIDs of players helped by this staff member>

    private Map<String, Integer> globalStats = new HashMap<>(); // name of stat, stat

    public static StaffStatsManager getInstance() {
        if (manager == null) manager = new StaffStatsManager();
        return manager;
    }

    public void addPlayerHelped(UUID staff, UUID player) {
        // A missing UUID on either side records nothing.
        if (staff == null || player == null) return;
        // Starts at 1 when absent, otherwise adds 1.
        totalReportsHandled.merge(staff, 1, Integer::sum);
        HashSet<UUID> individualsHelped;
        if (individualReportsHandled.get(staff) == null) {
            individualsHelped = new HashSet<>();
            individualsHelped.add(player);
            individualReportsHandled.put(staff, individualsHelped);
        } else {
            individualsHelped = individualReportsHandled.get(staff);
            individualsHelped.add(player);
            individualReportsHandled.put(staff, individualsHelped);
        }
    }

    public Map<UUID, Integer> getTotalHelpedStats() {
        return totalReportsHandled;
    }

    public Map<UUID, HashSet<UUID>> getIndividualsHelpedStats() {
        return individualReportsHandled;
    }

    /**
     * Removes the staff member from both per-staff maps; global counters are unchanged.
     */
    public void clearStaffStats(Player staff) {
        individualReportsHandled.remove(staff.getUniqueId());
        totalReportsHandled.remove(staff.getUniqueId());
    }

    /**
     * The cleared-reports counter is reset to 0 only if it already exists.
     */
    public void clearAllStats() {
        individualReportsHandled.clear();
        totalReportsHandled.clear();
        if (globalStats.containsKey("totalReportsCleared")) globalStats.put("totalReportsCleared", 0);
    }

    /**
     * Swaps in the given maps, so later updates go to these map objects.
     */
    public void setHelpedStats(Map<UUID, Integer> statsTotalHelped, Map<UUID, HashSet<UUID>> statsIndivHelped) {
        this.totalReportsHandled = statsTotalHelped;
        this.individualReportsHandled = statsIndivHelped;
    }

    /**
     * Creates the counter at 1 on first use.
     */
    public void addTotalCalls() {
        if (!globalStats.containsKey("totalReportsCleared")) globalStats.put("totalReportsCleared", 1);
        else globalStats.put("totalReportsCleared", globalStats.get("totalReportsCleared") + 1);
    }

    /**
     * Reading also creates the counter at 0, so it is saved even if nothing was cleared.
     */
    public int getTotalCalls(){
        if(!globalStats.containsKey("totalReportsCleared")) globalStats.put("totalReportsCleared", 0);
        return globalStats.get("totalReportsCleared");
    }

    public void setGlobalStats(Map<String, Integer> stats) {
        globalStats = stats;
    }

    public Map<String, Integer> getGlobalStats() {
        return globalStats;
    }
}
