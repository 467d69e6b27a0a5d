/*
 * Built with the platform's plain spinner row and drop-down layouts; each row's text comes from
 * the Area's toString.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.melbetia.minidrip.model.Area;

import java.util.List;

/**
 * Adapter of the province, city and area Spinners: getItem gives the Area, each row shows its name
 * (Area.toString).
 */
public class MyArrayAdapter extends ArrayAdapter<Area> {

	public MyArrayAdapter(Context context, List<Area> list) {
		super(context, android.R.layout.simple_spinner_item, list);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
