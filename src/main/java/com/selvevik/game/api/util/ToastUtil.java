/*
 * Shows a long toast through the application context rather than the passed one.
 */
package com.selvevik.game.api.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void ShowToast(Context context, String msg) {
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
}
