/*
 * Holds view references for two goods slots side by side. Each slot has a flag, a layout, an
 * image, texts, two prices and a buy image.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GoodsPlaceholder {
	public TextView flag1;
	public LinearLayout goods1_layout;
	public ImageView goods1_img;
	public TextView goods1_txt;
	public TextView goods1_name;
	public TextView goods1_price1;
	public TextView goods1_price2;
	public ImageView goods1_buy;
	
	public TextView flag2;
	public LinearLayout goods2_layout;
	public ImageView goods2_img;
	public TextView goods2_txt;
	public TextView goods2_name;
	public TextView goods2_price1;
	public TextView goods2_price2;
	public ImageView goods2_buy;
	
	/**
	 * Each slot gets a third price text view, declared here after both slot groups rather than
	 * with its own slot.
	 */
	public TextView goods1_price12;
	public TextView goods2_price12;
}
