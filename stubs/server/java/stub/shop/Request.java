// Stand-in for the shop's servers (part of it): one request as a handler sees it.
package stub.shop;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Request {

	/** The whole state; handlers run one at a time, holding its lock. */
	public final ShopState state;
	/** The user named by param "key" (or else "ukey"), null if none or unknown. */
	public final ShopState.User user;
	/** Query string and form body merged (the form wins); for a JSON body its top-level plain values. */
	private final Map<String, String> params = new HashMap<>();

	Request(ShopState state, String rawQuery, String contentType, byte[] body) {
		this.state = state;
		parseForm(rawQuery);
		String text = new String(body, StandardCharsets.UTF_8).trim();
		if ((contentType != null && contentType.toLowerCase().contains("json")) || text.startsWith("{")) {
			Object json = null;
			try {
				json = JSON.parse(text);
			} catch (RuntimeException e) {
				// not JSON: no parameters from the body
			}
			if (json instanceof JSONObject) {
				for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
					Object v = e.getValue();
					if (v != null && !(v instanceof Map) && !(v instanceof Iterable)) {
						params.putIfAbsent(e.getKey(), String.valueOf(v));
					}
				}
			}
		} else {
			parseForm(text);
		}
		this.user = state.userByKey(get("key", get("ukey")));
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

	private void parseForm(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}
}
