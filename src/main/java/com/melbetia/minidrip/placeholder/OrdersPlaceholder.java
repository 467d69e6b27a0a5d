/*
 * Public view references for one order entry: seven text views, two relative layouts, and a list
 * view named for the order's items.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class OrdersPlaceholder {
	public TextView order_num;
	public RelativeLayout view;
	public TextView dotime;
	public TextView status;
	public TextView dowhat;
	public TextView fee;
	public TextView order_time;
	public TextView order_time1;
	public RelativeLayout do_layout;
	public ListView item_listview;
}
