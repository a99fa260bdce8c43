// Stand-in for the Bukkit API, which no registry here serves: only what IngameReports calls.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;

public interface Server {
    Collection<? extends Player> getOnlinePlayers();

    OfflinePlayer getOfflinePlayer(UUID id);

    Player getPlayer(UUID id);

    Player getPlayer(String name);
}
