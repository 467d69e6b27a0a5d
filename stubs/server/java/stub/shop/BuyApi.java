// Stand-in for the shop's servers (part of it): confirming cart lines as orders paid on delivery
// (act=member_buy). The hashes handed to the app and sent back are plain Base64 of what they stand for.
package stub.shop;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class BuyApi {

	public static final String WAITING = "待发货";
	private static final String BAD_CART = "购物车信息错误";

	private BuyApi() {
	}

	/** buy_step1 (ifcart=1, cart_id "id|num,..."): datas {store_cart_list: {store_id: {store_name,
	 * store_goods_total, info{start_fee, freight}, goods_list:[Cart... with goods_freight]}}, address_info
	 * (the first address, if any), freight_hash, vat_hash}; fees are those of that address's area. */
	public static Object step1(Request req) {
		List<JSONObject> addresses = req.user.addresses;
		JSONObject address = addresses.isEmpty() ? null : addresses.get(0);
		String areaId = address == null ? null : address.getString("area_id");
		Map<String, List<JSONObject>> byStore = byStore(req);
		if (byStore == null) {
			return Reply.error(BAD_CART);
		}
		JSONObject stores = new JSONObject(true);
		for (Map.Entry<String, List<JSONObject>> e : byStore.entrySet()) {
			JSONObject fee = req.state.fee(e.getKey(), areaId);
			for (JSONObject line : e.getValue()) {
				line.put("goods_freight", ShopState.money(fee.getDoubleValue("freight")));
			}
			JSONObject s = new JSONObject(true);
			s.put("store_name", e.getValue().get(0).getString("store_name"));
			s.put("store_goods_total", ShopState.money(total(e.getValue())));
			s.put("info", fee);
			s.put("goods_list", e.getValue());
			stores.put(e.getKey(), s);
		}
		JSONObject datas = new JSONObject(true);
		datas.put("store_cart_list", stores);
		if (address != null) {
			datas.put("address_info", address);
		}
		datas.put("freight_hash", hash(String.join(",", stores.keySet())));
		datas.put("vat_hash", hash("vat:" + req.user.memberId));
		return Reply.ok(datas);
	}

	/** change_address (area_id, city_id, freight_hash): datas {state, content: {store_id: that area's freight},
	 * allow_offpay, offpay_hash, offpay_hash_batch}, for the stores of freight_hash (else of the cart). */
	public static Object changeAddress(Request req) {
		List<String> storeIds = new ArrayList<>();
		String stores = unhash(req.get("freight_hash"));
		if (stores != null) {
			for (String id : stores.split(",")) {
				if (req.state.store(id) != null) {
					storeIds.add(id);
				}
			}
		} else {
			for (JSONObject line : CartApi.views(req.state, req.user.cart)) {
				if (!storeIds.contains(line.getString("store_id"))) {
					storeIds.add(line.getString("store_id"));
				}
			}
		}
		JSONObject content = new JSONObject(true);
		JSONObject batch = new JSONObject(true);
		for (String id : storeIds) {
			content.put(id, ShopState.money(req.state.fee(id, req.get("area_id")).getDoubleValue("freight")));
			batch.put(id, "1");
		}
		JSONObject datas = new JSONObject(true);
		datas.put("state", "success");
		datas.put("content", content);
		datas.put("allow_offpay", "1");
		datas.put("offpay_hash", hash("offpay:" + req.get("area_id", "")));
		datas.put("offpay_hash_batch", hash(batch.toJSONString()));
		return Reply.ok(datas);
	}

	/** buy_step2 (ifcart=1, cart_id, address_id, remark [{"sid":store_id,"msg":...}], pay_name, the hashes):
	 * one order per store, 待发货, paid on delivery, with the address area's freight; takes the goods from
	 * stock and the lines from the cart. datas {pay_sn}. Refuses an unknown address, goods short of stock,
	 * a store not open, and a store's goods below its start fee. */
	public static Object step2(Request req) {
		JSONObject address = ShopState.find(req.user.addresses, "address_id", req.get("address_id"));
		if (address == null) {
			return Reply.error("请选择收货地址");
		}
		Map<String, List<JSONObject>> byStore = byStore(req);
		if (byStore == null) {
			return Reply.error(BAD_CART);
		}
		for (Map.Entry<String, List<JSONObject>> e : byStore.entrySet()) {
			JSONObject store = req.state.store(e.getKey());
			if (!req.state.isOpen(store)) {
				return Reply.error(store.getString("store_name") + "已打烊，暂不接单");
			}
			for (JSONObject line : e.getValue()) {
				if (line.getIntValue("goods_num") > req.state.goods(line.getString("goods_id")).getIntValue("goods_storage")) {
					return Reply.error(line.getString("goods_name") + " 库存不足");
				}
			}
			if (total(e.getValue()) < req.state.fee(e.getKey(), address.getString("area_id")).getDoubleValue("start_fee")) {
				return Reply.error("没有达到" + store.getString("store_name") + "的起送价");
			}
		}
		Map<String, String> remarks = remarks(req.get("remark"));
		long now = System.currentTimeMillis() / 1000;
		String paySn = String.valueOf(now * 1000 + req.state.nextId("pay") % 1000);
		for (Map.Entry<String, List<JSONObject>> e : byStore.entrySet()) {
			double freight = req.state.fee(e.getKey(), address.getString("area_id")).getDoubleValue("freight");
			int orderId = req.state.nextId("order");
			JSONObject order = new JSONObject(true);
			order.put("order_id", String.valueOf(orderId));
			order.put("order_sn", String.format("%d%04d", now, orderId % 10000));
			order.put("pay_sn", paySn);
			order.put("store_id", e.getKey());
			order.put("store_name", e.getValue().get(0).getString("store_name"));
			order.put("add_time", String.valueOf(now));
			order.put("payment_code", "offline");
			order.put("state_desc", WAITING);
			order.put("goods_amount", ShopState.money(total(e.getValue())));
			order.put("shipping_fee", ShopState.money(freight));
			order.put("order_amount", ShopState.money(total(e.getValue()) + freight));
			JSONObject common = new JSONObject(true);
			common.put("order_message", remarks.getOrDefault(e.getKey(), ""));
			common.put("reciver_name", address.getString("true_name"));
			common.put("reciver_info", ShopState.pick(address, "area_info", "address", "mob_phone"));
			order.put("extend_order_common", common);
			List<JSONObject> goods = new ArrayList<>();
			for (JSONObject line : e.getValue()) {
				req.state.addStock(line.getString("goods_id"), -line.getIntValue("goods_num"));
				req.user.cart.remove(ShopState.find(req.user.cart, "cart_id", line.getString("cart_id")));
				JSONObject og = ShopState.pick(line, "goods_id", "goods_name", "goods_price", "goods_image_url");
				og.put("goods_num", line.getString("goods_num"));
				goods.add(og);
			}
			order.put("extend_order_goods", goods);
			req.user.orders.add(order);
		}
		JSONObject datas = new JSONObject(true);
		datas.put("pay_sn", paySn);
		return Reply.ok(datas);
	}

	/** The chosen cart lines ("id|num,...", each num at least 1) as Cart views, grouped by store in order; null
	 * when one is not in the cart. */
	private static Map<String, List<JSONObject>> byStore(Request req) {
		List<JSONObject> lines = new ArrayList<>();
		for (String item : req.get("cart_id", "").split(",")) {
			String[] idNum = item.split("\\|");
			JSONObject line = ShopState.find(req.user.cart, "cart_id", idNum[0]);
			int num = idNum.length > 1 ? (int) ShopState.number(idNum[1]) : 0;
			if (line == null || num < 1) {
				return null;
			}
			JSONObject chosen = ShopState.pick(line, "cart_id", "goods_id");
			chosen.put("goods_num", num);
			lines.add(chosen);
		}
		Map<String, List<JSONObject>> byStore = new LinkedHashMap<>();
		for (JSONObject v : CartApi.views(req.state, lines)) {
			byStore.computeIfAbsent(v.getString("store_id"), k -> new ArrayList<>()).add(v);
		}
		return byStore;
	}

	private static double total(List<JSONObject> lines) {
		double t = 0;
		for (JSONObject line : lines) {
			t += ShopState.number(line.get("goods_sum"));
		}
		return t;
	}

	/** remark [{"sid":store_id,"msg":text}] as store_id to text; anything else gives none. */
	private static Map<String, String> remarks(String remark) {
		Map<String, String> map = new LinkedHashMap<>();
		try {
			for (Object o : JSON.parseArray(remark == null ? "[]" : remark)) {
				JSONObject r = (JSONObject) o;
				map.put(r.getString("sid"), r.getString("msg"));
			}
		} catch (RuntimeException e) {
			map.clear();
		}
		return map;
	}

	static String hash(String text) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/** What a hash stands for, or null for none or garbage. */
	static String unhash(String hash) {
		try {
			return hash == null || hash.isEmpty() ? null
					: new String(Base64.getUrlDecoder().decode(hash), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
