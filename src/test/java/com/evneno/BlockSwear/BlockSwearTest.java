package com.evneno.BlockSwear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Each test enables the plug-in from the build output in the stand-in server, with a fresh data folder.
public class BlockSwearTest {
	private final File data = new File("target/BlockSwear");
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream console = System.out;
	private Server server;

	@Before
	public void start() throws Exception {
		delete(data);
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void stop() {
		System.setOut(console);
	}

	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				delete(child);
			}
		}
		file.delete();
	}

	private void enable(String words) throws Exception {
		data.mkdirs();
		write("swearwords.txt", words);
		server = new Server(new File("target/classes"));
	}

	private void write(String name, String text) throws Exception {
		Files.write(new File(data, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private String output() throws Exception {
		return out.toString("UTF-8");
	}

	@Test
	public void plainWordIsCancelledAndWarned() throws Exception {
		enable("bad\n");
		assertFalse(server.chat("Steve", "hello").isCancelled());
		assertTrue(server.chat("Steve", "you are BAD").isCancelled());
		assertTrue(output().contains("[to Steve] \u00a7cPlease do not swear! \u00a77(bad, warning 1)\n"));
	}
}
