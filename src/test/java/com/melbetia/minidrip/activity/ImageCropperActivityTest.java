/*
 * Writes a 200x100 red PNG to the app's files, opens the cropper with its file uri in the "uri"
 * extra, and checks the shown bitmap, the rotate button, confirm and cancel. Confirm must finish
 * with RESULT_OK and a "file" extra naming a JPEG whose crop is square and fits the turned image;
 * cancel must finish with RESULT_CANCELED.
 */
package com.melbetia.minidrip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.melbetia.minidrip.AppTest;
import com.melbetia.minidrip.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropperActivityTest extends AppTest {

	/**
	 * Each call overwrites the same photo.png, so every test starts from the same red 200x100
	 * picture.
	 */
	private static ImageCropperActivity start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Width and height differ so a quarter turn is visible: the shown bitmap goes from 200
		// wide, 100 high to 100 wide, 200 high.
		Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		File file = new File(context.getFilesDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent(context, ImageCropperActivity.class).putExtra("uri", Uri.fromFile(file));
		return Robolectric.buildActivity(ImageCropperActivity.class, intent).setup().get();
	}

	private static Bitmap shown(Activity activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.croppedImage)).getDrawable()).getBitmap();
	}

	@Test
	public void showsTheImageTurnsItAndSavesTheCroppedJpeg() throws Exception {
		ImageCropperActivity activity = start();
		assertEquals(200, shown(activity).getWidth());
		assertEquals(100, shown(activity).getHeight());

		activity.findViewById(R.id.rotation).performClick();
		assertEquals(100, shown(activity).getWidth());
		assertEquals(200, shown(activity).getHeight());

		activity.findViewById(R.id.confirm).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		File saved = new File(shadowOf(activity).getResultIntent().getStringExtra("file"));
		byte[] jpeg;
		try (InputStream in = new FileInputStream(saved)) {
			jpeg = in.readAllBytes();
		}
		// Joins the first two bytes big-endian; a JPEG starts with 0xFF then 0xD8, giving 0xFFD8,
		// so this proves the saved file holds JPEG data whatever its name.
		assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
		Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The crop window keeps the 10:10 ratio the screen sets, inside the turned 100x200 image.
		assertEquals(cropped.getWidth(), cropped.getHeight());
		// After the turn the image is 100 wide, so a square crop can be at most 100 on a side.
		assertTrue(cropped.getWidth() <= 100);
	}

	@Test
	public void cancelFinishesWithoutAResult() throws Exception {
		ImageCropperActivity activity = start();
		activity.findViewById(R.id.cancel).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
