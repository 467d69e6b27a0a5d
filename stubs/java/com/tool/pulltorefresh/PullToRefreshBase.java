// Stand-in for the pull-to-refresh widget library (the library is not served): a vertical LinearLayout
// holding a scrollable view between two small text labels. Dragging down past a threshold while the view is
// at its top and letting go calls onPullDownToRefresh; dragging up while it is at its end calls
// onPullUpToRefresh (each only when the Mode allows it); onRefreshComplete ends the refreshing state.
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

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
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

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * density);
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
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

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its first row from the top, so a downward drag means refresh. */
	protected abstract boolean isReadyForPullStart();

	/** True when the view shows its last row to the bottom, so an upward drag means load more. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode == null ? Mode.DISABLED : mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
		pull = NONE;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || refreshing) {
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
		if (mode == Mode.DISABLED || refreshing) {
			return super.onTouchEvent(ev);
		}
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = y;
			pull = NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (checkPull(y)) {
				showPulling(y);
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (checkPull(y) && Math.abs(y - startY) >= threshold) {
				startRefreshing();
			} else {
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		default:
			return true;
		}
	}

	/** Decides once per gesture whether it is a pull, from the distance dragged and where the view stands. */
	private boolean checkPull(float y) {
		if (pull == NONE) {
			float dy = y - startY;
			if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
				pull = START;
			} else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
				pull = END;
			}
		}
		return pull != NONE;
	}

	private void showPulling(float y) {
		boolean far = Math.abs(y - startY) >= threshold;
		if (pull == START) {
			header.setText(far ? "松开刷新" : "下拉刷新");
			header.setVisibility(VISIBLE);
		} else {
			footer.setText(far ? "松开加载更多" : "上拉加载更多");
			footer.setVisibility(VISIBLE);
		}
	}

	private void startRefreshing() {
		int which = pull;
		refreshing = true;
		pull = NONE;
		if (which == START) {
			header.setText("正在刷新…");
			header.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onPullDownToRefresh(this);
			}
		} else {
			footer.setText("正在加载…");
			footer.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onPullUpToRefresh(this);
			}
		}
	}
}
