/*
 * Binds one goods line of an order into a row, caching its five text views in an
 * OrderListItemPlaceholder. For type "01" the row shows size/unit and quantity; for any other type
 * those two views are hidden. The order status passed to the constructor appears only on row zero.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.model.Goods;
import com.melbetia.minidrip.placeholder.OrderListItemPlaceholder;

import java.util.List;

;
public class OrderListItemAdapter extends ListAdapterBase<Goods,OrderListItemPlaceholder> {
	private String     status;
	private String     type;
	public OrderListItemAdapter(Context context, List<Goods> list,String status,String type) {
		super(context, list);
		this.status       = status;
		this.type         = type;
	}

	@Override
	protected int getViewId() {
		return R.layout.item_order_list_item;
	}

	@Override
	protected OrderListItemPlaceholder getViewHolder(View item, int position) {
		OrderListItemPlaceholder holder = new OrderListItemPlaceholder();
		holder.detail                   = (TextView)item.findViewById(R.id.detail);
		holder.name                     = (TextView)item.findViewById(R.id.name);
		holder.num                      = (TextView)item.findViewById(R.id.num);
		holder.price                    = (TextView)item.findViewById(R.id.price);
		holder.status                   = (TextView)item.findViewById(R.id.status);
		
		return holder;
	}

	@Override
	protected void initView(OrderListItemPlaceholder holder, int position) {
		Goods goods = getItem(position);
		if(goods!=null){
			// Both type and status must be non-null, since equals is called on them here and
			// below.
			if(type.equals("01")){
				holder.detail.setText(goods.getItemSize()+"/"+goods.getUnitNo());
				holder.num.setText(goods.getNum()+goods.getUnitNo());
			}else{
				holder.detail.setVisibility(View.GONE);
				holder.num.setVisibility(View.GONE);
			}
			holder.name.setText(goods.getItemName());
			// This is the line total rounded to two decimals. For example, num 3 and salePrice
			// "1.999" give 5.997, which times 100 is 599.7, rounds to 600 and shows as "6.0". A
			// salePrice that is not a number throws NumberFormatException.
			holder.price.setText("" + (double) Math.round(goods.getNum()*Double.parseDouble(goods.getSalePrice()) * 100) / 100);
			holder.status.setText(status);
			
			// the order status is only shown on the first goods row
			if(position!=0 || status.equals("")){
				// An empty status also hides the view, even on row zero.
				holder.status.setVisibility(View.GONE);
			}
		}
	}
}
