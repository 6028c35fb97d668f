/*
 * Flags chat words listed in swearwords.txt in the plugin data folder and escalates per player.
 * isSwearword compares each space-separated word of a message with each line of the file, first as
 * written and then after getModdedWord strips color codes, symbols and digits. A match stores the
 * line in SwearWord, raises the player's count in Warnings and sends the onIllegal text. Once the
 * count passes maxSwearWarnings, the onMaxWarnings command runs from the console.
 */
package com.evneno.BlockSwear;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Blockswear {

    public static HashMap<Player, String> UsersCuss;
    /**
     * Per player, the last list line that matched; it is only set on a match and is not cleared in
     * this class.
     */
    public static HashMap<Player, String> SwearWord;
    /**
     * Warning count per player, kept as a decimal string and parsed on each offence; the entry is
     * removed when the command fires, so counting restarts from zero.
     */
    public static HashMap<Player, String> Warnings;

	/**
	 * Two-character & and § codes go before the lone symbols: if "&" went first, "&cbad" would
	 * leave "cbad" instead of "bad". String.replace is literal, so ".", "|" and "*" need no
	 * escaping. Example: "§lb.a.d!1" becomes "bad".
	 */
	public static String getModdedWord(String word){
		String msgWord = word;
		msgWord = msgWord.replace("&4", "");
		msgWord = msgWord.replace("&c", "");
		msgWord = msgWord.replace("&6", "");
		msgWord = msgWord.replace("&e", "");
		msgWord = msgWord.replace("&2", "");
		msgWord = msgWord.replace("&a", "");
		msgWord = msgWord.replace("&b", "");
		msgWord = msgWord.replace("&3", "");
		msgWord = msgWord.replace("&1", "");
		msgWord = msgWord.replace("&9", "");
		msgWord = msgWord.replace("&d", "");
		msgWord = msgWord.replace("&5", "");
		msgWord = msgWord.replace("&f", "");
		msgWord = msgWord.replace("&7", "");
		msgWord = msgWord.replace("&8", "");
		msgWord = msgWord.replace("&0", "");
		msgWord = msgWord.replace("§4", "");
		msgWord = msgWord.replace("§c", "");
		msgWord = msgWord.replace("§6", "");
		msgWord = msgWord.replace("§e", "");
		msgWord = msgWord.replace("§2", "");
		msgWord = msgWord.replace("§a", "");
		msgWord = msgWord.replace("§b", "");
		msgWord = msgWord.replace("§3", "");
		msgWord = msgWord.replace("§1", "");
		msgWord = msgWord.replace("§9", "");
		msgWord = msgWord.replace("§d", "");
		msgWord = msgWord.replace("§5", "");
		msgWord = msgWord.replace("§f", "");
		msgWord = msgWord.replace("§7", "");
		msgWord = msgWord.replace("§8", "");
		msgWord = msgWord.replace("§0", "");
		msgWord = msgWord.replace("&k", "");
		msgWord = msgWord.replace("&l", "");
		msgWord = msgWord.replace("&m", "");
		msgWord = msgWord.replace("&n", "");
		msgWord = msgWord.replace("&o", "");
		msgWord = msgWord.replace("&r", "");
		msgWord = msgWord.replace("§k", "");
		msgWord = msgWord.replace("§l", "");
		msgWord = msgWord.replace("§m", "");
		msgWord = msgWord.replace("§n", "");
		msgWord = msgWord.replace("§o", "");
		msgWord = msgWord.replace("§r", "");
		msgWord = msgWord.replace("/", "");
		msgWord = msgWord.replace("!", "");
		msgWord = msgWord.replace("?", "");
		msgWord = msgWord.replace(".", "");
		msgWord = msgWord.replace(",", "");
		msgWord = msgWord.replace("#", "");
		msgWord = msgWord.replace("?", "");
		msgWord = msgWord.replace("%", "");
		msgWord = msgWord.replace("&", "");
		msgWord = msgWord.replace("(", "");
		msgWord = msgWord.replace(")", "");
		msgWord = msgWord.replace("=", "");
		msgWord = msgWord.replace("+", "");
		msgWord = msgWord.replace("-", "");
		msgWord = msgWord.replace("]", "");
		msgWord = msgWord.replace("}", "");
		msgWord = msgWord.replace("[", "");
		msgWord = msgWord.replace("{", "");
		msgWord = msgWord.replace("$", "");
		msgWord = msgWord.replace("?", "");
		msgWord = msgWord.replace("@", "");
		msgWord = msgWord.replace("§", "");
		msgWord = msgWord.replace("^", "");
		msgWord = msgWord.replace("~", "");
		msgWord = msgWord.replace("´", "");
		msgWord = msgWord.replace("'", "");
		msgWord = msgWord.replace("<", "");
		msgWord = msgWord.replace(">", "");
		msgWord = msgWord.replace("|", "");
		msgWord = msgWord.replace("*", "");
		msgWord = msgWord.replace("¤", "");
		msgWord = msgWord.replace("1", "");
		msgWord = msgWord.replace("2", "");
		msgWord = msgWord.replace("3", "");
		msgWord = msgWord.replace("4", "");
		msgWord = msgWord.replace("5", "");
		msgWord = msgWord.replace("6", "");
		msgWord = msgWord.replace("7", "");
		msgWord = msgWord.replace("8", "");
		msgWord = msgWord.replace("9", "");
		msgWord = msgWord.replace("0", "");
		return msgWord;
	}
	
	/**
	 * Returns every line prefixed by "\n", so lines "a" and "b" give "\na\nb", while an empty or
	 * new file gives "". The file is created empty if absent, and on an IOException the text read
	 * so far is returned.
	 */
	public static String getWords(){
		String words = "";
		try{
			String line;
			File file = new File(Main.plugin.getDataFolder(), "swearwords.txt");
			if (!file.exists()) {
				file.createNewFile();	
			}
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			while ((line = bufferedReader.readLine()) != null) {
					words += "\n"+line;				
			}
			fileReader.close();
		} catch (IOException e){
			e.printStackTrace();
		}
		return words;
		
		
	}
	/**
	 * Checks each space-separated token against every line of the list, then records and warns the
	 * player. Lines are compared as written, and callers pass lowercased text, so list entries
	 * only match when lowercase. UsersCuss, SwearWord and Warnings must be non-null before this
	 * runs. Synchronized, as chat events arrive on several threads at once.
	 */
	public static synchronized boolean isSwearword(String message, Player p){
		boolean result = false;
		String ReactedOn = "";
		try{
			String line;
			File file = new File(Main.plugin.getDataFolder(), "swearwords.txt");
			if (!file.exists()) {
				file.createNewFile();	
			}
			FileReader fileReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			while ((line = bufferedReader.readLine()) != null) {
				// Splitting on single spaces turns two spaces in a row into an empty token, which
				// equals a blank line in the list.
				for(String msgWord : message.split(" ")){
					msgWord = msgWord.replace(" ", "");
					// There is no break, so ReactedOn ends as the last matching list line in file
					// order.
					if(msgWord.equals(line)){
					ReactedOn = line;
					result = true;
					}
				}
			}
			// The stripped comparison runs only when nothing matched as written, so a plain match
			// keeps its own line in ReactedOn.
			if(!result){
				// second pass over the word list, comparing words stripped of color codes and symbols
				fileReader.close();
				fileReader = new FileReader(file);
				bufferedReader = new BufferedReader(fileReader);
				while ((line = bufferedReader.readLine()) != null) {
					for(String msgWord : message.split(" ")){
						msgWord = msgWord.replace(" ", "");
						// Each word is stripped on its own, so "b-a-d!" becomes "bad" before the
						// comparison.
						msgWord = getModdedWord(msgWord);
						if(msgWord.equals(line)){
							ReactedOn = line;
							result = true;
						}
					}
				}
			}
			fileReader.close();
		} catch (IOException e){
			e.printStackTrace();
		}
		if(result) SwearWord.put(p, ReactedOn);
		String warningMsg = "";
		// The maximum is stored as text and parsed, so a non-numeric setting throws
		// NumberFormatException before any warning is sent.
		int warnings = Integer.parseInt(Settings.getConfig().getString("Settings.maxSwearWarnings"));
		warningMsg = ChatColor.translateAlternateColorCodes('&', Settings.getConfig().getString("Settings.onIllegal"));
		String command = Settings.getConfig().getString("Settings.onMaxWarnings");
		int currentWarnings;
		if(SwearWord.containsKey(p)){
			warningMsg = warningMsg.replace("%swearword%", SwearWord.get(p));
		} else {
			warningMsg = warningMsg.replace("%swearword%", "");
		}
		if(result){
			if(!Warnings.containsKey(p)){
				currentWarnings = 0;
			} else {
				currentWarnings = Integer.parseInt(Warnings.get(p));
			}
			// The comparison is strict. With a maximum of 3, the first four offences raise the
			// count to 4 with a warning each. The fifth finds 4 > 3, removes the entry and runs
			// the command without a warning.
			if(currentWarnings > warnings){
				Warnings.remove(p);
				command = command.replace("%player%", p.getName());
				// Only commands containing "ban" have & turned into §, so color codes in a ban
				// reason display.
				if(command.contains("ban")){
					command= command.replaceAll("&", "§");
		        	
				}
				final String newCommand = command;
				 // The chat event runs off the main thread, and Bukkit requires dispatchCommand on
				 // the server thread, so the command is queued with runTask.
				 Bukkit.getScheduler().runTask(Main.plugin, new Runnable() {
			            public void run() {
			            	Bukkit.dispatchCommand(Bukkit.getConsoleSender(), newCommand);
			            }
			    });
				
			} else{
				currentWarnings++;
				Warnings.remove(p);
				Warnings.put(p, String.valueOf(currentWarnings));
				// %warnings% gets the new count, so the first offence shows 1.
				warningMsg = warningMsg.replace("%warnings%", Warnings.get(p));
				p.sendMessage(warningMsg);
			}
		}
		return result;
	}
	
}
