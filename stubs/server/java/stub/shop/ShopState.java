// Stand-in for the shop's servers (part of it): the seed (stores, category tree, goods, province/city/area
// tree, read from the class path resource stub/shop/seed.json) and the in-memory state every answer is
// computed from (users, SMS codes, carts, addresses, orders).
// The seed objects handed out are the live ones: copy one (pick) before adding answer-only fields.
package stub.shop;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

public class ShopState {

	private static final String IMAGE_BASE = "http://shop.example/data/upload/shop";

	/** A signed-in member. */
	public static class User {
		public final String memberId;
		/** The phone number, also the user name. */
		public final String username;
		public final String key;
		/** Cart rows, delivery addresses and orders, in the order added. */
		public final List<JSONObject> cart = new ArrayList<>();
		public final List<JSONObject> addresses = new ArrayList<>();
		public final List<JSONObject> orders = new ArrayList<>();

		User(String memberId, String username, String key) {
			this.memberId = memberId;
			this.username = username;
			this.key = key;
		}
	}

	/** Stores: store_id, store_name, live_store_address, live_store_tel, lat, lng, province_id, city_id,
	 * area_id, store_state, own_state, start_fee, freight, area_fees[{area_id,start_fee,freight}],
	 * store_avatar_url, store_slide[urls], supplier_name, supplier_address (the store's wholesaler). */
	public final List<JSONObject> stores = new ArrayList<>();
	/** Category tree: gc_id, gc_name, gc_parent_id ("0" for a top class), text (top classes). */
	private final List<JSONObject> classes = new ArrayList<>();
	/** Goods (the seed's and those made from goods_bulk): goods_id, store_id, gc_id (sub-class, or a top class
	 * without sub-classes), gc_id_1 (its top class), goods_name, goods_jingle, goods_price, goods_marketprice,
	 * goods_storage, goods_spec, goods_unit, goods_origin, goods_valid_day, goods_image, and on promoted goods
	 * promotion_type ("xianshi" 限时折扣 / "groupbuy" 抢购) with promotion_price. */
	private final List<JSONObject> goods = new ArrayList<>();
	/** Province/city/area tree: area_id, area_name, area_parent_id ("0" for a province), area_deep (1/2/3).
	 * The app's own defaults (province "6" at index 5, its city "108" at index 1, that city's area "1538" at
	 * index 6) are kept by the seed. */
	private final List<JSONObject> areas = new ArrayList<>();
	/** What the download host serves as android_version_code.txt: {name, code}; a test may change it. */
	public final JSONObject version;

	private final Map<String, JSONObject> storeById = new HashMap<>();
	private final Map<String, JSONObject> classById = new HashMap<>();
	private final Map<String, JSONObject> goodsById = new HashMap<>();
	private final Map<String, JSONObject> areaById = new HashMap<>();

	// ---- mutable state (handlers run one at a time, holding this object's lock)
	private final Map<String, User> usersByPhone = new HashMap<>();
	private final Map<String, User> usersByKey = new HashMap<>();
	/** Codes sent and not yet used, by phone. */
	public final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, Integer> lastIds = new HashMap<>();

	public ShopState() {
		JSONObject seed;
		try (InputStream in = ShopState.class.getResourceAsStream("/stub/shop/seed.json")) {
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		version = seed.getJSONObject("app_version");
		index(seed.getJSONArray("stores"), "store_id", stores, storeById);
		index(seed.getJSONArray("classes"), "gc_id", classes, classById);
		index(seed.getJSONArray("areas"), "area_id", areas, areaById);
		for (Object o : seed.getJSONArray("goods")) {
			addGoods((JSONObject) o);
		}
		for (Object o : seed.getJSONArray("goods_bulk")) {
			makeBulk((JSONObject) o);
		}
	}

	private static void index(JSONArray seed, String idKey, List<JSONObject> list, Map<String, JSONObject> byId) {
		for (Object o : seed) {
			JSONObject v = (JSONObject) o;
			list.add(v);
			byId.put(v.getString(idKey), v);
		}
	}

	private void addGoods(JSONObject g) {
		g.put("gc_id_1", topClassId(g.getString("gc_id")));
		goods.add(g);
		goodsById.put(g.getString("goods_id"), g);
	}

	/** goods_bulk: a template made into `count` goods with ids from first_id, "%02d" in the name numbered
	 * from 1, prices going up by price_step over a cycle of four, and an image named after the id. */
	private void makeBulk(JSONObject t) {
		int first = t.getIntValue("first_id");
		double step = number(t.get("price_step"));
		double price = number(t.get("goods_price"));
		double over = number(t.get("goods_marketprice")) - price;
		for (int i = 0; i < t.getIntValue("count"); i++) {
			double p = price + (i % 4) * step;
			JSONObject g = new JSONObject(true);
			g.putAll(t);
			g.keySet().removeAll(List.of("first_id", "count", "price_step"));
			g.put("goods_id", String.valueOf(first + i));
			g.put("goods_name", String.format(Locale.ROOT, t.getString("goods_name"), i + 1));
			g.put("goods_price", money(p));
			g.put("goods_marketprice", money(p + over));
			g.put("goods_image", IMAGE_BASE + "/store/goods/" + g.getString("store_id") + "/" + (first + i) + ".png");
			addGoods(g);
		}
	}

	// ---------------------------------------------------------------- seed look-ups

	public JSONObject store(String storeId) {
		return storeById.get(storeId);
	}

	public JSONObject goods(String goodsId) {
		return goodsById.get(goodsId);
	}

	public JSONObject area(String areaId) {
		return areaById.get(areaId);
	}

	/** "province city area" (names joined by spaces) of an area, from the top down. */
	public String areaInfo(String areaId) {
		String info = "";
		for (JSONObject a = area(areaId); a != null; a = area(a.getString("area_parent_id"))) {
			info = info.isEmpty() ? a.getString("area_name") : a.getString("area_name") + " " + info;
		}
		return info;
	}

	/** Children of an area, in seed order; "0" (or null) gives the provinces. */
	public List<JSONObject> areaChildren(String parentId) {
		return children(areas, "area_parent_id", parentId);
	}

	/** Classes under a parent, in seed order; "0" (or null) gives the top classes. */
	public List<JSONObject> classesByParent(String parentId) {
		return children(classes, "gc_parent_id", parentId);
	}

	private static List<JSONObject> children(List<JSONObject> all, String parentKey, String parentId) {
		String p = parentId == null || parentId.isEmpty() ? "0" : parentId;
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject o : all) {
			if (p.equals(o.getString(parentKey))) {
				list.add(o);
			}
		}
		return list;
	}

	/** The top class of a class (itself for a top class), or null for an unknown id. */
	private String topClassId(String gcId) {
		JSONObject c = classById.get(gcId);
		while (c != null && !"0".equals(c.getString("gc_parent_id"))) {
			c = classById.get(c.getString("gc_parent_id"));
		}
		return c == null ? null : c.getString("gc_id");
	}

	/** The goods of a store in seed order, or of a class of it (null for all): a top class takes in its
	 * sub-classes' goods. */
	public List<JSONObject> goodsOfStore(String storeId, String gcId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject g : goods) {
			if (g.getString("store_id").equals(storeId) && (gcId == null || gcId.isEmpty()
					|| gcId.equals(g.getString("gc_id")) || gcId.equals(g.getString("gc_id_1")))) {
				list.add(g);
			}
		}
		return list;
	}

	/** Adds delta pieces to the stock of the goods. */
	public void addStock(String goodsId, int delta) {
		JSONObject g = goods(goodsId);
		g.put("goods_storage", String.valueOf(g.getIntValue("goods_storage") + delta));
	}

	/** {"start_fee":..,"freight":..} of a store for a delivery area: the area's own entry, else the store's. */
	public JSONObject fee(String storeId, String areaId) {
		JSONObject s = store(storeId);
		JSONObject f = new JSONObject(true);
		f.put("start_fee", s.getString("start_fee"));
		f.put("freight", s.getString("freight"));
		for (Object o : s.getJSONArray("area_fees")) {
			JSONObject a = (JSONObject) o;
			if (a.getString("area_id").equals(areaId)) {
				f.put("start_fee", a.getString("start_fee"));
				f.put("freight", a.getString("freight"));
			}
		}
		return f;
	}

	/** Open for orders: store_state "1" (not closed down) and own_state "1" (not shut for the day). */
	public boolean isOpen(JSONObject store) {
		return store != null && "1".equals(store.getString("store_state")) && "1".equals(store.getString("own_state"));
	}

	public boolean isPromoted(JSONObject goods) {
		String t = goods.getString("promotion_type");
		return "xianshi".equals(t) || "groupbuy".equals(t);
	}

	/** What one piece costs now: the promotion price of a promoted goods, else goods_price. */
	public String salePrice(JSONObject goods) {
		return isPromoted(goods) ? goods.getString("promotion_price") : goods.getString("goods_price");
	}

	/** A store as the app's Shop reads it. */
	public JSONObject shopView(JSONObject store) {
		return pick(store, "store_id", "store_name", "store_state", "own_state", "live_store_address",
				"live_store_tel", "store_avatar_url");
	}

	/** Goods as the app's Goods reads it: the flags always sent, goods_pro_price the price it sells at now. */
	public JSONObject goodsView(JSONObject g) {
		JSONObject v = pick(g, "goods_id", "store_id", "gc_id", "goods_name", "goods_jingle", "goods_price",
				"goods_marketprice", "goods_storage", "promotion_type", "promotion_price");
		v.put("goods_pro_price", salePrice(g));
		v.put("goods_image_url", g.getString("goods_image"));
		v.put("group_flag", String.valueOf("groupbuy".equals(g.getString("promotion_type"))));
		v.put("xianshi_flag", String.valueOf("xianshi".equals(g.getString("promotion_type"))));
		return v;
	}

	/** A new object with those keys of o that are set, in that order. */
	public static JSONObject pick(JSONObject o, String... keys) {
		JSONObject v = new JSONObject(true);
		for (String k : keys) {
			if (o.get(k) != null) {
				v.put(k, o.get(k));
			}
		}
		return v;
	}

	/** The first object of the list whose key has that value, or null. */
	public static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject o : list) {
			if (value != null && value.equals(o.getString(key))) {
				return o;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- users and per-user state

	public User userByKey(String key) {
		return usersByKey.get(key);
	}

	/** The user with this phone, created (with a new key) on first sign-in. */
	public User signIn(String phone) {
		User u = usersByPhone.get(phone);
		if (u == null) {
			u = new User(String.valueOf(nextId("member")), phone, UUID.randomUUID().toString().replace("-", ""));
			usersByPhone.put(phone, u);
			usersByKey.put(u.key, u);
		}
		return u;
	}

	/** 1, 2, 3... per kind ("member", "cart", "address", "order", ...). */
	public int nextId(String kind) {
		int id = lastIds.getOrDefault(kind, 0) + 1;
		lastIds.put(kind, id);
		return id;
	}

	// ---------------------------------------------------------------- numbers

	/** "12.50" */
	public static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** A number from a string or number value; 0 for null or garbage. */
	public static double number(Object v) {
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		try {
			return v == null ? 0 : Double.parseDouble(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
