/*
 * Holds a flag view and a text view for one area entry.
 */
package com.melbetia.minidrip.placeholder;

import android.view.View;
import android.widget.TextView;

public class AreaPlaceholder {
	public View flag;
	public TextView text;
}
