/*
 * Renders Area entries as text rows and marks the chosen one: a chosen area shows its flag view in
 * purple text, and any other area hides the flag and uses black text.
 */
package com.melbetia.minidrip.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melbetia.minidrip.R;
import com.melbetia.minidrip.model.Area;
import com.melbetia.minidrip.placeholder.AreaPlaceholder;

import java.util.List;

public class AreaAdapter extends ListAdapterBase<Area, AreaPlaceholder> {

	public AreaAdapter(Context context, List<Area> list) {
		super(context, list);
	}

	@Override
	protected int getViewId() {
		return R.layout.item_area;
	}

	@Override
	protected AreaPlaceholder getViewHolder(View view, int position) {
		AreaPlaceholder holder = new AreaPlaceholder();
		holder.text = (TextView) view.findViewById(R.id.text);
		holder.flag = view.findViewById(R.id.flag);
		return holder;
	}

	@Override
	protected void initView(AreaPlaceholder holder, int position) {
		final Area area = getItem(position);
		holder.text.setText(area.getName());
		// Each branch sets both the flag visibility and the text colour, so a row never keeps the
		// look of the area it showed before.
		if(area.isChoosen()){
			holder.flag.setVisibility(View.VISIBLE);
			holder.text.setTextColor(getContext().getResources().getColor(R.color.purple));
		}
		else{
			holder.flag.setVisibility(View.GONE);
			holder.text.setTextColor(getContext().getResources().getColor(android.R.color.black));
		}
	}
}
