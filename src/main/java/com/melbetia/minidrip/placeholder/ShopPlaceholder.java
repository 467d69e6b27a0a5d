/*
 * Groups public references to one shop entry's image, text and layout views, with no logic;
 * callers assign and read every field directly.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShopPlaceholder {
	public ImageView image;
	public TextView title;
	public TextView address;
	public LinearLayout map;
	public LinearLayout tel;
	public TextView distance;
	public TextView status;
}
