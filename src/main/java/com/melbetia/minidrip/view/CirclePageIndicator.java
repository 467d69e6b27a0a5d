package com.melbetia.minidrip.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.melbetia.minidrip.R;

/**
 * One dot per page of a ViewPager, the current page's dot filled. It listens to the pager itself and hands
 * every page change on to the listener given with setOnPageChangeListener. The pager's adapter is read at
 * each layout, so a new adapter set on the pager is shown without binding again.
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private float radius;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int orientation = LinearLayout.HORIZONTAL;
	private boolean centered;
	private boolean snap;

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private int snapPage;
	private float pageOffset;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	private PagerAdapter lastAdapter;
	private int lastCount = -1;

	private final ViewTreeObserver.OnGlobalLayoutListener adapterWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
			int count = getCount();
			if (adapter != lastAdapter || count != lastCount) {
				lastAdapter = adapter;
				lastCount = count;
				if (viewPager != null) {
					currentPage = viewPager.getCurrentItem();
					snapPage = currentPage;
					pageOffset = 0;
				}
				requestLayout();
				invalidate();
			}
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) {
			return;
		}
		Resources res = getResources();
		int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
		int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
		int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
		float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
		float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
		boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
		boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);
		int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
		centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, defaultCentered);
		orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, defaultOrientation);
		pagePaint.setStyle(Paint.Style.FILL);
		pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, defaultPageColor));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, defaultStrokeColor));
		strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, defaultFillColor));
		radius = a.getDimension(R.styleable.CirclePageIndicator_radius, defaultRadius);
		snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, defaultSnap);
		Drawable background = a.getDrawable(R.styleable.CirclePageIndicator_android_background);
		if (background != null) {
			setBackgroundDrawable(background);
		}
		a.recycle();
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (viewPager == view) {
			return;
		}
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		viewPager = view;
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(this);
			currentPage = viewPager.getCurrentItem();
			snapPage = currentPage;
			lastAdapter = viewPager.getAdapter();
			lastCount = getCount();
		}
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		viewPager.setCurrentItem(item);
		currentPage = item;
		snapPage = item;
		pageOffset = 0;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		lastCount = getCount();
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		snapPage = position;
		if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
		}
		invalidate();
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

	private int getCount() {
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(adapterWatcher);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDetachedFromWindow() {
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
		int longSize, longPaddingBefore, longPaddingAfter, shortPaddingBefore;
		if (orientation == LinearLayout.HORIZONTAL) {
			longSize = getWidth();
			longPaddingBefore = getPaddingLeft();
			longPaddingAfter = getPaddingRight();
			shortPaddingBefore = getPaddingTop();
		} else {
			longSize = getHeight();
			longPaddingBefore = getPaddingTop();
			longPaddingAfter = getPaddingBottom();
			shortPaddingBefore = getPaddingLeft();
		}
		float step = radius * 3;
		float strokeWidth = strokePaint.getStrokeWidth();
		float shortOffset = shortPaddingBefore + radius + strokeWidth / 2;
		float longOffset = longPaddingBefore + radius + strokeWidth / 2;
		if (centered) {
			float dots = count * step - radius;
			longOffset += (longSize - longPaddingBefore - longPaddingAfter - dots - strokeWidth) / 2.0f;
		}

		for (int i = 0; i < count; i++) {
			float along = longOffset + i * step;
			drawDot(canvas, along, shortOffset, pagePaint);
			if (strokeWidth > 0) {
				drawDot(canvas, along, shortOffset, strokePaint);
			}
		}

		int page = snap ? snapPage : currentPage;
		if (page >= count) {
			page = count - 1;
		}
		float along = longOffset + page * step;
		if (!snap && page < count - 1) {
			along += pageOffset * step;
		}
		drawDot(canvas, along, shortOffset, fillPaint);
	}

	private void drawDot(Canvas canvas, float along, float across, Paint paint) {
		if (orientation == LinearLayout.HORIZONTAL) {
			canvas.drawCircle(along, across, radius, paint);
		} else {
			canvas.drawCircle(across, along, radius, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (orientation == LinearLayout.HORIZONTAL) {
			setMeasuredDimension(measureLong(widthMeasureSpec, getPaddingLeft() + getPaddingRight()),
					measureShort(heightMeasureSpec, getPaddingTop() + getPaddingBottom()));
		} else {
			setMeasuredDimension(measureShort(widthMeasureSpec, getPaddingLeft() + getPaddingRight()),
					measureLong(heightMeasureSpec, getPaddingTop() + getPaddingBottom()));
		}
	}

	private int measureLong(int measureSpec, int padding) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			return size;
		}
		int count = getCount();
		int result = (int) (padding + count * 2 * radius + Math.max(0, count - 1) * radius
				+ strokePaint.getStrokeWidth() + 1);
		return mode == MeasureSpec.AT_MOST ? Math.min(result, size) : result;
	}

	private int measureShort(int measureSpec, int padding) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			return size;
		}
		int result = (int) (padding + 2 * radius + strokePaint.getStrokeWidth() + 1);
		return mode == MeasureSpec.AT_MOST ? Math.min(result, size) : result;
	}
}
