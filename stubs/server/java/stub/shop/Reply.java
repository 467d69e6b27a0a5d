// Stand-in for the shop's servers (part of it): the shapes of the answers the app reads.
package stub.shop;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public final class Reply {

	private Reply() {
	}

	/** {"code":"200","datas":datas}; datas may be a map, a list or a string such as "1". */
	public static JSONObject ok(Object datas) {
		JSONObject o = new JSONObject(true);
		o.put("code", "200");
		o.put("datas", datas);
		return o;
	}

	/** {"code":"200","datas":{}} */
	public static JSONObject ok() {
		return ok(new JSONObject(true));
	}

	/** {"code":"200","datas":{"error":message}}: a refusal the app shows. */
	public static JSONObject error(String message) {
		JSONObject datas = new JSONObject(true);
		datas.put("error", message);
		return ok(datas);
	}

	/** {"code":"200","login":"0","datas":{"error":"请登录"}}: a member call without a valid key. */
	public static JSONObject notSignedIn() {
		JSONObject datas = new JSONObject(true);
		datas.put("error", "请登录");
		JSONObject o = new JSONObject(true);
		o.put("code", "200");
		o.put("login", "0");
		o.put("datas", datas);
		return o;
	}

	/**
	 * One page of a list: {"code":"200","datas":{listName:[...]},"hasmore":bool,"page_total":n}.
	 * The app sends the page size as "page" and the 1-based page number as "curpage".
	 */
	public static JSONObject paged(String listName, List<?> all, Request req, int defaultSize) {
		JSONObject o = pagedList(all, req, defaultSize);
		JSONObject datas = new JSONObject(true);
		datas.put(listName, o.get("datas"));
		o.put("datas", datas);
		return o;
	}

	/** The same with the page itself as datas: {"code":"200","datas":[...],"hasmore":bool,"page_total":n}. */
	public static JSONObject pagedList(List<?> all, Request req, int defaultSize) {
		int size = Math.max(1, req.getInt("page", defaultSize));
		int cur = Math.max(1, req.getInt("curpage", 1));
		int total = (all.size() + size - 1) / size;
		int from = Math.min(all.size(), (cur - 1) * size);
		int to = Math.min(all.size(), from + size);
		JSONObject o = ok(new ArrayList<>(all.subList(from, to)));
		o.put("hasmore", cur < total);
		o.put("page_total", total);
		return o;
	}

	/** Raw bytes with a content type (and status), written as they are. */
	public static Raw raw(String contentType, byte[] bytes) {
		return new Raw(200, contentType, bytes);
	}

	public static Raw text(String text) {
		return new Raw(200, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/** Thrown by an index.php handler to refuse: answered as {@link #error(String)} with its message. */
	public static final class Refusal extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public Refusal(String message) {
			super(message);
		}
	}

	public static final class Raw {
		public final int status;
		public final String contentType;
		public final byte[] bytes;

		public Raw(int status, String contentType, byte[] bytes) {
			this.status = status;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}
}
