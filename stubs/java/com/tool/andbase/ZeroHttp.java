// Stand-in for the andbase HTTP library's client (the library is not served): GET with AjaxParams as a query
// string, POST with AjaxParams as a UTF-8 form body or with an org.json.JSONObject as a JSON body, extra headers,
// a timeout, and download of a URL to a file with progress. Real HTTP through java.net.HttpURLConnection on one
// background thread, one request at a time in the order made (downloads too), so answers come in that order;
// every callback (onStart, onLoading, onSuccess, onFailure) is posted to the main thread.
package com.tool.andbase;

import android.os.Handler;
import android.os.Looper;

import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZeroHttp {
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
	private static final String JSON = "application/json; charset=UTF-8";
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "ZeroHttp");
		t.setDaemon(true);
		return t;
	});

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeout = 30 * 1000;

	/** Sent with every later request of this client; replaces the default Content-Type if named so. */
	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/** Connect and read timeout in milliseconds. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		String query = params.getParamString();
		if (query.length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		request("GET", url, null, null, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		request("POST", url, params.getParamString(), FORM, null, callBack);
	}

	public void post(String url, JSONObject json, AjaxCallBack<String> callBack) {
		request("POST", url, json.toString(), JSON, null, callBack);
	}

	/** Saves the answer of url into the file target (parent folders made); onSuccess gets that File. */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		request("GET", url, null, null, new File(target), callBack);
	}

	/** Answers callBack with the body as a String, or with the file it was saved into when file is not null. */
	@SuppressWarnings("unchecked")
	private <T> void request(final String method, final String url, String body, final String contentType,
			final File file, final AjaxCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		final Map<String, String> hdrs = new LinkedHashMap<String, String>(headers);
		final int to = timeout;
		final byte[] bytes = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
		main.post(() -> callBack.onStart());
		EXECUTOR.execute(() -> {
			HttpURLConnection conn = null;
			OutputStream out = null;
			try {
				conn = open(url, method, hdrs, to, contentType, bytes);
				int code = conn.getResponseCode();
				if (code < 200 || code >= 300) {
					IOException e = new IOException("HTTP " + code);
					main.post(() -> callBack.onFailure(e, code, e.getMessage()));
					return;
				}
				if (file != null) {
					file.getAbsoluteFile().getParentFile().mkdirs();
				}
				out = file != null ? new FileOutputStream(file) : new ByteArrayOutputStream();
				try (InputStream in = conn.getInputStream(); OutputStream o = out) {
					copy(in, o, conn.getContentLength(), callBack, main);
				}
				T result = (T) (file != null ? file
						: new String(((ByteArrayOutputStream) out).toByteArray(), StandardCharsets.UTF_8));
				main.post(() -> callBack.onSuccess(result));
			} catch (Throwable e) {
				if (file != null && out != null) {
					file.delete();
				}
				main.post(() -> callBack.onFailure(e, 0, e.toString()));
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		});
	}

	private static HttpURLConnection open(String url, String method, Map<String, String> hdrs, int timeout,
			String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		if (contentType != null) {
			conn.setRequestProperty("Content-Type", contentType);
		}
		for (Map.Entry<String, String> e : hdrs.entrySet()) {
			conn.setRequestProperty(e.getKey(), e.getValue());
		}
		if (body != null) {
			conn.setDoOutput(true);
			conn.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
		}
		return conn;
	}

	/** Copies in to out, reporting onLoading(count, current) at most every getRate() ms, and once at the end. */
	private static <T> void copy(InputStream in, OutputStream out, long length, AjaxCallBack<T> callBack,
			Handler main) throws IOException {
		byte[] buf = new byte[8192];
		long current = 0;
		long last = 0;
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			current += n;
			long now = System.nanoTime() / 1000000L;
			if (callBack.isProgress() && (last == 0 || now - last >= callBack.getRate())) {
				last = now;
				postLoading(main, callBack, length, current);
			}
		}
		if (callBack.isProgress()) {
			postLoading(main, callBack, length, current);
		}
	}

	/** count: the Content-Length, or the bytes read so far when it is unknown. */
	private static <T> void postLoading(Handler main, AjaxCallBack<T> callBack, long length, long current) {
		long count = length > 0 ? length : current;
		main.post(() -> callBack.onLoading(count, current));
	}
}
