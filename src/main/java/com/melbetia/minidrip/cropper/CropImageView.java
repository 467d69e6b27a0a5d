package com.melbetia.minidrip.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * XML attributes (R.styleable.CropImageView): guidelines (0 off, 1 on touch, 2 on), fixAspectRatio,
 * aspectRatioX, aspectRatioY, imageResource.
 */
public class CropImageView extends FrameLayout {
	private ImageView imageView;
	private CropOverlayView overlay;
	private Bitmap bitmap;
	private int initWidth;
	private int initHeight;
	private int aspectX = 1;
	private int aspectY = 1;
	private boolean fixAspectRatio;
	/** Where the bitmap is shown within this view, and its scale there. */
	private final RectF imageRect = new RectF();
	private float scale = 1;

	public CropImageView(Context context) {
		super(context);
		setup(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context, attrs);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context, attrs);
	}

	private void setup(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.crop_image_view, this, true);
		imageView = (ImageView) findViewById(R.id.ImageView_image);
		overlay = (CropOverlayView) findViewById(R.id.CropOverlayView);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		int imageResource = 0;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView, 0, 0);
			overlay.setGuidelines(a.getInt(R.styleable.CropImageView_guidelines,
					CropOverlayView.GUIDELINES_ON_TOUCH));
			fixAspectRatio = a.getBoolean(R.styleable.CropImageView_fixAspectRatio, false);
			aspectX = Math.max(1, a.getInt(R.styleable.CropImageView_aspectRatioX, 1));
			aspectY = Math.max(1, a.getInt(R.styleable.CropImageView_aspectRatioY, 1));
			imageResource = a.getResourceId(R.styleable.CropImageView_imageResource, 0);
			a.recycle();
		}
		overlay.setAspectRatio(aspectX, aspectY, fixAspectRatio);
		if (imageResource != 0) {
			Bitmap b = BitmapFactory.decodeResource(getResources(), imageResource);
			if (b != null) {
				setImageBitmap(b);
			}
		}
	}

	/** The crop window keeps the ratio x:y from now on. */
	public void setAspectRatio(int x, int y) {
		if (x <= 0 || y <= 0) {
			return;
		}
		aspectX = x;
		aspectY = y;
		fixAspectRatio = true;
		overlay.setAspectRatio(aspectX, aspectY, true);
		updateImageRect(true);
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		updateImageRect(true);
	}

	/**
	 * width, height: the size of the area the image is shown in (the caller passes its preview's size
	 * before rotating). It fits the image while this view has no size of its own yet; once laid out, the
	 * view's own size is used. The crop window is reset to the image.
	 */
	public void init(int width, int height) {
		initWidth = width;
		initHeight = height;
		updateImageRect(true);
	}

	/** Turns the bitmap by degrees (clockwise) and resets the crop window. */
	public void rotateImage(int degrees) {
		if (bitmap == null || degrees % 360 == 0) {
			return;
		}
		Matrix m = new Matrix();
		m.postRotate(degrees);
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
		if (crop == null || crop.isEmpty() || imageRect.isEmpty() || scale <= 0) {
			return bitmap;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();
		int x = clamp(Math.round((crop.left - imageRect.left) / scale), 0, bw - 1);
		int y = clamp(Math.round((crop.top - imageRect.top) / scale), 0, bh - 1);
		int w = clamp(Math.round(crop.width() / scale), 1, bw - x);
		int h = clamp(Math.round(crop.height() / scale), 1, bh - y);
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateImageRect(false);
	}

	/** Fits the bitmap into the view; the crop window is reset when asked or when the image moved. */
	private void updateImageRect(boolean reset) {
		if (bitmap == null) {
			imageRect.setEmpty();
			overlay.setBitmapRect(null);
			return;
		}
		int areaW = getWidth();
		int areaH = getHeight();
		if (areaW <= 0 || areaH <= 0) {
			areaW = initWidth;
			areaH = initHeight;
		}
		if (areaW <= 0 || areaH <= 0 || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
			return;
		}
		float s = Math.min((float) areaW / bitmap.getWidth(), (float) areaH / bitmap.getHeight());
		float dw = bitmap.getWidth() * s;
		float dh = bitmap.getHeight() * s;
		float left = (areaW - dw) / 2;
		float top = (areaH - dh) / 2;
		Matrix m = new Matrix();
		m.setScale(s, s);
		m.postTranslate(left, top);
		imageView.setImageMatrix(m);
		RectF rect = new RectF(left, top, left + dw, top + dh);
		if (reset || !rect.equals(imageRect)) {
			imageRect.set(rect);
			scale = s;
			overlay.setBitmapRect(rect);
		}
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}
}
