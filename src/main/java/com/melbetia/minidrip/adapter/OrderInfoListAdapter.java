/*
 * Binds per-store cart groups to item_orderinfolist rows. Each row shows the store name, freight,
 * a total that adds the freight to the goods subtotal, a start-fee message and a nested list of
 * the store's goods. getViewHolder attaches a handler that opens GoodsInfoActivity for the tapped
 * goods row of the group at the holder's position. initView fills the row and nests an
 * OrderInfoAdapter.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.GoodsInfoActivity;
import com.melbetia.minidrip.model.Cart;
import com.melbetia.minidrip.model.CartShopList;
import com.melbetia.minidrip.placeholder.OrderInfoListPlaceholder;

import java.text.DecimalFormat;
import java.util.List;

public class OrderInfoListAdapter extends ListAdapterBase<CartShopList, OrderInfoListPlaceholder> {

	public OrderInfoListAdapter(Context context, List<CartShopList> entities) {
		super(context, entities);
	}

	@Override
	protected int getViewId() {
		return R.layout.item_orderinfolist;
	}

	@Override
	protected OrderInfoListPlaceholder getViewHolder(View convertView, final int position) {
		OrderInfoListPlaceholder viewHolder = new OrderInfoListPlaceholder();
		viewHolder.listview = (ListView) convertView.findViewById(R.id.listview);
		viewHolder.listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
				Intent intent = new Intent(getContext(), GoodsInfoActivity.class);
				// position picks the store group and position2 picks the goods row inside it.
				intent.putExtra("goods_id", getList().get(position).getGoods_list().get(position2)
						.getGoods_id());
				getContext().startActivity(intent);
			}
		});
		viewHolder.name = (TextView) convertView.findViewById(R.id.name);
		viewHolder.shipment = (TextView) convertView.findViewById(R.id.shipment);
		viewHolder.total = (TextView) convertView.findViewById(R.id.total);
		viewHolder.start_fee = (TextView) convertView.findViewById(R.id.start_fee);
		viewHolder.message = (LinearLayout) convertView.findViewById(R.id.message);
		// remark is an EditText, so this row collects input rather than only displaying text.
		viewHolder.remark = (EditText) convertView.findViewById(R.id.remark);
		return viewHolder;
	}

	@Override
	protected void initView(OrderInfoListPlaceholder viewHolder, int position) {
		CartShopList item = getItem(position);
		if (null != item) {
			viewHolder.name.setText(item.getStore_name());
			// Freight is read from the first goods entry only and added to the store subtotal; for
			// example a subtotal of "12.5" and freight "3" give 15.5, shown as "15.50". Both
			// strings must parse as numbers, and goods_list needs at least one entry, since get(0)
			// throws on an empty list.
			Float total = Float.parseFloat(item.getStore_goods_total())
					+ Float.parseFloat(item.getGoods_list().get(0).getGoods_freight());
			DecimalFormat df = new DecimalFormat("0.00");
			viewHolder.total.setText(df.format(total));
			// A start_fee of zero hides the whole message layout; any other value is shown as the
			// received text.
			if (Float.parseFloat(item.getInfo().getStart_fee()) == 0) {
				viewHolder.message.setVisibility(View.GONE);
			} else {
				viewHolder.start_fee.setText(item.getInfo().getStart_fee());
			}
			viewHolder.shipment.setText(item.getGoods_list().get(0).getGoods_freight());
			OrderInfoAdapter adapter = new OrderInfoAdapter(getContext(), item.getGoods_list());
			viewHolder.listview.setAdapter(adapter);
			setListViewHeight(viewHolder.listview);
		}
	}
}
