/*
 * Binds Goods records of a placed order to item_orderitem rows, reusing the OrderInfoPlaceholder
 * holder type and its four views; OrderAdapter creates one per order for the nested goods list.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.model.Goods;
import com.melbetia.minidrip.placeholder.OrderInfoPlaceholder;

import java.util.List;

public class OrderItemAdapter extends ListAdapterBase<Goods, OrderInfoPlaceholder> {

	public OrderItemAdapter(Context context, List<Goods> entities) {
		super(context, entities);
	}

	@Override
	protected int getViewId() {
		return R.layout.item_orderitem;
	}

	@Override
	protected OrderInfoPlaceholder getViewHolder(View convertView, int position) {
		OrderInfoPlaceholder viewHolder = new OrderInfoPlaceholder();
		viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
		viewHolder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
		viewHolder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
		viewHolder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
		return viewHolder;
	}

	@Override
	protected void initView(OrderInfoPlaceholder viewHolder, int position) {
		Goods item = getItem(position);
		if (null != item) {
			viewHolder.goods_name.setText(item.getGoods_name());
			// goods_num goes to setText unchanged, unlike the Cart count in OrderInfoAdapter,
			// which is first concatenated into a String.
			viewHolder.goods_num.setText(item.getGoods_num());
			viewHolder.goods_price.setText(item.getGoods_price());
			// The inherited showImage loads the Goods image URL into the row's ImageView.
			showImage(viewHolder.goods_img, item.getGoods_image_url());
		}
	}
}
