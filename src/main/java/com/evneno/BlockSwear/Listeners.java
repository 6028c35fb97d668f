/*
 * Reloads the config, then cancels any chat message that Blockswear.isSwearword flags after
 * lowercasing it.
 */
package com.evneno.BlockSwear;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Listeners
implements Listener {
	@EventHandler
	public void Chat(AsyncPlayerChatEvent event) {
		Settings.reloadConfig();
		if(Blockswear.isSwearword(event.getMessage().toLowerCase(), event.getPlayer())) event.setCancelled(true);
	}
		
	}
