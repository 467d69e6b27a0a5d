/*
 * The window lives in crop, and bounds holds the image rectangle given by CropImageView; nothing
 * is drawn or handled until bounds is set. Setting bounds or the ratio recentres the window at the
 * largest size of that ratio. Touches follow one gesture: ACTION_DOWN picks a corner or the
 * inside, MOVE shifts or resizes, and UP or CANCEL ends it. Every change is clamped to bounds.
 */
package com.melbetia.minidrip.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window drawn over CropImageView's image: the image outside the window is dimmed, the window
 * has a border, corner marks and, while it is dragged, guidelines in thirds. Dragging inside moves the window,
 * dragging a corner resizes it; it always stays within the image and keeps its aspect ratio.
 */
public class CropOverlayView extends View {
	private static final int NONE = 0;
	private static final int MOVE = 1;
	private static final int LEFT_TOP = 2;
	private static final int RIGHT_TOP = 3;
	private static final int LEFT_BOTTOM = 4;
	private static final int RIGHT_BOTTOM = 5;

	private RectF bounds;
	private final RectF crop = new RectF();
	/** Width over height of the window. */
	private float ratio = 1;
	/**
	 * Which part is being dragged; also tells onDraw to show the guidelines.
	 */
	private int touched = NONE;
	private float lastX, lastY;

	private float touchRadius;
	private float minSize;
	private float cornerLength;
	private final Paint maskPaint = new Paint();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CropOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sizes are given in dp so the touch area and the minimum window look the same on every
		// screen density.
		touchRadius = dp(24);
		minSize = dp(40);
		cornerLength = dp(16);
		maskPaint.setColor(0xAA000000);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(dp(1.5f));
		guidePaint.setColor(0x99FFFFFF);
		guidePaint.setStrokeWidth(dp(1));
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setStrokeWidth(dp(4));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/** The image's rectangle on screen; the crop window is reset to fit it. */
	public void setBitmapRect(RectF rect) {
		bounds = new RectF(rect);
		resetCrop();
		invalidate();
	}

	/** x:y ratio of the window; the window is reset. */
	public void setAspectRatio(int x, int y) {
		ratio = (float) x / y;
		resetCrop();
		invalidate();
	}

	/** The crop window in this view's coordinates, or null when there is no image. */
	public RectF getCropRect() {
		return bounds == null ? null : new RectF(crop);
	}

	private void resetCrop() {
		if (bounds == null) {
			return;
		}
		// Takes the full width and lowers it when the height would overflow. Example: 400x300
		// bounds with ratio 1 give w 400, h 400 > 300, so the window becomes 300x300 and is
		// centred.
		float w = bounds.width();
		float h = w / ratio;
		if (h > bounds.height()) {
			h = bounds.height();
			w = h * ratio;
		}
		float left = bounds.centerX() - w / 2;
		float top = bounds.centerY() - h / 2;
		crop.set(left, top, left + w, top + h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bounds == null || crop.isEmpty()) {
			return;
		}
		// Four strips cover the dimmed area without overlap: full-width strips above and below the
		// window, and side strips only between its top and bottom.
		canvas.drawRect(bounds.left, bounds.top, bounds.right, crop.top, maskPaint);
		canvas.drawRect(bounds.left, crop.bottom, bounds.right, bounds.bottom, maskPaint);
		canvas.drawRect(bounds.left, crop.top, crop.left, crop.bottom, maskPaint);
		canvas.drawRect(crop.right, crop.top, bounds.right, crop.bottom, maskPaint);
		if (touched != NONE) {
			float w3 = crop.width() / 3;
			float h3 = crop.height() / 3;
			for (int i = 1; i <= 2; i++) {
				canvas.drawLine(crop.left + w3 * i, crop.top, crop.left + w3 * i, crop.bottom, guidePaint);
				canvas.drawLine(crop.left, crop.top + h3 * i, crop.right, crop.top + h3 * i, guidePaint);
			}
		}
		canvas.drawRect(crop, borderPaint);
		// Corner marks are at most half the shorter side, so marks of opposite corners never cross
		// on a small window.
		float len = Math.min(cornerLength, Math.min(crop.width(), crop.height()) / 2);
		drawCorner(canvas, crop.left, crop.top, len, len);
		drawCorner(canvas, crop.right, crop.top, -len, len);
		drawCorner(canvas, crop.left, crop.bottom, len, -len);
		drawCorner(canvas, crop.right, crop.bottom, -len, -len);
	}

	private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
		canvas.drawLine(x, y, x + dx, y, cornerPaint);
		canvas.drawLine(x, y, x, y + dy, cornerPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bounds == null || crop.isEmpty() || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touched = findTouched(x, y);
			if (touched == NONE) {
				// Returning false outside the window lets the rest of the gesture go to other
				// views.
				return false;
			}
			lastX = x;
			lastY = y;
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touched == MOVE) {
				move(x - lastX, y - lastY);
			} else if (touched != NONE) {
				resize(x, y);
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touched = NONE;
			invalidate();
			return true;
		default:
			// Other actions, such as extra pointers, are consumed only while a drag is on.
			return touched != NONE;
		}
	}

	private int findTouched(float x, float y) {
		// Corners are tested before the inside, so a touch near a corner resizes. When the window
		// is smaller than the touch areas, the earlier corner in this order wins.
		if (near(x, y, crop.left, crop.top)) {
			return LEFT_TOP;
		} else if (near(x, y, crop.right, crop.top)) {
			return RIGHT_TOP;
		} else if (near(x, y, crop.left, crop.bottom)) {
			return LEFT_BOTTOM;
		} else if (near(x, y, crop.right, crop.bottom)) {
			return RIGHT_BOTTOM;
		} else if (crop.contains(x, y)) {
			return MOVE;
		}
		return NONE;
	}

	private boolean near(float x, float y, float px, float py) {
		// The touch area is a square of side twice touchRadius around the corner.
		return Math.abs(x - px) <= touchRadius && Math.abs(y - py) <= touchRadius;
	}

	private void move(float dx, float dy) {
		// The step is cut so the window stops at the image edge. Example: with 10 px left of the
		// window, a step of -30 becomes -10.
		dx = clamp(dx, bounds.left - crop.left, bounds.right - crop.right);
		dy = clamp(dy, bounds.top - crop.top, bounds.bottom - crop.bottom);
		crop.offset(dx, dy);
	}

	/** Moves the touched corner to (x, y); the opposite corner stays. */
	private void resize(float x, float y) {
		boolean right = touched == RIGHT_TOP || touched == RIGHT_BOTTOM;
		boolean bottom = touched == LEFT_BOTTOM || touched == RIGHT_BOTTOM;
		float ax = right ? crop.left : crop.right;
		float ay = bottom ? crop.top : crop.bottom;
		// maxW and maxH are the room from the fixed corner to the image edges in the drag
		// direction.
		float maxW = right ? bounds.right - ax : ax - bounds.left;
		float maxH = bottom ? bounds.bottom - ay : ay - bounds.top;
		float w = right ? x - ax : ax - x;
		float h = bottom ? y - ay : ay - y;
		float upper = Math.min(maxW, maxH * ratio);
		float lower = Math.min(Math.max(minSize, minSize * ratio), upper);
		// The larger of the two drag amounts decides the size. upper keeps the window inside the
		// image, and lower keeps both sides at least minSize unless the image is too small.
		// Example: ratio 1, fixed corner (100, 100), bounds reaching 500 by 400, drag to (450,
		// 350): w 350 and h 250 give 350, clamped to 300, so the window ends at (400, 400).
		// Dragging past the fixed corner gives a negative size, which clamps to lower.
		w = clamp(Math.max(w, h * ratio), lower, upper);
		h = w / ratio;
		crop.left = right ? ax : ax - w;
		crop.right = right ? ax + w : ax;
		crop.top = bottom ? ay : ay - h;
		crop.bottom = bottom ? ay + h : ay;
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
}
