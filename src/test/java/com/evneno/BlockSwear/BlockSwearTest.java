package com.evneno.BlockSwear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each test enables the plug-in from the build output in the stand-in server, with a fresh data folder.
public class BlockSwearTest {
	private final File data = new File("target/BlockSwear");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * The real standard output, put back in stop so later tests and the build log are not
	 * captured.
	 */
	private final PrintStream console = System.out;
	private Server server;

	@Before
	public void start() throws Exception {
		// Clears what an earlier run left, then recreates the folder so files can be written
		// before the plug-in is enabled.
		delete(data);
		data.mkdirs();
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void stop() {
		System.setOut(console);
		delete(data);
	}

	/**
	 * Deletes depth first; listFiles gives null for a plain or missing file, which ends the
	 * recursion, and a failed delete is ignored.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * The word list is written first because the server constructor enables the plug-in at once.
	 */
	private void enable(String words) throws Exception {
		write("swearwords.txt", words);
		server = new Server(new File("target/classes"));
	}

	private void write(String name, String text) throws Exception {
		Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Expected output when Steve says "bad" and gets warning number count: the warning sent to
	 * him, then the server's line for the cancelled message.
	 */
	private static String warning(int count) {
		return "[to Steve] \u00a7cPlease do not swear! \u00a77(bad, warning " + count + ")\n(cancelled) Steve: bad\n";
	}

	private String output() throws Exception {
		return out.toString("UTF-8");
	}

	@Test
	public void enableCreatesConfigWithEveryDefault() throws Exception {
		enable("");
		String config = read("config.yml");
		for (String key : new String[] { "configVersion: 0.0.4", "maxSwearWarnings: 3", "onIllegal:", "onMaxWarnings:", "ServerOwner:", "onKick:" }) {
			assertTrue(key, config.contains(key));
		}
		assertTrue(output().contains("Created config"));
	}

	@Test
	public void olderConfigGetsMissingKeysAndKeepsItsOwn() throws Exception {
		write("config.yml", "ConfigSettings:\n  configVersion: 0.0.3\nSettings:\n  onIllegal: mine\n");
		enable("");
		String config = read("config.yml");
		assertTrue(config.contains("configVersion: 0.0.4"));
		assertTrue(config.contains("onIllegal: mine"));
		assertTrue(config.contains("onKick:"));
	}

	@Test
	public void plainWordIsCancelledAndWarned() throws Exception {
		enable("bad\n");
		assertFalse(server.chat("Steve", "hello").isCancelled());
		// Matching ignores case and finds the word inside a sentence.
		assertTrue(server.chat("Steve", "you are BAD").isCancelled());
		assertTrue(output().contains("[to Steve] \u00a7cPlease do not swear! \u00a77(bad, warning 1)\n"));
		// Chat events arrive on several threads at once; no warning may be lost.
		Settings.getConfig().set("Settings.maxSwearWarnings", 10000);
		// Eight threads times 200 calls make 1600 warnings for Alex, under the limit of 10000 set
		// above; Warnings holds the count as text.
		final Player alex = new Player("Alex");
		Thread[] threads = new Thread[8];
		for (int i = 0; i < threads.length; i++) {
			threads[i] = new Thread(new Runnable() {
				public void run() {
					for (int j = 0; j < 200; j++) {
						Blockswear.isSwearword("bad", alex);
					}
				}
			});
			threads[i].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		assertEquals("1600", Blockswear.Warnings.get(alex));
	}

	@Test
	public void disguisedWordIsCaught() throws Exception {
		enable("bad\n");
		// Color codes, punctuation, a digit and mixed case around the letters still match, as does
		// a section-sign format code, but a longer word that only starts with the listed one
		// passes.
		assertTrue(server.chat("Steve", "&cB.a1d!").isCancelled());
		assertTrue(server.chat("Steve", "\u00a7nbad").isCancelled());
		assertFalse(server.chat("Steve", "badge").isCancelled());
	}

	@Test
	public void commandRunsOnceWarningsRunOut() throws Exception {
		enable("bad\n");
		// With one warning allowed, four messages give warnings 1 and 2, then the command with
		// %player% filled in and &c translated and no warning, then warning 1 again as the count
		// starts over.
		Settings.getConfig().set("Settings.maxSwearWarnings", 1);
		Settings.getConfig().set("Settings.onMaxWarnings", "ban %player% &cswearing");
		Settings.saveConfig();
		for (int i = 0; i < 4; i++) {
			server.chat("Steve", "bad");
		}
		assertTrue(output().endsWith(warning(1) + warning(2) + "(cancelled) Steve: bad\nConsole command: ban Steve \u00a7cswearing\n" + warning(1)));
		// Two more messages give warning 2 and then this command, whose &c stays as written.
		Settings.getConfig().set("Settings.onMaxWarnings", "say &cswearing");
		Settings.saveConfig();
		server.chat("Steve", "bad");
		server.chat("Steve", "bad");
		assertTrue(output().endsWith("Console command: say &cswearing\n"));
	}

	@Test
	public void editsApplyToTheNextMessage() throws Exception {
		// No restart happens between the edits: the files written on disk apply to the next
		// message, with %swearword% filled in and &a translated.
		enable("");
		assertFalse(server.chat("Steve", "darn").isCancelled());
		write("swearwords.txt", "darn\n");
		write("config.yml", read("config.yml").replaceAll("onIllegal: .*", "onIllegal: '&aNo %swearword%'"));
		assertTrue(server.chat("Steve", "darn").isCancelled());
		assertTrue(output().contains("[to Steve] \u00a7aNo darn\n"));
	}

	@Test
	public void getWordsPutsANewlineBeforeEachLine() throws Exception {
		enable("first\nsecond\n");
		// Each line gets a newline before it and none after the last; with the file deleted the
		// result is empty and the file is created again.
		assertEquals("\nfirst\nsecond", Blockswear.getWords());
		new File(data, "swearwords.txt").delete();
		assertEquals("", Blockswear.getWords());
		assertTrue(new File(data, "swearwords.txt").exists());
	}

	@Test
	public void getMsgTranslatesColorsAndGetValueDoesNot() throws Exception {
		enable("");
		assertEquals("\u00a7cYou were kicked for swearing.", Settings.GetMsg("Settings.onKick"));
		assertEquals("&cYou were kicked for swearing.", Settings.getValue("Settings.onKick"));
	}

	@Test
	public void arrayValuesAreAddedAndRemovedInTheFile() throws Exception {
		enable("");
		Settings.getConfig().set("Settings.list", Arrays.asList("a", "b"));
		// Adding appends even a value already there, while removing drops every copy; getValue
		// shows the list in its toString form.
		Settings.setArrayValue("Settings.list", "a");
		assertEquals("[a, b, a]", Settings.getValue("Settings.list"));
		Settings.delArrayValue("Settings.list", "a");
		assertEquals("[b]", Settings.getValue("Settings.list"));
	}

	@Test
	public void tellOwnerReachesOnlyTheOwner() throws Exception {
		enable("");
		Player steve = server.chat("Steve", "hi").getPlayer();
		server.chat("Alex", "hi");
		Settings.getConfig().set("Settings.ServerOwner", steve.getUniqueId().toString());
		Functions.tellOwner("you are bad", "bad", "Alex");
		assertTrue(output().contains("[to Steve] \u00a77Alex: \u00a7cyou are bad\n\u00a77Reacted on: \u00a7cbad\n"));
		assertFalse(output().contains("[to Alex]"));
	}

	@Test
	public void kickPlayerKicksAtTheNextTick() throws Exception {
		enable("");
		Player steve = server.chat("Steve", "hi").getPlayer();
		// Called outside chat, so the scheduled kick waits for an explicit tick; chat itself ticks
		// after each message.
		Functions.kickPlayer(steve);
		assertFalse(output().contains("kicked"));
		server.tick();
		assertTrue(output().contains("Steve was kicked: \u00a7cYou were kicked for swearing.\n"));
	}
}
