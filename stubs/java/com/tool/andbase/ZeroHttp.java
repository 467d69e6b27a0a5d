// Stand-in for the andbase HTTP library's client (the library is not served): GET with AjaxParams as a query
// string, POST with AjaxParams as a UTF-8 form body or with an org.json.JSONObject as a JSON body, extra headers,
// a timeout, and download of a URL to a file with progress. Real HTTP through java.net.HttpURLConnection on a
// background thread; every callback (onStart, onLoading, onSuccess, onFailure) is posted to the main thread.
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
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ZeroHttp {
	private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";
	private static final String JSON = "application/json; charset=UTF-8";
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ZeroHttp");
			t.setDaemon(true);
			return t;
		}
	});

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeout = 30 * 1000;

	public ZeroHttp() {
	}

	/** Sent with every later request of this client; replaces the default Content-Type if named so. */
	public void addHeader(String name, String value) {
		synchronized (headers) {
			headers.put(name, value);
		}
	}

	/** Connect and read timeout in milliseconds. */
	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void get(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		String query = params == null ? "" : params.getParamString();
		if (query.length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		request("GET", url, null, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		String body = params == null ? "" : params.getParamString();
		request("POST", url, body.getBytes(Charset.forName("UTF-8")), FORM, callBack);
	}

	public void post(String url, JSONObject json, AjaxCallBack<String> callBack) {
		String body = json == null ? "{}" : json.toString();
		request("POST", url, body.getBytes(Charset.forName("UTF-8")), JSON, callBack);
	}

	/** Saves the answer of url into the file target (parent folders made); onSuccess gets that File. */
	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		final Map<String, String> hdrs = snapshotHeaders();
		final int to = timeout;
		postStart(main, callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				File file = new File(target);
				boolean writing = false;
				HttpURLConnection conn = null;
				try {
					conn = open(url, "GET", hdrs, to, null, null);
					int code = conn.getResponseCode();
					if (code < 200 || code >= 300) {
						postFailure(main, callBack, new IOException("HTTP " + code), code, readError(conn));
						return;
					}
					File parent = file.getAbsoluteFile().getParentFile();
					if (parent != null) {
						parent.mkdirs();
					}
					InputStream in = conn.getInputStream();
					writing = true;
					OutputStream out = new FileOutputStream(file);
					try {
						copy(in, out, conn.getContentLength(), callBack, main);
					} finally {
						out.close();
						in.close();
					}
					postSuccess(main, callBack, file);
				} catch (Throwable e) {
					if (writing) {
						file.delete();
					}
					postFailure(main, callBack, e, 0, e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private void request(final String method, final String url, final byte[] body, final String contentType,
			final AjaxCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		final Map<String, String> hdrs = snapshotHeaders();
		final int to = timeout;
		postStart(main, callBack);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = open(url, method, hdrs, to, contentType, body);
					int code = conn.getResponseCode();
					if (code < 200 || code >= 300) {
						postFailure(main, callBack, new IOException("HTTP " + code), code, readError(conn));
						return;
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					InputStream in = conn.getInputStream();
					try {
						copy(in, out, conn.getContentLength(), callBack, main);
					} finally {
						in.close();
					}
					postSuccess(main, callBack, new String(out.toByteArray(), charsetOf(conn)));
				} catch (Throwable e) {
					postFailure(main, callBack, e, 0, e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private Map<String, String> snapshotHeaders() {
		synchronized (headers) {
			return new LinkedHashMap<String, String>(headers);
		}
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
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}
		return conn;
	}

	private static <T> void copy(InputStream in, OutputStream out, long count, AjaxCallBack<T> callBack,
			Handler main) throws IOException {
		byte[] buf = new byte[8192];
		long current = 0;
		long last = 0;
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			current += n;
			if (callBack != null && callBack.isProgress()) {
				long now = System.nanoTime() / 1000000L;
				if (last == 0 || now - last >= callBack.getRate()) {
					last = now;
					postLoading(main, callBack, count > 0 ? count : current, current);
				}
			}
		}
		if (callBack != null && callBack.isProgress()) {
			postLoading(main, callBack, count > 0 ? count : current, current);
		}
	}

	private static String readError(HttpURLConnection conn) {
		try {
			InputStream in = conn.getErrorStream();
			if (in != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					copy(in, out, -1, null, null);
				} finally {
					in.close();
				}
				if (out.size() > 0) {
					return new String(out.toByteArray(), charsetOf(conn));
				}
			}
			return conn.getResponseCode() + " " + conn.getResponseMessage();
		} catch (IOException e) {
			return e.toString();
		}
	}

	private static Charset charsetOf(HttpURLConnection conn) {
		String type = conn.getContentType();
		if (type != null) {
			for (String part : type.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					try {
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (RuntimeException e) {
						break;
					}
				}
			}
		}
		return Charset.forName("UTF-8");
	}

	private static <T> void postStart(Handler main, final AjaxCallBack<T> callBack) {
		if (callBack == null) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
	}

	private static <T> void postLoading(Handler main, final AjaxCallBack<T> callBack, final long count,
			final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(count, current);
			}
		});
	}

	private static <T> void postSuccess(Handler main, final AjaxCallBack<T> callBack, final T t) {
		if (callBack == null) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess(t);
			}
		});
	}

	private static <T> void postFailure(Handler main, final AjaxCallBack<T> callBack, final Throwable t,
			final int errorNo, final String strMsg) {
		if (callBack == null) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, strMsg);
			}
		});
	}
}
