// Stand-in for the andbase HTTP library's request parameters (the library is not served): an ordered
// set of name/value pairs that ZeroHttp sends as a query string (GET) or a form body (POST), URL-encoded in UTF-8.
package com.tool.andbase.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	/** Adds or replaces a parameter; a null value is not sent. */
	public void put(String key, String value) {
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
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}
}
