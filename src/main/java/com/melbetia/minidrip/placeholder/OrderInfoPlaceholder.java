/*
 * Holds the image and the three text views for one goods line in an order.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.ImageView;
import android.widget.TextView;

public class OrderInfoPlaceholder {
	public ImageView goods_img;
	public TextView goods_name;
	public TextView goods_price;
	public TextView goods_num;
}
