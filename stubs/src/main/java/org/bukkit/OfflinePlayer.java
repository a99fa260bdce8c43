// Stand-in for the Bukkit API, which no registry here serves: only what IngameReports calls.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
