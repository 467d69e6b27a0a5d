/*
 * Binds order groups to item_orderlist rows, each showing the group's add time and a nested list
 * of its orders. For every row it builds an OrderAdapter from the group's orders, the shared
 * OrderFragment and the group's store phone. The cancel and call actions in the nested rows
 * therefore work against that group.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.fragment.OrderFragment;
import com.melbetia.minidrip.model.OrderList;
import com.melbetia.minidrip.placeholder.OrderListPlaceholder;
import com.melbetia.minidrip.core.DateHelper;

import java.util.List;

public class OrderListAdapter extends ListAdapterBase<OrderList, OrderListPlaceholder> {

	private OrderFragment fragment;
	
	public OrderListAdapter(Context context, List<OrderList> entities, OrderFragment fragment) {
		super(context, entities);
		this.fragment = fragment;
	}

	@Override
	protected int getViewId() {
		return R.layout.item_orderlist;
	}

	@Override
	protected OrderListPlaceholder getViewHolder(View convertView, int position) {
		OrderListPlaceholder viewHolder = new OrderListPlaceholder();
		viewHolder.listview = (ListView) convertView.findViewById(R.id.listview);
		viewHolder.order_time = (TextView) convertView.findViewById(R.id.order_time);
		return viewHolder;
	}

	@Override
	protected void initView(OrderListPlaceholder viewHolder, int position) {
		OrderList item = getItem(position);
		if (null != item) {
			// add_time is parsed as a long and scaled by 1000 before formatting; for example
			// "1500000000" becomes 1500000000000 before it reaches DateHelper.
			viewHolder.order_time.setText(DateHelper.formatDisplayDate(Long.parseLong(item.getAdd_time()) * 1000));
			OrderAdapter adapter = new OrderAdapter(getContext(), item.getOrder_list(), fragment, item.getLive_store_tel());
			viewHolder.listview.setAdapter(adapter);
			setListViewHeight(viewHolder.listview);
		}
	}
}
