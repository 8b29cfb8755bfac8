// Stand-in for the Baidu passport library's debug Log (the vendor SDK is not served): writes to
// android.util.Log.
package com.baidu.sapi2.base.debug;

public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
