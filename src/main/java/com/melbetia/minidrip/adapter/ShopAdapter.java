/*
 * Binds Shop records to item_shop rows with the shop's name, address, avatar and an open or closed
 * badge. getViewHolder finds the row views and attaches handlers that open MapActivity for the
 * shop's store_id or start a call to its live_store_tel. initView fills the views for the shown
 * position. The code matches LocationAdapter except that no distance is shown.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.activity.MapActivity;
import com.melbetia.minidrip.model.Shop;
import com.melbetia.minidrip.placeholder.ShopPlaceholder;

import java.util.List;

public class ShopAdapter extends ListAdapterBase<Shop, ShopPlaceholder> {

	public ShopAdapter(Context context, List<Shop> entities) {
		super(context, entities);
	}

	@Override
	protected int getViewId() {
		return R.layout.item_shop;
	}

	@Override
	protected ShopPlaceholder getViewHolder(View convertView, final int position) {
		ShopPlaceholder viewHolder = new ShopPlaceholder();
		viewHolder.address = (TextView) convertView.findViewById(R.id.adress);
		viewHolder.status = (TextView) convertView.findViewById(R.id.status);
		viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
		viewHolder.map = (LinearLayout) convertView.findViewById(R.id.map);
		viewHolder.map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), MapActivity.class);
				// MapActivity receives the shop's id under the "store_id" extra key.
				intent.putExtra("store_id", getList().get(position).getStore_id());
				getContext().startActivity(intent);
			}
		});
		viewHolder.tel = (LinearLayout) convertView.findViewById(R.id.tel);
		viewHolder.tel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call straight away rather than opening the dialer, and it
				// needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ getList().get(position).getLive_store_tel()));
				getContext().startActivity(intent);
			}
		});
		viewHolder.title = (TextView) convertView.findViewById(R.id.title);
		return viewHolder;
	}

	@Override
	protected void initView(ShopPlaceholder viewHolder, int position) {
		Shop item = getItem(position);
		if (null != item) {
			viewHolder.title.setText(item.getStore_name());
			viewHolder.address.setText(item.getLive_store_address());
			showImage(viewHolder.image, item.getStore_avatar_url());
			// Only when store_state and own_state both equal "1" does the row get the open label
			// with open_bg; store_state "1" with own_state "0", or any other store_state, shows
			// the closed label with closed_bg.
			if (item.getStore_state().equals("1")) {
				if (item.getOwn_state().equals("1")) {
					viewHolder.status.setText("营业");
					viewHolder.status.setBackgroundResource(R.drawable.open_bg);
				} else {
					viewHolder.status.setText("打烊");
					viewHolder.status.setBackgroundResource(R.drawable.closed_bg);
				}
			} else {
				viewHolder.status.setText("打烊");
				viewHolder.status.setBackgroundResource(R.drawable.closed_bg);
			}
		}
	}
}
