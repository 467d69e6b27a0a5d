// Stand-in for the andbase HTTP library's request parameters (the library is not served): an ordered
// set of name/value pairs that ZeroHttp sends as a query string (GET) or a form body (POST), URL-encoded in UTF-8.
package com.tool.andbase.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public AjaxParams() {
	}

	/** Adds or replaces a parameter; a null name or value is not sent. */
	public void put(String key, String value) {
		if (key == null) {
			return;
		}
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
	}

	/** The parameters as name=value pairs joined with '&', in insertion order, URL-encoded (UTF-8). */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
		}
		return sb.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
