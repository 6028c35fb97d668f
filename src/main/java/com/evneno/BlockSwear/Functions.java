/*
 * Helpers that show a flagged chat message to the configured server owner, if online, and kick a
 * player with the configured kick text.
 */
package com.evneno.BlockSwear;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Functions {

	public static void tellOwner(String message, String reactedTo,
			String player) {
		String ServerOwner = Settings.getConfig().getString("Settings.ServerOwner");

		for (Player p : Bukkit.getServer().getOnlinePlayers()) {
			// The owner setting must hold a player UUID string; if no online player matches,
			// nobody is told.
			if (p.getUniqueId().toString().equals(ServerOwner)) {
				p.sendMessage(ChatColor.GRAY + player + ": " + ChatColor.RED
						+ message + "\n" + ChatColor.GRAY + "Reacted on: "
						+ ChatColor.RED + reactedTo);
			}
		}

	}

	public static void kickPlayer(Player p) {
		Blockswear.UsersCuss.remove(p);
		
		// runTask defers the kick to the server's main thread on a later tick, where player kicks
		// must run.
		Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
			public void run() {
				String msg = Settings.getConfig().getString("Settings.onKick");
				p.kickPlayer(ChatColor.translateAlternateColorCodes('&', msg));
			}
		});
	}
}
