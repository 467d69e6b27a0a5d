/*
 * Holds views for one order: number, shop, status, a nested goods list, totals, remark, phone, and
 * a cancel text with its own layout.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class OrderPlaceholder {
	public TextView order_sn;
	public TextView shop_name;
	public TextView status;
	public ListView listview;
	public TextView total;
	public TextView shipment;
	public TextView cancel;
	public LinearLayout cancel_layout;
	public TextView remark;
	public TextView tel;
}
