/*
 * Pairs an order time text with a nested list view.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.ListView;
import android.widget.TextView;

public class OrderListPlaceholder {
	public TextView order_time;
	public ListView listview;
}
