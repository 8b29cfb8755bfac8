/*
 * Further lifecycle hooks, which GameApi reaches through IAdapterExtend.activityExtendProxy().
 */
package com.selvevik.game.api.connector;

import android.app.Activity;
import android.content.res.Configuration;

public interface IActivityExtend {
	void onStart(Activity activity);

	void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

	void onConfigurationChanged(Activity activity, Configuration newConfig);

	void onBackPressed(Activity activity);
}
