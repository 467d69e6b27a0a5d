/*
 * Shows the installed version name, prefixed with "V", and closes the screen when the back view is
 * tapped.
 */
package com.melbetia.minidrip.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melbetia.minidrip.R;

// The app's name and the version the package was built as.
public class AboutActivity extends ActivityBase {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void onLoading(Bundle savedInstanceState) {
		// The version is looked up for this app's own package; if the lookup fails, the trace is
		// printed and the text keeps what the layout gave it.
		try {
			((TextView) findViewById(R.id.text)).setText("V"
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
