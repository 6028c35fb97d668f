// Stand-in for the Bukkit API's FileConfiguration, with SnakeYAML doing the YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> root;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, URL defaults) {
		try {
			root = load(file.exists() ? file.toURI().toURL() : null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		this.defaults = load(defaults);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> load(URL url) {
		if (url == null) {
			return new LinkedHashMap<String, Object>();
		}
		try (InputStream in = url.openStream()) {
			Object data = new Yaml().load(in);
			// A YAML document whose top level is not a map gives an empty configuration in this
			// stub, unlike Bukkit, which throws InvalidConfigurationException.
			return data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<String, Object>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// The text of any value at a dotted path, else of the default, else null.
	public String getString(String path) {
		Object value = get(root, path);
		if (value == null) {
			value = get(defaults, path);
		}
		return value == null ? null : String.valueOf(value);
	}

	private static Object get(Object section, String path) {
		for (String key : path.split("\\.")) {
			if (!(section instanceof Map)) {
				return null;
			}
			section = ((Map<?, ?>) section).get(key);
		}
		return section;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = root;
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) {
				section.put(keys[i], new LinkedHashMap<String, Object>());
			}
			section = (Map<String, Object>) section.get(keys[i]);
		}
		// A null value is stored under the key in this stub, unlike Bukkit, where setting null
		// removes the key.
		section.put(keys[keys.length - 1], value);
	}

	// The options are folded into the configuration.
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public String saveToString() {
		if (copyDefaults) {
			addMissing(defaults, root);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}

	@SuppressWarnings("unchecked")
	private static void addMissing(Map<String, Object> from, Map<String, Object> to) {
		for (Map.Entry<String, Object> entry : from.entrySet()) {
			Object value = entry.getValue();
			if (!to.containsKey(entry.getKey())) {
				to.put(entry.getKey(), value instanceof Map ? new LinkedHashMap<String, Object>() : value);
			}
			if (value instanceof Map && to.get(entry.getKey()) instanceof Map) {
				addMissing((Map<String, Object>) value, (Map<String, Object>) to.get(entry.getKey()));
			}
		}
	}
}
