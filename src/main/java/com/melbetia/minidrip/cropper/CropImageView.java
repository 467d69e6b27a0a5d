/*
 * setImageBitmap, init and onSizeChanged all go through updateImageRect. That method fits the
 * bitmap, sets the image matrix, and hands the fitted rectangle to the overlay, which resets its
 * window. getCroppedImage maps the overlay's window back to bitmap pixels by subtracting the image
 * offset and dividing by the fitted scale. So any refit, rotation or size change discards the
 * window the user dragged.
 */
package com.melbetia.minidrip.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melbetia.minidrip.R;

/**
 * The image cropper: the bitmap fitted into the view (R.layout.crop_image_view: the ImageView
 * R.id.ImageView_image under the CropOverlayView R.id.CropOverlayView), a crop window dragged over it, and
 * getCroppedImage() giving the part of the bitmap (at its own resolution) inside the window.
 */
public class CropImageView extends FrameLayout {
	private ImageView imageView;
	private CropOverlayView overlay;
	private Bitmap bitmap;
	private int initWidth;
	private int initHeight;
	/** Where the bitmap is shown within this view, and its scale there. */
	private final RectF imageRect = new RectF();
	/**
	 * Stays 1 until the bitmap has been fitted once.
	 */
	private float scale = 1;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.crop_image_view, this, true);
		imageView = (ImageView) findViewById(R.id.ImageView_image);
		overlay = (CropOverlayView) findViewById(R.id.CropOverlayView);
	}

	/** The crop window keeps the ratio x:y. */
	public void setAspectRatio(int x, int y) {
		overlay.setAspectRatio(x, y);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		updateImageRect();
	}

	/**
	 * width, height: the size of the area the image is shown in (the caller passes its preview's size
	 * before rotating). It fits the image while this view has no size of its own yet; once laid out, the
	 * view's own size is used. The crop window is reset to the image.
	 */
	public void init(int width, int height) {
		// Kept as the fallback area for updateImageRect while getWidth and getHeight are still 0.
		initWidth = width;
		initHeight = height;
		updateImageRect();
	}

	/** Turns the bitmap by degrees (clockwise) and resets the crop window. */
	public void rotateImage(int degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
		// A 90-degree turn swaps width and height, e.g. 2000x1000 becomes 1000x2000, so
		// setImageBitmap refits it.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		setImageBitmap(rotated);
	}

	/** The bitmap being cropped, turned as rotateImage left it. */
	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The part of the bitmap inside the crop window (the whole bitmap before the view is laid out). */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		RectF crop = overlay.getCropRect();
		if (crop == null || crop.isEmpty()) {
			return bitmap;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		// Example: image at left 0, top 150, scale 0.5, window from (50, 200) sized 200x200 gives
		// x 100, y 100, w 400, h 400 in bitmap pixels.
		int x = clamp(Math.round((crop.left - imageRect.left) / scale), 0, bw - 1);
		int y = clamp(Math.round((crop.top - imageRect.top) / scale), 0, bh - 1);
		// The clamps keep the rectangle inside the bitmap and at least 1x1, so createBitmap gets
		// legal bounds even after rounding.
		int w = clamp(Math.round(crop.width() / scale), 1, bw - x);
		int h = clamp(Math.round(crop.height() / scale), 1, bh - y);
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateImageRect();
	}

	/** Fits the bitmap into the view and resets the crop window to it. */
	private void updateImageRect() {
		if (bitmap == null) {
			return;
		}
		int areaW = getWidth();
		int areaH = getHeight();
		// Before layout the area passed to init is used; with neither, nothing is fitted yet.
		if (areaW <= 0 || areaH <= 0) {
			areaW = initWidth;
			areaH = initHeight;
		}
		if (areaW <= 0 || areaH <= 0) {
			return;
		}
		// Fits the whole bitmap and centres it. Example: 2000x1000 in a 1000x800 area gives scale
		// min(0.5, 0.8) = 0.5, a 1000x500 image, left 0 and top 150.
		scale = Math.min((float) areaW / bitmap.getWidth(), (float) areaH / bitmap.getHeight());
		float dw = bitmap.getWidth() * scale;
		float dh = bitmap.getHeight() * scale;
		float left = (areaW - dw) / 2;
		float top = (areaH - dh) / 2;
		Matrix m = new Matrix();
		m.setScale(scale, scale);
		m.postTranslate(left, top);
		imageView.setImageMatrix(m);
		imageRect.set(left, top, left + dw, top + dh);
		overlay.setBitmapRect(imageRect);
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
