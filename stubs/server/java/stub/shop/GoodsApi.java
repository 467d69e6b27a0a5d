// Stand-in for the shop's servers (part of it): the category tree and a store's goods (act=goods_class,
// act=goods).
package stub.shop;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONObject;

public final class GoodsApi {

	/** goods_detail recommends at most this many other goods. */
	public static final int COMMEND = 6;

	private GoodsApi() {
	}

	/** goods_class: without gc_id datas {class_list:[{gc_id, gc_name, text}]} of the top classes; with gc_id
	 * its sub-classes [{gc_id, gc_name}], or class_list "0" where it has none. */
	public static Object classes(Request req) {
		String gcId = req.get("gc_id", "0");
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject c : req.state.classesByParent(gcId)) {
			list.add(ShopState.pick(c, "gc_id", "gc_name", "text"));
		}
		JSONObject datas = new JSONObject(true);
		datas.put("class_list", list.isEmpty() && !gcId.equals("0") ? "0" : list);
		return Reply.ok(datas);
	}

	/** goods/goods_list (store_id, gc_id or keyword, page = page size, curpage, ukey optional): datas
	 * {goods_list:[Goods...]} with page_total; with ukey each goods also has goods_num, its count in the cart. */
	public static Object list(Request req) {
		String storeId = req.get("store_id");
		if (req.state.store(storeId) == null) {
			return Reply.error("店铺不存在");
		}
		String keyword = req.get("keyword", "").trim();
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject g : req.state.goodsOfStore(storeId, req.get("gc_id"))) {
			if (g.getString("goods_name").contains(keyword) || g.getString("goods_jingle").contains(keyword)) {
				JSONObject v = req.state.goodsView(g);
				if (req.user != null) {
					JSONObject line = ShopState.find(req.user.cart, "goods_id", g.getString("goods_id"));
					v.put("goods_num", line == null ? "0" : line.getString("goods_num"));
				}
				list.add(v);
			}
		}
		return Reply.paged("goods_list", list, req, 20);
	}

	/** goods/get_promotion_goods (store_id): datas {goods_list:[Goods...]}, the store's promoted goods, one page. */
	public static Object promotionGoods(Request req) {
		if (req.state.store(req.get("store_id")) == null) {
			return Reply.error("店铺不存在");
		}
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject g : promoted(req)) {
			list.add(req.state.goodsView(g));
		}
		return Reply.paged("goods_list", list, req, Math.max(1, list.size()));
	}

	/** goods/get_promotion_count (store_id): datas {totalcount: "n"}, the store's promoted goods. */
	public static Object promotionCount(Request req) {
		if (req.state.store(req.get("store_id")) == null) {
			return Reply.error("店铺不存在");
		}
		JSONObject datas = new JSONObject(true);
		datas.put("totalcount", String.valueOf(promoted(req).size()));
		return Reply.ok(datas);
	}

	/** goods/goods_detail (goods_id, ukey): datas {goods_info: Goods with spec, unit, origin, valid days and
	 * store; goods_image: its image URL; goods_commend_list: other goods of its store and top class}. */
	public static Object detail(Request req) {
		JSONObject g = req.state.goods(req.get("goods_id"));
		if (g == null) {
			return Reply.error("商品不存在");
		}
		JSONObject info = req.state.goodsView(g);
		info.putAll(ShopState.pick(g, "goods_spec", "goods_unit", "goods_origin", "goods_valid_day"));
		info.put("store_name", req.state.store(g.getString("store_id")).getString("store_name"));
		List<JSONObject> commend = new ArrayList<>();
		for (JSONObject o : req.state.goodsOfStore(g.getString("store_id"), g.getString("gc_id_1"))) {
			if (o != g && commend.size() < COMMEND) {
				commend.add(req.state.goodsView(o));
			}
		}
		JSONObject datas = new JSONObject(true);
		datas.put("goods_info", info);
		datas.put("goods_image", g.getString("goods_image"));
		datas.put("goods_commend_list", commend);
		return Reply.ok(datas);
	}

	private static List<JSONObject> promoted(Request req) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject g : req.state.goodsOfStore(req.get("store_id"), null)) {
			if (req.state.isPromoted(g)) {
				list.add(g);
			}
		}
		return list;
	}
}
