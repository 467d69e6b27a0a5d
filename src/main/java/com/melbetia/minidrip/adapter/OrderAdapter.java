/*
 * Binds the orders of one order group to item_order rows, each with its own nested goods list, a
 * cancel button and a call button. getViewHolder wires the handlers: cancel posts an order_cancel
 * request and on success asks the owning OrderFragment to reload through sendPost(true), while
 * tapping a goods row opens GoodsInfoActivity. initView fills the row and gives the nested
 * ListView a fresh OrderItemAdapter. OrderListAdapter passes one store phone per group, so tel is
 * shared by every row of this adapter.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.GoodsInfoActivity;
import com.melbetia.minidrip.fragment.OrderFragment;
import com.melbetia.minidrip.model.Goods;
import com.melbetia.minidrip.model.Order;
import com.melbetia.minidrip.placeholder.OrderPlaceholder;
import com.tool.andbase.ZeroHttp;
import com.tool.andbase.http.AjaxCallBack;
import com.tool.andbase.http.AjaxParams;

import java.util.List;

public class OrderAdapter extends ListAdapterBase<Order, OrderPlaceholder> {

	/**
	 * Owning fragment, used only to trigger a reload after a successful cancel.
	 */
	private OrderFragment fragment;
	/**
	 * Store phone for the whole group; a null or empty value hides the call button on every row.
	 */
	private String tel;
	
	public OrderAdapter(Context context, List<Order> entities, OrderFragment fragment, String tel) {
		super(context, entities);
		this.fragment = fragment;
		this.tel = tel;
	}

	@Override
	protected int getViewId() {
		return R.layout.item_order;
	}

	@Override
	protected OrderPlaceholder getViewHolder(View convertView, final int position) {
		OrderPlaceholder viewHolder = new OrderPlaceholder();
		viewHolder.cancel = (TextView) convertView.findViewById(R.id.cancel);
		viewHolder.cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ZeroHttp zeroHttp = new ZeroHttp();
				AjaxParams params = new AjaxParams();
				// act, op, order_id and the key returned by getUserKey together form the cancel
				// request body.
				params.put("act", "member_order");
				params.put("op", "order_cancel");
				params.put("order_id", getItem(position).getOrder_id());
				params.put("key", getUserKey());
				zeroHttp.post("http://shop.example/mobile/index.php", params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						JSONObject jsonObject = JSONObject.parseObject(t);
						// A datas value of "1" means the cancel went through; any other value is
						// read as a JSON object holding an error message, which is shown as a
						// toast.
						if (jsonObject.getString("datas").equals("1")) {
							Toast.makeText(getContext(), "操作成功", Toast.LENGTH_SHORT).show();
							fragment.sendPost(true);
						} else {
							com.melbetia.minidrip.model.Error error = JSONObject.parseObject(
									jsonObject.getString("datas"), com.melbetia.minidrip.model.Error.class);
							Toast.makeText(getContext(), error.getError(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// Network or HTTP failures only show a generic toast and leave the list as
						// it was.
						Toast.makeText(getContext(), "操作失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		viewHolder.listview = (ListView) convertView.findViewById(R.id.listview);
		viewHolder.listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int position2, long arg3) {
				Intent intent = new Intent(getContext(), GoodsInfoActivity.class);
				intent.putExtra("goods_id", getItem(position).getExtend_order_goods().get(position2)
						.getGoods_id());
				getContext().startActivity(intent);

			}
		});
		viewHolder.order_sn = (TextView) convertView.findViewById(R.id.order_sn);
		viewHolder.shipment = (TextView) convertView.findViewById(R.id.shipment);
		viewHolder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
		viewHolder.status = (TextView) convertView.findViewById(R.id.status);
		viewHolder.total = (TextView) convertView.findViewById(R.id.total);
		viewHolder.remark = (TextView) convertView.findViewById(R.id.remark);
		viewHolder.tel = (TextView) convertView.findViewById(R.id.tel);
		// The button is only hidden and keeps its listener, so it cannot be tapped when there is
		// no number.
		if (tel == null || tel.equals("")) {
			viewHolder.tel.setVisibility(View.GONE);
		}
		viewHolder.tel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				getContext().startActivity(intent);
			}
		});
		viewHolder.cancel_layout = (LinearLayout) convertView.findViewById(R.id.cancel_layout);
		return viewHolder;
	}

	@Override
	protected void initView(OrderPlaceholder viewHolder, int position) {
		Order item = getItem(position);
		if (null != item) {
			viewHolder.order_sn.setText(item.getOrder_sn());
			viewHolder.shop_name.setText(item.getStore_name());
			viewHolder.status.setText(item.getState_desc());
			// The cancel area is shown only for orders whose state_desc equals this exact string.
			// Every other state hides it, and both branches set visibility so a reused row does
			// not keep the old setting.
			if (item.getState_desc().equals("待发货")) {
				viewHolder.cancel_layout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.cancel_layout.setVisibility(View.GONE);
			}
			viewHolder.shipment.setText(item.getShipping_fee());
			viewHolder.total.setText(item.getOrder_amount());
			if (item.getExtend_order_common() != null) {
				if (item.getExtend_order_common().getOrder_message() != null) {
					viewHolder.remark.setText(item.getExtend_order_common().getOrder_message());
				}
			}
			// A new item adapter is built on every bind, and setListViewHeight is called after
			// setAdapter so it works on the new adapter's rows.
			OrderItemAdapter adapter = new OrderItemAdapter(getContext(), item.getExtend_order_goods());
			viewHolder.listview.setAdapter(adapter);
			setListViewHeight(viewHolder.listview);
		}
	}
}
