/*
 * Keeps its page dots in sync with a ViewPager along three paths. The pager's callbacks update the
 * current page and scroll offset. A global layout listener, active only while attached, notices a
 * new adapter or page count. setCurrentItem moves the pager and the dots together. currentPage and
 * pageOffset are the only drawing state. setViewPager must be called before setCurrentItem,
 * because setCurrentItem uses the pager directly.
 */
package com.melbetia.minidrip.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.melbetia.minidrip.R;

/**
 * A centred row of dots, one per page of a ViewPager, the current page's dot filled and following the
 * scroll. It listens to the pager itself and hands every page change on to the listener given with
 * setOnPageChangeListener. The pager's adapter is read at each layout, so a new adapter set on the pager
 * is shown without binding again.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	/**
	 * Read once from resources. Dot spacing (3 * radius) and the measured height both derive from
	 * it.
	 */
	private final float radius;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	/**
	 * currentPage is the page on the left during a scroll, and pageOffset runs from 0 to 1 toward
	 * the next page. Together they place the filled dot.
	 */
	private int currentPage;
	private float pageOffset;
	/**
	 * Tracked so onPageSelected can tell a settled selection from one fired mid-scroll.
	 */
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	/**
	 * The adapter and count seen at the last check. The value -1 makes the first layout differ
	 * from any real count, even 0.
	 */
	private PagerAdapter lastAdapter;
	private int lastCount = -1;

	private final ViewTreeObserver.OnGlobalLayoutListener adapterWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
			int count = getCount();
			// Adapters are compared by reference, so swapping in an adapter with the same count
			// still counts as a change. On a change, the dot jumps to the pager's current item
			// with no offset.
			if (adapter != lastAdapter || count != lastCount) {
				lastAdapter = adapter;
				lastCount = count;
				if (viewPager != null) {
					currentPage = viewPager.getCurrentItem();
					pageOffset = 0;
				}
				invalidate();
			}
		}
	};

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		Resources res = getResources();
		radius = res.getDimension(R.dimen.default_circle_indicator_radius);
		pagePaint.setColor(res.getColor(R.color.default_circle_indicator_page_color));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(res.getColor(R.color.default_circle_indicator_stroke_color));
		strokePaint.setStrokeWidth(res.getDimension(R.dimen.default_circle_indicator_stroke_width));
		fillPaint.setColor(res.getColor(R.color.default_circle_indicator_fill_color));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Binding the same pager again does nothing, so its listener and page are not reset.
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			// Clears the old pager's listener so it no longer drives these dots.
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = view;
		if (viewPager != null) {
			// ViewPager.setOnPageChangeListener holds a single listener, so this view takes that
			// slot. Callers give their own listener to the indicator instead, which forwards every
			// event.
			viewPager.setOnPageChangeListener(this);
			currentPage = viewPager.getCurrentItem();
			lastAdapter = viewPager.getAdapter();
			// Records the count now, so the next layout pass does not treat the binding as an
			// adapter change.
			lastCount = getCount();
		}
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Throws NullPointerException if no pager is bound yet. currentPage is set here as well,
		// so the dot moves at once; the pager's scroll callbacks may then refine it.
		viewPager.setCurrentItem(item);
		currentPage = item;
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Only the count is refreshed. currentPage keeps its value, and onDraw clamps it to the
		// last dot.
		lastCount = getCount();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// For a swipe from page 2 to page 3, halfway through, position is 2 and positionOffset is
		// 0.5, so the filled dot is drawn halfway between the second and third dots.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// During a drag or settle, the scroll callbacks already move the dot, and jumping here
		// would make it snap before the animation ends. Only a selection made while idle, such as
		// one set from code, is applied directly.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	/**
	 * Returns zero when there is no pager or no adapter, which makes onDraw draw nothing.
	 */
	private int getCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The listener is added on attach and removed on detach, so the view tree does not keep
		// calling a detached view.
		getViewTreeObserver().addOnGlobalLayoutListener(adapterWatcher);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDetachedFromWindow() {
		// Uses the deprecated name because it exists on every API level;
		// removeOnGlobalLayoutListener needs API 16.
		getViewTreeObserver().removeGlobalOnLayoutListener(adapterWatcher);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Each dot is 2 * radius wide and the dots are spaced step apart, so count dots span count
		// * step - radius. x0 is the first dot's centre once that span is centred in the padded
		// width. With radius 4, no stroke, no padding, width 100 and 3 dots: step = 12, span = 32,
		// x0 = 4 + (100 - 32) / 2 = 38, and the centres are 38, 50 and 62.
		float step = radius * 3;
		float strokeWidth = strokePaint.getStrokeWidth();
		// Puts the top of the dot, including half its stroke, at the top padding.
		float y = getPaddingTop() + radius + strokeWidth / 2;
		float x0 = getPaddingLeft() + radius + strokeWidth / 2
				+ (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - radius) - strokeWidth) / 2;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x0 + i * step, y, radius, pagePaint);
			// The outline is skipped when the stroke width is 0.
			if (strokeWidth > 0) {
				canvas.drawCircle(x0 + i * step, y, radius, strokePaint);
			}
		}
		// Clamped because currentPage can outlive a shrinking adapter. With 3 pages and
		// currentPage 5, the filled dot sits on the third dot.
		int page = Math.min(currentPage, count - 1);
		float x = x0 + page * step;
		// The last dot gets no offset, so an overscroll past the end cannot push the filled dot
		// beyond the row.
		if (page < count - 1) {
			x += pageOffset * step;
		}
		canvas.drawCircle(x, y, radius, fillPaint);
	}

	/** The width the layout gives; the height of one row of dots. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The extra 1 makes up for the int cast dropping any fraction. For example, radius 4 and
		// stroke 1 with no padding give 8 + 1 + 1 = 10. resolveSize then keeps the height within
		// the parent's limit.
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + strokePaint.getStrokeWidth() + 1);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}
}
