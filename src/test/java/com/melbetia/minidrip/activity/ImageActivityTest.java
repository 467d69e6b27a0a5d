/*
 * Checks that the image viewer loads the picture named by the "url" extra, enlarges it on a double
 * tap and closes on back. Native graphics mode gives decoded bitmaps real pixels, so the shown
 * image can be compared with the served one pixel by pixel.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageActivityTest extends AppTest {
	private static final String URL = "http://shop.example/data/upload/goods/7.jpg";

	/**
	 * Reads the top-left pixel of the bitmap the view currently shows, which is enough to tell
	 * whether the served image has replaced whatever was there before.
	 */
	private static int firstPixel(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	private static void tap(ImageView view, long time) {
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void showsTheImageOfTheUrlZoomsOnDoubleTapAndBackCloses() throws Exception {
		Bitmap served;
		// The same URL is fetched directly first, so the expected pixel comes from the served
		// bytes and not from a fixed colour.
		try (InputStream in = new URL(URL).openStream()) {
			served = BitmapFactory.decodeStream(in);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("url", URL);
		ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
		final ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
		// Loading happens asynchronously, so the test waits until the shown corner pixel matches
		// the served one.
		waitFor(() -> firstPixel(photo) == served.getPixel(0, 0));

		float[] before = new float[9], after = new float[9];
		// The matrix is copied before its values are read, so the scale is a snapshot taken before
		// the taps.
		new Matrix(photo.getImageMatrix()).getValues(before);
		long now = SystemClock.uptimeMillis();
		// Two taps 100 ms apart, each a down and an up 10 ms apart at (100,100), make a double
		// tap; a second of idle looper time then lets the zoom settle before the scale is read.
		tap(photo, now);
		tap(photo, now + 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		photo.getImageMatrix().getValues(after);
		// A larger MSCALE_X means the image was drawn wider than before, i.e. zoomed in.
		assertTrue(after[Matrix.MSCALE_X] > before[Matrix.MSCALE_X]);

		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}
}
