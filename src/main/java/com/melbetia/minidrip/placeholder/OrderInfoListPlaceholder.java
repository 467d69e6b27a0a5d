/*
 * Holds views for an order summary: a nested list, a message layout, fee and total texts, an
 * editable remark and a name.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class OrderInfoListPlaceholder {
	public ListView listview;
	public LinearLayout message;
	public TextView total;
	public TextView shipment;
	public TextView start_fee;
	public EditText remark;
	public TextView name;
}
