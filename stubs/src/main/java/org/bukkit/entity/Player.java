// Stand-in for the Bukkit API's Player: prints what the player is sent.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;

public class Player {
	private final String name;
	private final UUID uuid;

	public Player(String name) {
		this.name = name;
		// Made from the bare name here; a real server uses account UUIDs in online mode.
		uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	public void kickPlayer(String message) {
		Bukkit.getServer().getOnlinePlayers().remove(this);
		System.out.println(name + " was kicked: " + message);
	}
}
