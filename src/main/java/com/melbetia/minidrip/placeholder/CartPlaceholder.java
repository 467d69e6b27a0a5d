/*
 * Holds public view references for one cart entry, covering shop selection, goods details,
 * quantity controls and deletion, with no logic.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.ImageView;
import android.widget.TextView;

public class CartPlaceholder {
	public ImageView selectBtn;
	public TextView shopName;
	
	public ImageView goodsImg;
	public TextView goodsName;
	public TextView goodsPrice;
	public TextView goodsTotal;
	public TextView num;
	public TextView cut;
	public TextView add;
	
	public ImageView delete;
}
