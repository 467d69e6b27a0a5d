/*
 * Picks an images folder under the app's external files directory, or under internal storage when
 * external storage is unavailable. It creates the folder when the object is built.
 */
package com.melbetia.minidrip.util;

import android.content.Context;

import java.io.File;

// The folder where the app keeps the images it makes.
public class FileUtil {
	private final File dir;

	public FileUtil(Context context) {
		File base = context.getExternalFilesDir(null);
		dir = new File(base != null ? base : context.getFilesDir(), "images");
		// Creates any missing parent folders too, and an existing folder is left as it is.
		dir.mkdirs();
	}

	public String getAbsolutePath() {
		return dir.getAbsolutePath();
	}
}
