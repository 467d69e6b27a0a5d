/*
 * Drives the app from its launcher through the splash, the store list, the home screen and its
 * order and user tabs. It prints each screen's visible texts and saves a PNG of each under
 * target/screens. run() opens each activity with open() and uses next() to advance the main looper
 * until the current one starts another. show() waits a fixed time, then measures, draws and prints
 * the screen. The location and permission are set on the shadows before the store list is opened,
 * and signIn runs before the order and user tabs are clicked.
 */
package com.melbetia.minidrip;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Not a test: the start command (see README). Runs the app as a user starts it, against the shop stand-in:
 * the manifest's application, its launcher, the splash, the store list near a device location, the home
 * screen and its order and user tabs. Prints each screen's texts and saves a PNG of each in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends AppTest {
	/**
	 * Counts the screens saved so far; it prefixes each PNG name so the files sort in the order
	 * shown, e.g. the first is 1-start.png and the third 3-home.png.
	 */
	private int shown;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		// The first activity is taken from the manifest's launcher entry rather than named here,
		// so the run follows whatever the manifest declares.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity start = open(launch);
		show(start, "start");

		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(38.9195);
		here.setLongitude(121.6475);
		// The permission and the last known fix are set before open(next(start)), so the store
		// screen finds them when it is created.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		Activity location = open(next(start));
		ListView stores = (ListView) location.findViewById(R.id.listview);
		// Waits for an adapter on the list as the sign that the stores have been loaded.
		waitFor(() -> stores.getAdapter() != null);
		show(location, "stores");

		// Clicking the first store is what starts the home screen that next() then picks up.
		shadowOf(stores).performItemClick(0);
		Activity main = open(next(location));
		// A non-empty home title is taken as the sign that the home screen has loaded.
		waitFor(() -> ((TextView) main.findViewById(R.id.title)).length() > 0);
		show(main, "home");

		signIn("13800138000");
		main.findViewById(R.id.order).performClick();
		show(main, "orders");
		main.findViewById(R.id.user).performClick();
		show(main, "me");
	}

	private static Activity open(Intent intent) throws Exception {
		System.out.println("\nopening " + intent.getComponent().getClassName());
		// The class is loaded by name from the intent's component, so any activity the app starts
		// can be opened this way; setup() takes it through create, start and resume until it is
		// visible.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	/** The next screen the activity starts, letting time pass (the splash) until it does. */
	private static Intent next(Activity activity) throws Exception {
		// A one-element array lets the lambda hand the found intent out, since a lambda cannot
		// assign a local variable.
		Intent[] next = new Intent[1];
		waitFor(() -> {
			// Each poll moves the main looper on by 100 ms so that delayed posts such as the
			// splash delay run; getNextStartedActivity also consumes the intent it returns.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return (next[0] = shadowOf(activity).getNextStartedActivity()) != null;
		});
		return next[0];
	}

	/** Lets the answers and images come, then prints the screen's texts and draws it into a PNG. */
	private void show(Activity activity, String name) throws Exception {
		// A fixed 1.5 s wall-clock wait rather than a condition, since no single sign shows that
		// all answers and images are in.
		long end = System.currentTimeMillis() + 1500;
		waitFor(() -> System.currentTimeMillis() > end);
		View root = activity.getWindow().getDecorView();
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// The decor view is measured and laid out at the full display size, 360×640 dp from the
		// Config qualifiers, so the drawing matches a phone screen.
		root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, dm.widthPixels, dm.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", String.format("%d-%s.png", ++shown, name));
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") -> " + file);
		print(root);
	}

	private static void print(View view) {
		// isShown also checks the ancestors, so a hidden view and its whole subtree are skipped.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out of the printout.
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
