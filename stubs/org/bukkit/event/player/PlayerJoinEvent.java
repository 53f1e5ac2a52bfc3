// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public interface PlayerJoinEvent {
	org.bukkit.entity.Player getPlayer();
}
