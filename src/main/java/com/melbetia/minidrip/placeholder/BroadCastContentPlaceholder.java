/*
 * Public view references for one broadcast entry, grouped so a caller can update logo, image,
 * texts and progress bar without fresh lookups.
 */
package com.melbetia.minidrip.placeholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BroadCastContentPlaceholder {
	public ImageView logo;
	public ImageView image;
	public TextView name;
	public RelativeLayout content;
	public TextView time;
	public TextView content_text;
	public ProgressBar progressBar;
	public View view;
}
