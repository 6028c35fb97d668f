// Stand-in for a Minecraft server, to try the plug-in: it loads the plug-in jar (or classes folder) by its plugin.yml,
// enables it, and reads "<player> <message>" chat lines from standard input. It is also the stand-in's scheduler,
// plug-in manager and console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Runnable> tasks = new ArrayList<Runnable>();

	// The plug-in's data folder is <folder of the jar>/<name in plugin.yml>.
	public Server(File jar) throws Exception {
		Bukkit.server = this;
		ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(new File(jar.getAbsoluteFile().getParentFile(), (String) description.get("name")));
		plugin.onEnable();
		System.out.println("Enabled " + description.get("name") + " " + description.get("version"));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" ", 2);
			if (words.length == 2) {
				server.chat(words[0], words[1]);
			}
		}
	}

	// A player joins on their first line. The event goes to every @EventHandler method that takes it, then the
	// scheduled tasks run.
	public AsyncPlayerChatEvent chat(String name, String message) throws Exception {
		Player player = players.get(name);
		if (player == null) {
			player = new Player(name);
			players.put(name, player);
			System.out.println(name + " joined (" + player.getUniqueId() + ")");
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
		System.out.println(event.isCancelled() ? "(cancelled) " + name + ": " + message : "<" + name + "> " + message);
		tick();
		return event;
	}

	// Runs the tasks scheduled so far, as the main thread does at its next tick.
	public void tick() {
		List<Runnable> due = new ArrayList<Runnable>(tasks);
		tasks.clear();
		for (Runnable task : due) {
			task.run();
		}
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void runTask(Plugin plugin, Runnable task) {
		tasks.add(task);
	}
}
