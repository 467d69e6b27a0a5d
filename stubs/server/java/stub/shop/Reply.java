// Stand-in for the shop's servers (part of it): the shapes of the answers the app reads.
package stub.shop;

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

	/** {"code":"200","datas":{"error":message}}: a refusal the app shows. */
	public static JSONObject error(String message) {
		JSONObject datas = new JSONObject(true);
		datas.put("error", message);
		return ok(datas);
	}

	/**
	 * One page of a list: {"code":"200","datas":{listName:[...]},"page_total":n}.
	 * The app sends the page size as "page" and the 1-based page number as "curpage".
	 */
	public static JSONObject paged(String listName, List<?> all, Request req, int defaultSize) {
		JSONObject o = pagedList(all, req, defaultSize);
		JSONObject datas = new JSONObject(true);
		datas.put(listName, o.get("datas"));
		o.put("datas", datas);
		return o;
	}

	/** The same with the page itself as datas: {"code":"200","datas":[...],"page_total":n}. */
	public static JSONObject pagedList(List<?> all, Request req, int defaultSize) {
		int size = Math.max(1, req.getInt("page", defaultSize));
		int cur = Math.max(1, req.getInt("curpage", 1));
		int from = Math.min(all.size(), (cur - 1) * size);
		JSONObject o = ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
		o.put("page_total", (all.size() + size - 1) / size);
		return o;
	}

	/** Bytes with a status and a content type, sent as they are. */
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
