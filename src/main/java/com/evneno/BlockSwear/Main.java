/*
 * Enables the plug-in: stores the instance statically, gives Blockswear's three Player-keyed maps
 * empty HashMaps, calls Settings.setup, then registers a new Listeners for events.
 */
package com.evneno.BlockSwear;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	public static Main plugin;

	public void onEnable() {
		plugin = this;
		Blockswear.UsersCuss = new HashMap<Player, String>();
		Blockswear.SwearWord = new HashMap<Player, String>();
		Blockswear.Warnings = new HashMap<Player, String>();
		Settings.setup(this);
		getServer().getPluginManager().registerEvents(new Listeners(), this);
	}
}
