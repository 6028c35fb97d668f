/*
 * Static helpers over the plugin's config.yml, all going through Main.plugin's configuration.
 * GetMsg and getValue reload from disk on each call, so file edits show at once. The list editors
 * rebuild a list from its string form, then save and reload. setup creates the data folder, writes
 * defaults into a new file and re-adds missing defaults when ConfigSettings.configVersion differs
 * from ConfigVersion.
 */
package com.evneno.BlockSwear;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class Settings {
	public static String ConfigVersion = "0.0.4";

	public static String PluginVersion = "0.0.5";
	public static boolean updateAvailable = false;
	public static String downloadLink = "";
	static FileConfiguration config;
	static File cfile;

	public static String GetMsg(String path)
	{
		reloadConfig();
		String msg = getConfig().getString(path);
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	public static String getValue(String path)
	{
		reloadConfig();
		return getConfig().getString(path);
	}

	/**
	 * Parses the list's string form, e.g. "[a, b, a]", by stripping brackets and quotes and
	 * splitting on ", ". Removing "a" saves ["b"], since every equal entry is dropped. An empty
	 * list leaves "", which gives no entries rather than one blank one.
	 */
	public static void delArrayValue(String path, String addValue)
	{
		List<String> newArray = new ArrayList<String>();
		String editString = getConfig().getString(path);
		editString = editString.replace("[", "");
		editString = editString.replace("]", "");
		editString = editString.replace("'", "");
		String[] getArray = editString.isEmpty() ? new String[0] : editString.split(", ");
		for (String value : getArray) {
			if (!value.equals(addValue)) {
				newArray.add(value);
			}
		}
		getConfig().set(path, newArray);
		saveConfig();
		reloadConfig();
	}
	
	/**
	 * Uses the same parsing as delArrayValue, then appends the value even if it is already
	 * present, so duplicates can build up.
	 */
	public static void setArrayValue(String path, String addValue)
	{
		List<String> newArray = new ArrayList<String>();
		String editString = getConfig().getString(path);
		editString = editString.replace("[", "");
		editString = editString.replace("]", "");
		editString = editString.replace("'", "");
		String[] getArray = editString.isEmpty() ? new String[0] : editString.split(", ");
		for (String value : getArray) {
			newArray.add(value);
		}
		newArray.add(addValue);
		getConfig().set(path, newArray);
		saveConfig();
		reloadConfig();
	}
	
	public static void setup(Plugin p)
	  {
	    if (!p.getDataFolder().exists())
	    	p.getDataFolder().mkdir();
	    
	    cfile = new File(p.getDataFolder(), "config.yml");
	    if (!cfile.exists())
	    {
	    		System.out.println("Created config");
	    		// copyDefaults followed by saveConfig writes the configuration's defaults into the
	    		// new file.
	    		getConfig().options().copyDefaults(true);
		    	saveConfig();
	    }
	    
	    // When the version differs, defaults are copied in again to fill missing keys. The current
	    // ConfigVersion is then stamped, so this repeats only after the next version change.
	    if(!getConfig().getString("ConfigSettings.configVersion").equals(ConfigVersion)){
	    	getConfig().options().copyDefaults(true);
	    	saveConfig();
	    	System.out.println("Added missing options in the config due to outdated config.yml file");
	    	Settings.getConfig().set("ConfigSettings.configVersion", ConfigVersion);
	    	Settings.saveConfig();
	    	Settings.reloadConfig();
	    }
	  }
	  
	  public static FileConfiguration getConfig()
	  {
	    return Main.plugin.getConfig();
	  }
	  
	  public static void saveConfig()
	  {
	    Main.plugin.saveConfig();
	  }
	  
	  public static void reloadConfig()
	  {
	    Main.plugin.reloadConfig();
	  }
}
