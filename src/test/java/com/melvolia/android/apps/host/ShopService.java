package com.melvolia.android.apps.host;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the shop web service stand-in (stubs/shop_server.py) on port 80 when nothing answers
 * there. The stand-in quits after 30 s without a request, so a build running beside this one
 * keeps it as long as either asks; each test checks again that it answers.
 */
public class ShopService {
	public static synchronized void ensure() throws Exception {
		if (answers()) return;
		new File("target").mkdirs();
		final Process server = new ProcessBuilder("python3", "stubs/shop_server.py", "--idle-exit", "30")
				.redirectErrorStream(true).redirectOutput(new File("target/shop_server.log")).start();
		for (int i = 0; i < 100 && !answers(); i++) {
			if (!server.isAlive()) throw new IllegalStateException("shop service stand-in did not start: see target/shop_server.log");
			Thread.sleep(100);
		}
	}

	static boolean answers() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 80), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
