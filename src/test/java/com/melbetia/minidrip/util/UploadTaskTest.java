/*
 * Checks that UploadTask hands its callback either the server's reply or an error JSON carrying a
 * code, by sending seven bodies at once to a local echo server and to a port where nothing
 * listens. Each result is stored under the name sent in its body. The test thread pumps
 * Robolectric's main looper until all seven results arrive or 70 s pass, and only then asserts.
 */
package com.melbetia.minidrip.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.melbetia.minidrip.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.StringEntity;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UploadTaskTest extends AppTest {
	/**
	 * Filled by onFinished and keyed by the name each upload sends; the wait loop below ends when
	 * it holds 7 entries.
	 */
	private final Map<String, String> results = new ConcurrentHashMap<>();

	/**
	 * Sends {"name":name} to url and records what onFinished gets. The thread-pool executor lets
	 * the uploads run side by side, not queued one after another as execute() would queue them, so
	 * the slow one does not delay the rest.
	 */
	private void upload(final String name, String url) throws Exception {
		new UploadTask(new StringEntity("{\"name\":\"" + name + "\"}", "UTF-8"), new UploadTask.UploadCallback() {
			public void onStart() {
			}

			public void onFinished(String result) {
				results.put(name, result);
			}

			public void onProgress(Integer... progress) {
			}

			public void onCancelled() {
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}

	@Test
	public void handsOnTheReplyOrACodeForEachStatusTimeOutAndFailure() throws Exception {
		// Each path answers with its own status and echoes the body it got; /slow answers after the 50 s time-out.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// The status comes from the path without its slash, e.g. "/404" gives "404".
			String path = ex.getRequestURI().getPath().substring(1);
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("slow")) {
				try {
					Thread.sleep(55000);
				} catch (InterruptedException e) {
					return;
				}
			}
			// "slow" answers 200, so the expected 600 can only come from the upload timing out,
			// not from the status.
			int status = path.equals("slow") ? 200 : Integer.parseInt(path);
			// Answers with a fixed length equal to the body just read, echoing it back.
			ex.sendResponseHeaders(status, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		// Without an executor every exchange would run on the server's single dispatcher thread,
		// and the 55 s sleep would hold up all the other paths.
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		server.start();
		int closed;
		// Binds a free port and closes it at once, so a connection to that port should be refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			closed = s.getLocalPort();
		}
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			for (String status : new String[] { "200", "500", "403", "404", "503", "slow" }) {
				upload(status, base + status);
			}
			upload("refused", "http://127.0.0.1:" + closed + "/");
			// Waits 70 s, which covers the 55 s sleep plus the upload's time-out.
			long end = System.currentTimeMillis() + 70000;
			while (results.size() < 7 && System.currentTimeMillis() < end) {
				// Callback results are delivered through the main looper, so it must run its
				// queued messages for the map to fill.
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(100);
			}
		} finally {
			server.stop(0);
		}
		// A 2xx or 500 answer is expected to reach the callback unchanged as the echoed body.
		assertEquals("{\"name\":\"200\"}", results.get("200"));
		assertEquals("{\"name\":\"500\"}", results.get("500"));
		// 403, 404 and 503 are expected to become an error object carrying the status as errorMsg.
		assertEquals("{dealResult:false,errorMsg:403}", results.get("403"));
		assertEquals("{dealResult:false,errorMsg:404}", results.get("404"));
		assertEquals("{dealResult:false,errorMsg:503}", results.get("503"));
		// A time-out is expected to be reported as code 600, and a refused connection with the
		// text below.
		assertEquals("{dealResult:false,errorMsg:600}", results.get("slow"));
		assertEquals("{dealResult:false,errorMsg:无法连接到服务器}", results.get("refused"));
	}
}
