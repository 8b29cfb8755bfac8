/*
 * Writes debug and error lines to Logcat under one shared tag.
 */
package com.selvevik.game.api.util;

import android.util.Log;

public class LogUtil {
	private static final String TAG = "TSI_SDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
