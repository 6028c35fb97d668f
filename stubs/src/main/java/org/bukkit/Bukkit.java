// Stand-in for the Bukkit API's Bukkit class: only the members the plug-in calls.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	// The stand-in server is its own scheduler and console.
	public static Server getScheduler() {
		return server;
	}

	public static Server getConsoleSender() {
		return server;
	}

	public static boolean dispatchCommand(Server sender, String commandLine) {
		System.out.println("Console command: " + commandLine);
		return true;
	}
}
