// Stand-in for the shop's servers (part of it): a member's delivery addresses and the province/city/area
// lists their forms pick from (act=member_address).
package stub.shop;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public final class AddressApi {

	private AddressApi() {
	}

	/** address_list: datas {address_list:[{address_id, true_name, tel_phone, mob_phone, area_id, city_id,
	 * area_info, address}]}, in the order added (the first is the one an order starts with). */
	public static Object list(Request req) {
		JSONObject datas = new JSONObject(true);
		datas.put("address_list", req.user.addresses);
		return Reply.ok(datas);
	}

	/** area_list (area_id optional): datas {area_list:[{area_id, area_name}]}: the provinces, or the children
	 * of area_id. */
	public static Object areas(Request req) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject a : req.state.areaChildren(req.get("area_id"))) {
			list.add(ShopState.pick(a, "area_id", "area_name"));
		}
		JSONObject datas = new JSONObject(true);
		datas.put("area_list", list);
		return Reply.ok(datas);
	}

	/** address_add (true_name, tel_phone/mob_phone, area_id, city_id, area_info, address): datas {address_id}. */
	public static Object add(Request req) {
		JSONObject a = new JSONObject(true);
		String refusal = fill(req, a);
		if (refusal != null) {
			return Reply.error(refusal);
		}
		a.put("address_id", String.valueOf(req.state.nextId("address")));
		req.user.addresses.add(a);
		return Reply.ok(ShopState.pick(a, "address_id"));
	}

	/** address_edit (address_id and the fields of address_add): datas "1". */
	public static Object edit(Request req) {
		JSONObject a = ShopState.find(req.user.addresses, "address_id", req.get("address_id"));
		if (a == null) {
			return Reply.error("地址不存在");
		}
		String refusal = fill(req, a);
		return refusal != null ? Reply.error(refusal) : Reply.ok("1");
	}

	/** address_del (address_id): datas "1". */
	public static Object delete(Request req) {
		JSONObject a = ShopState.find(req.user.addresses, "address_id", req.get("address_id"));
		if (a == null) {
			return Reply.error("地址不存在");
		}
		req.user.addresses.remove(a);
		return Reply.ok("1");
	}

	/** Sets the form's fields on a, or none of them when refused; the refusal's text, or null. The city and
	 * area_info ("省 市 区") come from the area. */
	private static String fill(Request req, JSONObject a) {
		String name = req.get("true_name", "").trim();
		String phone = req.get("mob_phone", req.get("tel_phone", "")).trim();
		JSONObject area = req.state.area(req.get("area_id"));
		String street = req.get("address", "").trim();
		if (name.isEmpty()) {
			return "请填写收货人姓名";
		}
		if (!phone.matches("\\d{11}")) {
			return "手机号码格式错误";
		}
		if (area == null || !"3".equals(area.getString("area_deep"))) {
			return "请选择所在地区";
		}
		if (street.isEmpty()) {
			return "请填写街道地址";
		}
		a.put("true_name", name);
		a.put("tel_phone", phone);
		a.put("mob_phone", phone);
		a.put("area_id", area.getString("area_id"));
		a.put("city_id", area.getString("area_parent_id"));
		a.put("area_info", req.state.areaInfo(area.getString("area_id")));
		a.put("address", street);
		return null;
	}
}
