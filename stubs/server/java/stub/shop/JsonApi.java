// Stand-in for the shop's servers (part of it): another version's JSON posts under /minidrip/*.html
// (goodsDetail, shoppingCartSum, shoppingCartAdd), answered from the same catalogue and carts. They answer
// {"dealResult":"true",...} or {"dealResult":"false","errorMsg":...}; buyerId is the member's key and
// branchNo a store id, itemNo a goods id.
package stub.shop;

import com.alibaba.fastjson.JSONObject;

public final class JsonApi {

	private JsonApi() {
	}

	/** goodsDetail.html (branchNo, itemNo, type): {dealResult, goodsDetail{itemNo, itemName, saleQnty, salePrice,
	 * itemSize, unitNo, productArea, validDay, supName, supAddr, introduce (HTML), picUrl}}. */
	public static Object goodsDetail(Request req) {
		JSONObject g = goodsOfBranch(req);
		if (g == null) {
			return refuse("商品不存在");
		}
		JSONObject store = req.state.store(g.getString("store_id"));
		JSONObject d = new JSONObject(true);
		d.put("itemNo", g.getString("goods_id"));
		d.put("itemName", g.getString("goods_name"));
		d.put("saleQnty", String.valueOf(g.getIntValue("goods_storage")));
		d.put("salePrice", req.state.salePrice(g));
		d.put("itemSize", g.getString("goods_spec"));
		d.put("unitNo", g.getString("goods_unit"));
		d.put("productArea", g.getString("goods_origin"));
		d.put("validDay", g.getString("goods_valid_day"));
		d.put("supName", store.getString("supplier_name"));
		d.put("supAddr", store.getString("supplier_address"));
		d.put("introduce", "<p>" + g.getString("goods_jingle") + "</p><p>规格：" + g.getString("goods_spec") + "/"
				+ g.getString("goods_unit") + "，产地：" + g.getString("goods_origin") + "</p>");
		d.put("picUrl", g.getString("goods_image"));
		JSONObject o = ok();
		o.put("goodsDetail", d);
		return o;
	}

	/** shoppingCartSum.html (buyerId, branchNo): {dealResult, shoppingCartList:[{sum}]}, sum being the count of
	 * goods in the member's whole cart (as the cart badge of the other screens counts). */
	public static Object cartSum(Request req) {
		ShopState.User user = req.state.userByKey(req.get("buyerId"));
		if (user == null) {
			return refuse("请登录");
		}
		int sum = 0;
		for (JSONObject line : user.cart) {
			sum += line.getIntValue("goods_num");
		}
		JSONObject count = new JSONObject(true);
		count.put("sum", String.valueOf(sum));
		JSONObject o = ok();
		o.put("shoppingCartList", new JSONObject[] { count });
		return o;
	}

	/** shoppingCartAdd.html (buyerId, branchNo, itemNo, qnty (or count), type): adds to the member's cart as
	 * member_cart/cart_add_mobile does; {dealResult}. */
	public static Object cartAdd(Request req) {
		ShopState.User user = req.state.userByKey(req.get("buyerId"));
		if (user == null) {
			return refuse("请登录");
		}
		if (goodsOfBranch(req) == null) {
			return refuse("商品不存在");
		}
		String refusal = CartApi.add(req.state, user, req.get("itemNo"), req.getInt("qnty", req.getInt("count", 1)));
		return refusal == null ? ok() : refuse(refusal);
	}

	/** The goods itemNo when it is sold by the store branchNo, else null. */
	private static JSONObject goodsOfBranch(Request req) {
		JSONObject g = req.state.goods(req.get("itemNo"));
		return g != null && g.getString("store_id").equals(req.get("branchNo")) ? g : null;
	}

	private static JSONObject ok() {
		JSONObject o = new JSONObject(true);
		o.put("dealResult", "true");
		return o;
	}

	private static JSONObject refuse(String message) {
		JSONObject o = new JSONObject(true);
		o.put("dealResult", "false");
		o.put("errorMsg", message);
		return o;
	}
}
