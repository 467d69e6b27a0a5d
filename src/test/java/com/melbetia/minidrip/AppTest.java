/*
 * Base class for Robolectric tests that talk to a local ShopServer. waitFor pumps the main looper
 * until a condition holds. offline runs steps with the proxy aimed at a closed port. fetch and
 * signIn make requests outside the app, and signIn also stores the session where the app reads it.
 */
package com.melbetia.minidrip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stub.shop.ShopServer;
import stub.shop.Sms;

/**
 * Runs the app under Robolectric against the shop's stand-in server, which the JVM's proxy settings
 * put in place of every host the app names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String SHOP = "http://shop.example/mobile/index.php";
	private static ShopServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is started once and kept in a static field, so every test class in the same
		// sandbox reuses it.
		if (server == null) {
			// Port 0 lets the system pick a free port, which is read back through getPort.
			server = ShopServer.start(0);
		}
		// Each Robolectric sandbox (e.g. one per graphics mode) has its own server: point the proxy at this one.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	/** Runs the main looper until the condition holds, as answers come from worker threads. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// A 20-second limit. Each round idles the looper, checks the condition, then sleeps 20 ms,
		// so a condition that never holds fails with "timed out" after about a thousand rounds.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling first runs the callbacks that worker threads posted before the condition is
			// checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Runs the steps with no network: the proxy points at a closed port, then at the stand-in again. */
	protected static void offline(Steps steps) throws Exception {
		// The socket closes when this block ends, so its port refuses connections while the steps
		// run.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			steps.run();
		} finally {
			// Runs in finally, so a failing step still restores the proxy for the next test.
			startServer();
		}
	}

	protected interface Steps {
		void run() throws Exception;
	}

	/** A request to the stand-in made by the test itself, outside the app. */
	protected static String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// With \A as the delimiter, next() returns the whole body, and an empty body gives "".
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}

	/** Signs a user in at the stand-in and saves the key where the app keeps it. */
	protected static String signIn(String phone) throws Exception {
		// Asks the server to send a code, then reads it back from Sms instead of from a phone.
		fetch(SHOP + "?act=login&op=send_code&username=" + phone);
		String answer = fetch(SHOP + "?act=login&username=" + phone + "&ucode=" + Sms.lastCode(phone));
		// Reads datas.key from the login answer; an answer without datas throws here.
		String key = com.alibaba.fastjson.JSON.parseObject(answer).getJSONObject("datas").getString("key");
		// commit writes at once and returns only when done, so the app can read the key as soon as
		// this call returns.
		RuntimeEnvironment.getApplication().getSharedPreferences("minidrip", Context.MODE_PRIVATE).edit()
				.putString("username", phone).putString("key", key).commit();
		return key;
	}
}
