// Stand-in for the pull-to-refresh widget library (the library is not served): a vertical LinearLayout
// holding a scrollable view between two small text labels. Dragging down past a threshold while the view is
// at its top and letting go calls onPullDownToRefresh; dragging up while it is at its end calls
// onPullUpToRefresh (only in Mode BOTH); onRefreshComplete ends the refreshing state.
package com.tool.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * This stub has only two modes, unlike the library, whose Mode also offers DISABLED,
	 * PULL_FROM_END and MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int NONE = 0, START = 1, END = -1;

	private final T refreshableView;
	private final TextView header;
	private final TextView footer;
	private final int touchSlop;
	private final int threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float startY;
	private int pull = NONE;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView label(Context context) {
		TextView view = new TextView(context);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(GONE);
		return view;
	}

	protected abstract T createRefreshableView(Context context);

	/** start: true when the view shows its first row from the top, so a downward drag means refresh;
	 * else true when it shows its last row to the bottom, so an upward drag means load more. */
	protected abstract boolean isReadyForPull(boolean start);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
		pull = NONE;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pull = NONE;
			return false;
		case MotionEvent.ACTION_MOVE:
			return checkPull(ev.getY());
		default:
			return pull != NONE;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return super.onTouchEvent(ev);
		}
		float y = ev.getY();
		boolean far = Math.abs(y - startY) >= threshold;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = y;
			pull = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (checkPull(y)) {
				label().setText(pull == START ? (far ? "松开刷新" : "下拉刷新") : (far ? "松开加载更多" : "上拉加载更多"));
				label().setVisibility(VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (checkPull(y) && far) {
				startRefreshing();
			} else {
				onRefreshComplete();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			break;
		}
		return true;
	}

	/** Decides once per gesture whether it is a pull, from the distance dragged and where the view stands. */
	private boolean checkPull(float y) {
		if (pull == NONE) {
			float dy = y - startY;
			if (dy > touchSlop && isReadyForPull(true)) {
				pull = START;
			} else if (dy < -touchSlop && mode == Mode.BOTH && isReadyForPull(false)) {
				pull = END;
			}
		}
		return pull != NONE;
	}

	/** The label of the pull under way: the header above the view, or the footer below it. */
	private TextView label() {
		return pull == START ? header : footer;
	}

	private void startRefreshing() {
		boolean start = pull == START;
		label().setText(start ? "正在刷新…" : "正在加载…");
		label().setVisibility(VISIBLE);
		refreshing = true;
		pull = NONE;
		if (listener != null) {
			if (start) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		}
	}
}
