// Stand-in for the shop's servers (part of it): a member's orders (act=member_order).
package stub.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class OrderApi {

	public static final String CANCELLED = "已取消";

	private OrderApi() {
	}

	/** order_list (page, curpage): datas {order_group_list:[{add_time (seconds), pay_sn, live_store_tel (of the
	 * group's first store), order_list:[Order...]}]}, one group per confirmation, newest first, with page_total. */
	public static Object list(Request req) {
		Map<String, JSONObject> groups = new LinkedHashMap<>();
		for (JSONObject order : req.user.orders) {
			JSONObject group = groups.get(order.getString("pay_sn"));
			if (group == null) {
				group = new JSONObject(true);
				group.put("add_time", order.getString("add_time"));
				group.put("pay_sn", order.getString("pay_sn"));
				group.put("live_store_tel", req.state.store(order.getString("store_id")).getString("live_store_tel"));
				group.put("order_list", new JSONArray());
				groups.put(order.getString("pay_sn"), group);
			}
			group.getJSONArray("order_list").add(order);
		}
		List<JSONObject> list = new ArrayList<>(groups.values());
		Collections.reverse(list);
		return Reply.paged("order_group_list", list, req, 20);
	}

	/** order_cancel (order_id): an order still 待发货 becomes 已取消 and its goods go back to stock; datas "1". */
	public static Object cancel(Request req) {
		JSONObject order = ShopState.find(req.user.orders, "order_id", req.get("order_id"));
		if (order == null) {
			return Reply.error("订单不存在");
		}
		if (!BuyApi.WAITING.equals(order.getString("state_desc"))) {
			return Reply.error("该订单" + order.getString("state_desc") + "，不能取消");
		}
		order.put("state_desc", CANCELLED);
		for (Object o : order.getJSONArray("extend_order_goods")) {
			JSONObject line = (JSONObject) o;
			req.state.addStock(line.getString("goods_id"), line.getIntValue("goods_num"));
		}
		return Reply.ok("1");
	}
}
