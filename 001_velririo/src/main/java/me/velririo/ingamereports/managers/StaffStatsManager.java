/*
 * Counts, per staff UUID, reports handled and the distinct player UUIDs helped, plus global
 * counters of which these methods use only "totalReportsCleared". One lazily created instance is
 * shared through getInstance. Getters return the live maps and setters swap in the passed ones, so
 * a caller editing a returned map changes this manager's state.
 */
package me.velririo.ingamereports.managers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;

public class StaffStatsManager {
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static StaffStatsManager manager = null;
	private Map<UUID, Integer> totalReportsHandled = new HashMap<>();
	private Map<UUID, HashSet<UUID>> individualReportsHandled = new HashMap<>();
	private Map<String, Integer> globalStats = new HashMap<>();
	
	public static StaffStatsManager getInstance() {
		if (manager == null) {
			manager = new StaffStatsManager();
		}
		return manager;
	}
	
	
	/**
	 * The total rises on every call, but the set grows only for a new player: helping the same
	 * player twice gives a total of 2 and a set size of 1.
	 */
	public void addPlayerHelped(Player staff, Player player) {
		//Total count
		if (totalReportsHandled.get(staff.getUniqueId()) == null) {
			totalReportsHandled.put(staff.getUniqueId(), 1);
		} else {
			totalReportsHandled.put(staff.getUniqueId(), totalReportsHandled.get(staff.getUniqueId()) + 1);
		}
		
		//Individual Count
		if (individualReportsHandled.get(staff.getUniqueId()) == null) {
			HashSet<UUID> individualsHelped = new HashSet<>();
			individualsHelped.add(player.getUniqueId());
			individualReportsHandled.put(staff.getUniqueId(), individualsHelped);
		} else {
			HashSet<UUID> individualsHelped = individualReportsHandled.get(staff.getUniqueId());
			individualsHelped.add(player.getUniqueId());
			individualReportsHandled.put(staff.getUniqueId(), individualsHelped);
		}
	}
	
	public Map<UUID, Integer> getTotalHelpedStats() {
		return totalReportsHandled;
	}
	
	public Map<UUID, HashSet<UUID>> getIndividualsHelpedStats() {
		return individualReportsHandled;
	}
	
	public void clearStaffStats(Player staff) {
		individualReportsHandled.remove(staff.getUniqueId());
		totalReportsHandled.remove(staff.getUniqueId());
	}
	
	public void clearAllStats() {
		individualReportsHandled.clear();
		totalReportsHandled.clear();
		// Sets the global counter to 0 rather than removing it, and only if the key already
		// exists.
		if (globalStats.containsKey("totalReportsCleared")) globalStats.put("totalReportsCleared", 0);
	}
	
	public void setHelpedStats(Map<UUID, Integer> statsTotalHelped, Map<UUID, HashSet<UUID>> statsIndivHelped) {
		totalReportsHandled = statsTotalHelped;
		individualReportsHandled = statsIndivHelped;
	}

	public void addTotalCalls() {
		if (!globalStats.containsKey("totalReportsCleared")) {
			globalStats.put("totalReportsCleared", 1);
		} else {
			globalStats.put("totalReportsCleared", globalStats.get("totalReportsCleared") + 1);
		}
	}

	/**
	 * Reading inserts 0 when the key is absent, so the key exists in globalStats afterwards.
	 */
	public int getTotalCalls() {
		if (!globalStats.containsKey("totalReportsCleared")) {
			globalStats.put("totalReportsCleared", 0);
		}
		return globalStats.get("totalReportsCleared");
	}
	
	public void setGlobalStats(Map<String, Integer> stats) {
		globalStats = stats;
	}

	public Map<String, Integer> getGlobalStats() {
		return globalStats;
	}
}
