package com.melvolia.android.apps.host;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the shop web service stand-in (stubs/shop_server.py) on port 80 when nothing answers
 * there, and stops what it started when the JVM exits. Each test checks again: a stand-in that
 * another build started goes when that build ends.
 */
public class ShopService {
	public static synchronized void ensure() throws Exception {
		if (answers()) return;
		new File("target").mkdirs();
		final Process server = new ProcessBuilder("python3", "stubs/shop_server.py")
				.redirectErrorStream(true).redirectOutput(new File("target/shop_server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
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
