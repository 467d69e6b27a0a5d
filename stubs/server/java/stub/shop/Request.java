// Stand-in for the shop's servers (part of it): one request as a handler sees it.
package stub.shop;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Request {

	/** The whole state; handlers run one at a time, holding its lock. */
	public final ShopState state;
	public final String method;
	/** The decoded path, e.g. "/mobile/index.php" or "/minidrip/goodsDetail.html". */
	public final String path;
	/** Query string and form body merged (the form wins); for a JSON body also its top-level plain values. */
	public final Map<String, String> params;
	/** The body parsed as JSON when it is a JSON object, else null. */
	public final JSONObject json;
	/** The raw body (empty for none). */
	public final byte[] body;
	/** The user named by param "key" (or else "ukey"), null if none or unknown. */
	public final ShopState.User user;

	public Request(ShopState state, String method, String path, String rawQuery, String contentType, byte[] body) {
		this.state = state;
		this.method = method;
		this.path = path;
		this.body = body == null ? new byte[0] : body;
		Map<String, String> p = new LinkedHashMap<>();
		parseForm(rawQuery, p);
		String type = contentType == null ? "" : contentType.toLowerCase();
		String text = new String(this.body, StandardCharsets.UTF_8).trim();
		JSONObject j = null;
		if (type.contains("json") || text.startsWith("{")) {
			try {
				Object o = JSON.parse(text);
				if (o instanceof JSONObject) {
					j = (JSONObject) o;
					for (Map.Entry<String, Object> e : j.entrySet()) {
						Object v = e.getValue();
						if (v != null && !(v instanceof Map) && !(v instanceof Iterable)) {
							p.putIfAbsent(e.getKey(), String.valueOf(v));
						}
					}
				}
			} catch (RuntimeException e) {
				j = null;
			}
		} else if (!type.startsWith("multipart/") && !text.isEmpty()) {
			parseForm(text, p);
		}
		this.json = j;
		this.params = Collections.unmodifiableMap(p);
		String key = get("key");
		if (key == null || key.isEmpty()) {
			key = get("ukey");
		}
		this.user = state.userByKey(key);
	}

	/** The parameter, or null when absent. */
	public String get(String name) {
		return params.get(name);
	}

	/** The parameter, or def when absent or empty. */
	public String get(String name, String def) {
		String v = params.get(name);
		return v == null || v.isEmpty() ? def : v;
	}

	/** The parameter as an int, or def when absent or not a number. */
	public int getInt(String name, int def) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	public String act() {
		return get("act");
	}

	public String op() {
		return get("op");
	}

	private static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
			into.put(k, v);
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}
}
