package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melbetia.minidrip.model.Area;

import java.util.List;

/**
 * Adapter of the province, city and area Spinners: getItem gives the Area, each row shows its name.
 */
public class MyArrayAdapter extends ArrayAdapter<Area> {

	public MyArrayAdapter(Context context, List<Area> list) {
		super(context, android.R.layout.simple_spinner_item, list);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		showName(view, position);
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View view = super.getDropDownView(position, convertView, parent);
		showName(view, position);
		return view;
	}

	private void showName(View view, int position) {
		if (view instanceof TextView) {
			Area area = getItem(position);
			String name = area != null ? area.getName() : null;
			((TextView) view).setText(name != null ? name : "");
		}
	}
}
