// Stand-in for the Bukkit API, which no registry here serves: only what IngameReports calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {
    UUID getUniqueId();

    World getWorld();

    Location getLocation();
}
