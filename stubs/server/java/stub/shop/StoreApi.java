// Stand-in for the shop's servers (part of it): the stores and the city tree they are found by
// (act=store, act=city&op=get_city).
package stub.shop;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public final class StoreApi {

	/** store/nearby lists the stores within this many metres. */
	public static final int NEARBY_METRES = 20000;

	private StoreApi() {
	}

	/** city/get_city: datas [{province_name, city:[{city_name, area:[{area_id, area_name}]}]}], every province. */
	public static Object cities(Request req) {
		List<JSONObject> provinces = new ArrayList<>();
		for (JSONObject p : req.state.areaChildren("0")) {
			List<JSONObject> cities = new ArrayList<>();
			for (JSONObject c : req.state.areaChildren(p.getString("area_id"))) {
				List<JSONObject> areas = new ArrayList<>();
				for (JSONObject a : req.state.areaChildren(c.getString("area_id"))) {
					areas.add(ShopState.pick(a, "area_id", "area_name"));
				}
				JSONObject city = new JSONObject(true);
				city.put("city_name", c.getString("area_name"));
				city.put("area", areas);
				cities.add(city);
			}
			JSONObject province = new JSONObject(true);
			province.put("province_name", p.getString("area_name"));
			province.put("city", cities);
			provinces.add(province);
		}
		return Reply.ok(provinces);
	}

	/** store/search (city, areaname, page, curpage): datas [Shop...] of the stores in that city's area, paged;
	 * datas.error where it has none. */
	public static Object search(Request req) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject s : req.state.stores) {
			if (name(req, s.getString("city_id")).equals(req.get("city", ""))
					&& name(req, s.getString("area_id")).equals(req.get("areaname", ""))) {
				list.add(req.state.shopView(s));
			}
		}
		return list.isEmpty() ? Reply.error("该地区暂无门店") : Reply.pagedList(list, req, 20);
	}

	/** store/store_map (store_id): a small HTML page naming the store, its address and its coordinates. */
	public static Object map(Request req) {
		JSONObject s = req.state.store(req.get("store_id"));
		String body = s == null ? "<p>店铺不存在</p>"
				: "<h3>" + s.getString("store_name") + "</h3><p>" + s.getString("live_store_address")
						+ "</p><p>纬度 " + s.getString("lat") + "，经度 " + s.getString("lng") + "</p>";
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>门店位置</title></head><body>"
				+ body + "</body></html>";
		return new Reply.Raw(s == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/** store/nearby (lat, lng): datas {province: the province of the nearest store, store_list: [Shop...
	 * with distance in metres, within NEARBY_METRES, nearest first]}. */
	public static Object nearby(Request req) {
		double lat = ShopState.number(req.get("lat"));
		double lng = ShopState.number(req.get("lng"));
		List<JSONObject> stores = new ArrayList<>(req.state.stores);
		stores.sort(Comparator.comparingDouble(s -> metres(lat, lng, s)));
		List<JSONObject> near = new ArrayList<>();
		for (JSONObject s : stores) {
			long d = Math.round(metres(lat, lng, s));
			if (d <= NEARBY_METRES) {
				JSONObject v = req.state.shopView(s);
				v.put("distance", String.valueOf(d));
				near.add(v);
			}
		}
		JSONObject datas = new JSONObject(true);
		datas.put("province", stores.isEmpty() ? "" : name(req, stores.get(0).getString("province_id")));
		datas.put("store_list", near);
		return Reply.ok(datas);
	}

	/** store/get_store_state (store_id): datas {Shop fields..., store_slide:[image URLs]}, read both as Shop
	 * and as Adv. */
	public static Object state(Request req) {
		JSONObject s = req.state.store(req.get("store_id"));
		if (s == null) {
			return Reply.error("店铺不存在");
		}
		JSONObject v = req.state.shopView(s);
		v.put("store_slide", s.getJSONArray("store_slide"));
		return Reply.ok(v);
	}

	private static String name(Request req, String areaId) {
		JSONObject a = req.state.area(areaId);
		return a == null ? "" : a.getString("area_name");
	}

	/** The great-circle distance from a point to a store, in metres. */
	private static double metres(double lat, double lng, JSONObject store) {
		double p1 = Math.toRadians(lat);
		double p2 = Math.toRadians(ShopState.number(store.get("lat")));
		double dp = p2 - p1;
		double dl = Math.toRadians(ShopState.number(store.get("lng")) - lng);
		double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
