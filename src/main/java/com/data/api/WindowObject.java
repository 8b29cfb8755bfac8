/*
 * JavaScript bridge that lets page script close the Activity hosting it.
 */
package com.data.api;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

public class WindowObject {
    Activity activity;

    public WindowObject(Activity activity) {
        this.activity = activity;
    }

    /**
     * Posts to the Looper of the thread that builds this object. closeWindow runs on a WebView
     * background thread, so it passes finish() through this handler.
     */
    Handler handler = new Handler();

    @JavascriptInterface
    public void closeWindow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.e("TSI_SDK", "closeWindow");
                activity.finish();
            }
        });
    }

}
