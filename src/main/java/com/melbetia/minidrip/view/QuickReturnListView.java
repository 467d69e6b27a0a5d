/*
 * Two flags drive the footer's three parts. isLoading is set when onLoad is asked and cleared by
 * onLoadComplete. isLoadFull is set by setResultSize. Both scroll callbacks go through loadMore,
 * which asks at most once until onLoadComplete is called. Callers must call onLoadComplete after
 * every page, successful or not, or the list never asks again.
 */
package com.melbetia.minidrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melbetia.minidrip.R;

/**
 * A goods list that loads page after page: its footer (R.layout.listview_footer) tells whether more goods may
 * come, are loading, or all are loaded, and reaching the end of the list asks the OnLoadListener for the next
 * page. The footer is added before any adapter, so getAdapter() is always a HeaderViewListAdapter.
 * The callers ask for 20 goods a page and show two goods a row, so a full page is 10 rows; setResultSize
 * gets the rows of the page just loaded, and fewer than that means the list is complete.
 */
public class QuickReturnListView extends ListView implements AbsListView.OnScrollListener {
	/** Rows of a full page: 20 goods, two a row. */
	private static final int PAGE_ROWS = 10;

	public interface OnLoadListener {
		void onLoad();
	}

	private View loadFull;
	private View more;
	private View loading;
	private OnLoadListener onLoadListener;
	private boolean isLoading;
	/**
	 * Starts false, so a list with rows shows the "more" footer before any page has been sized.
	 */
	private boolean isLoadFull;
	/**
	 * Tracked so onScroll only triggers loading while the list is being moved, not during layout
	 * passes.
	 */
	private int scrollState = SCROLL_STATE_IDLE;

	public QuickReturnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View footer = LayoutInflater.from(context).inflate(R.layout.listview_footer, this, false);
		loadFull = footer.findViewById(R.id.loadFull);
		more = footer.findViewById(R.id.more);
		loading = footer.findViewById(R.id.loading);
		// The false makes the footer unselectable, so taps on it are not taken as item clicks.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	/** The page asked for by onLoad has come (or failed): the list may ask again. */
	public void onLoadComplete() {
		isLoading = false;
		updateFooter();
	}

	/** rows: the rows of the page just loaded; fewer than a full page means all is loaded. */
	public void setResultSize(int rows) {
		// If a page gives 7 rows, 7 < 10 and the list is marked complete. Exactly 10 rows leaves
		// the list open, and the next request may come back empty.
		isLoadFull = rows < PAGE_ROWS;
		updateFooter();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Re-evaluates the footer because the new adapter may have a different row count. The
		// footer parts are hidden while there are no rows.
		updateFooter();
	}

	/** Called after each page; no screen has a quick-return header needing the rows' offsets. */
	public void intItemOffsetY() {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// getCount includes the footer, so this holds when the footer is on screen as scrolling
		// stops, such as after a fling to the end.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Checked only while the list is touched or flinging, so onScroll calls made by layout
		// with the footer visible do not start a load.
		if (scrollState != SCROLL_STATE_IDLE && visibleItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}

	/** Asks for the next page once, when rows are shown, none is loading and more may come. */
	private void loadMore() {
		// getRowCount() == 0 keeps an empty list from asking for a page when only the footer is
		// visible.
		if (onLoadListener == null || isLoading || isLoadFull || getRowCount() == 0) {
			return;
		}
		// Set before onLoad runs, so a listener that calls onLoadComplete at once still leaves
		// isLoading cleared afterwards. It also blocks a second request from a scroll callback
		// fired meanwhile.
		isLoading = true;
		updateFooter();
		onLoadListener.onLoad();
	}

	private int getRowCount() {
		ListAdapter adapter = getAdapter();
		if (adapter == null) {
			return 0;
		}
		// The wrapping adapter's count includes header and footer views, so subtracting them
		// leaves only goods rows; Math.max keeps the result at zero or above.
		return Math.max(0, adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount());
	}

	private void updateFooter() {
		boolean hasRows = getRowCount() > 0;
		show(loadFull, hasRows && isLoadFull);
		show(more, hasRows && !isLoadFull);
		// loading is only shown while more is shown too, never together with loadFull.
		show(loading, hasRows && !isLoadFull && isLoading);
	}

	private static void show(View v, boolean visible) {
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
