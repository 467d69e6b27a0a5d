/*
 * Lists orders, with each row showing the order number and time. Unless type is "04", a row nests
 * a ListView fed by a new OrderListItemAdapter over the order's goods and resized by
 * setListViewHeight. For "04" the row instead reveals do_layout and fills in time, action, fee and
 * state. Tapping the header view or any nested goods row starts OrderInfoActivity for that order,
 * passing the type and branchNo given to the constructor.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.OrderInfoActivity;
import com.melbetia.minidrip.model.Orders;
import com.melbetia.minidrip.placeholder.OrdersPlaceholder;

import java.util.List;

;
public class OrdersAdapter extends ListAdapterBase<Orders,OrdersPlaceholder> {
	private String       type;
	private String       branchNo;
	public OrdersAdapter(Context context, List<Orders> list, String branchNo,String type) {
		super(context, list);
		this.type     = type;
		this.branchNo = branchNo;
	}

	@Override
	protected int getViewId() {
		return R.layout.item_orders;
	}

	@Override
	protected OrdersPlaceholder getViewHolder(View item, final int index) {
		OrdersPlaceholder holder = new OrdersPlaceholder();
		holder.item_listview         = (ListView)item.findViewById(R.id.item_listview);
		holder.order_num             = (TextView)item.findViewById(R.id.order_num);
		holder.order_time            = (TextView)item.findViewById(R.id.order_time);
		holder.view                  = (RelativeLayout)item.findViewById(R.id.view);
		// both the order header and its goods rows open the order details
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),OrderInfoActivity.class);
				intent.putExtra("orderId", OrdersAdapter.this.getItem(index).getOrderId());
				intent.putExtra("type", OrdersAdapter.this.type);
				intent.putExtra("branchNo", OrdersAdapter.this.branchNo);
				getContext().startActivity(intent);
			}
		};
		// The tapped goods position is ignored, so every goods row opens the same whole order.
		holder.item_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getContext(),OrderInfoActivity.class);
				intent.putExtra("orderId", OrdersAdapter.this.getItem(index).getOrderId());
				intent.putExtra("type", OrdersAdapter.this.type);
				intent.putExtra("branchNo", OrdersAdapter.this.branchNo);
				getContext().startActivity(intent);
			}
		});
		holder.view.setOnClickListener(listener);
		holder.do_layout = (RelativeLayout)item.findViewById(R.id.do_layout);
		holder.dotime = (TextView)item.findViewById(R.id.dotime);
		holder.dowhat = (TextView)item.findViewById(R.id.dowhat);
		holder.fee = (TextView)item.findViewById(R.id.fee);
		holder.order_time1 = (TextView)item.findViewById(R.id.order_time1);
		holder.status = (TextView)item.findViewById(R.id.status);
		return holder;
	}

	@Override
	protected void initView(OrdersPlaceholder holder, int position) {
		Orders orders = getItem(position);
		if(orders!=null){
			holder.order_num.setText(orders.getOrderId());
			holder.order_time.setText(orders.getOrderTime());
			// type must be non-null here. The order state goes to the child adapter, which shows
			// it only on the first goods row.
			if(!type.equals("04")){
				// A fresh child adapter is built on every bind in this branch, so the nested list
				// shows this order's goods list.
				OrderListItemAdapter itemAdapter = new OrderListItemAdapter(getContext(), orders.getGoodList(),orders.getOrderState(),type);
				holder.item_listview.setAdapter(itemAdapter);
				// This runs after setAdapter, so the nested list is sized with this order's
				// adapter attached.
				setListViewHeight(holder.item_listview);
			}else{
				// Only this branch makes do_layout visible, and the nested goods list gets no
				// adapter here.
				holder.do_layout.setVisibility(View.VISIBLE);
				holder.dotime.setText(orders.getDotime());
				holder.dowhat.setText(orders.getDowhat());
				holder.fee.setText(orders.getFee());
				holder.order_time1.setText(orders.getOrderTime());
				holder.status.setText(orders.getOrderState());
			}
		}
	}
}
