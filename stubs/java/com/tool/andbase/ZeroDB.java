// Stand-in for the andbase database helper (the library is not served). The app only creates it
// (MyApplication sets Util.db) and never queries it, so it holds nothing.
package com.tool.andbase;

import android.content.Context;

public class ZeroDB {
	private ZeroDB() {
	}

	public static ZeroDB create(Context context) {
		return new ZeroDB();
	}
}
