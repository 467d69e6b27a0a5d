// Stand-in for the shop's servers (part of it): a member's cart (act=member_cart). Each line is kept as
// {cart_id, goods_id, goods_num}; its name, price and store are the goods' own when it is shown.
package stub.shop;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public final class CartApi {

	private CartApi() {
	}

	/** member_cart/cart_list: datas {cart_list:[Cart...]}, in the order added. */
	public static Object list(Request req) {
		JSONObject datas = new JSONObject(true);
		datas.put("cart_list", views(req.state, req.user.cart));
		return Reply.ok(datas);
	}

	/** member_cart/cart_add_mobile (goods_id, quantity): adds the goods or raises its count; datas {cart_id}. */
	public static Object add(Request req) {
		String refusal = add(req.state, req.user, req.get("goods_id"), req.getInt("quantity", 1));
		if (refusal != null) {
			return Reply.error(refusal);
		}
		return Reply.ok(ShopState.pick(ShopState.find(req.user.cart, "goods_id", req.get("goods_id")),
				"cart_id"));
	}

	/** member_cart/cart_edit_quantity (cart_id, quantity): datas {quantity, goods_price, total_price}. */
	public static Object editQuantity(Request req) {
		JSONObject line = ShopState.find(req.user.cart, "cart_id", req.get("cart_id"));
		if (line == null) {
			return Reply.error("购物车中没有该商品");
		}
		JSONObject g = req.state.goods(line.getString("goods_id"));
		int quantity = req.getInt("quantity", 0);
		if (quantity < 1) {
			return Reply.error("数量错误");
		}
		if (quantity > g.getIntValue("goods_storage")) {
			return Reply.error("库存不足");
		}
		line.put("goods_num", quantity);
		JSONObject v = views(req.state, List.of(line)).get(0);
		JSONObject datas = new JSONObject(true);
		datas.put("quantity", quantity);
		datas.put("goods_price", v.get("goods_price"));
		datas.put("total_price", v.get("goods_sum"));
		return Reply.ok(datas);
	}

	/** member_cart/cart_del (cart_id): datas "1". */
	public static Object delete(Request req) {
		JSONObject line = ShopState.find(req.user.cart, "cart_id", req.get("cart_id"));
		if (line == null) {
			return Reply.error("购物车中没有该商品");
		}
		req.user.cart.remove(line);
		return Reply.ok("1");
	}

	/** Puts quantity more of the goods into the user's cart; the refusal's text, or null. */
	static String add(ShopState state, ShopState.User user, String goodsId, int quantity) {
		JSONObject g = state.goods(goodsId);
		if (g == null) {
			return "商品不存在";
		}
		if (quantity < 1) {
			return "数量错误";
		}
		if (g.getIntValue("goods_storage") <= 0) {
			return "商品已售罄";
		}
		JSONObject line = ShopState.find(user.cart, "goods_id", goodsId);
		int had = line == null ? 0 : line.getIntValue("goods_num");
		if (had + quantity > g.getIntValue("goods_storage")) {
			return "库存不足";
		}
		if (line == null) {
			line = new JSONObject(true);
			line.put("cart_id", String.valueOf(state.nextId("cart")));
			line.put("goods_id", goodsId);
			user.cart.add(line);
		}
		line.put("goods_num", had + quantity);
		return null;
	}

	/** Cart lines as the app's Cart reads them: cart_id, goods_id, goods_name, goods_price (what one sells at
	 * now), goods_image_url, goods_num, goods_sum, store_id, store_name. */
	static List<JSONObject> views(ShopState state, List<JSONObject> lines) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject line : lines) {
			JSONObject g = state.goods(line.getString("goods_id"));
			JSONObject v = ShopState.pick(line, "cart_id", "goods_id");
			v.put("goods_name", g.getString("goods_name"));
			v.put("goods_price", state.salePrice(g));
			v.put("goods_image_url", g.getString("goods_image"));
			v.put("goods_num", line.getIntValue("goods_num"));
			v.put("goods_sum", ShopState.money(ShopState.number(state.salePrice(g)) * line.getIntValue("goods_num")));
			v.put("store_id", g.getString("store_id"));
			v.put("store_name", state.store(g.getString("store_id")).getString("store_name"));
			list.add(v);
		}
		return list;
	}
}
