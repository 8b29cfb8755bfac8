/*
 * Activity lifecycle hooks a channel implements, each forwarded by GameApi. onCreate also receives
 * the init callback and an opaque params object passed through unchanged.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;
import android.content.Intent;

public interface IActivity {
	void onCreate(Activity activity, IInitCallback callback, Object params);

	void onDestroy(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);

	void onRestart(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Activity activity, Intent intent);
}
