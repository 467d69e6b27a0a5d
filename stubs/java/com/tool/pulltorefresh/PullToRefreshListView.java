// Stand-in for the pull-to-refresh widget library's list (the library is not served): a PullToRefreshBase
// around a plain ListView, inflatable from XML; pulling down at the first row refreshes, pulling up at the
// last row loads more.
package com.tool.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView list = new ListView(context);
		list.setId(android.R.id.list);
		return list;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	/** A list without rows shown is at both ends. */
	@Override
	protected boolean isReadyForPull(boolean start) {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		if (start) {
			return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return list.getLastVisiblePosition() >= list.getCount() - 1
				&& last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
