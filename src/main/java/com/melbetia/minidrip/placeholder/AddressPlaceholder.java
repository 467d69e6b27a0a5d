/*
 * Plain holder of public view references for one address entry, with no logic.
 */
package com.melbetia.minidrip.placeholder;

import android.widget.ImageView;
import android.widget.TextView;

public class AddressPlaceholder {
	public TextView address;
	public TextView tel;
	public TextView name;
	public ImageView delete;
}
