/*
 * Bundles the five text views that show one order line's fields.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.TextView;

public class OrderListItemPlaceholder {
	public TextView detail;
	public TextView name;
	public TextView price;
	public TextView num;
	public TextView status;
}
