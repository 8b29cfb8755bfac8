// Stand-in for Bugly's CrashReport (com.tencent.bugly:crashreport): the real one takes over the
// default uncaught-exception handler and ends the whole JVM on any uncaught exception in any
// thread, which kills the Robolectric host, and it runs logcat. Here a report goes to the log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
	private static final String TAG = "CrashReport";

	public static void initCrashReport(Context context, String appId, boolean isDebug) {
		Log.i(TAG, "init " + appId);
	}

	public static void postCatchedException(Throwable thr) {
		Log.e(TAG, "caught exception", thr);
	}
}
