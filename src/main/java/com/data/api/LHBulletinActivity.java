/*
 * Shows a bulletin web page full screen, with a thin horizontal progress bar along the top that
 * tracks loading. Callers build the intent extra with getBulletinBundle and attach it under
 * INTENT_EXTRA_NAME; onCreate reads the URL back from it. The WebView is built in code, exposes a
 * WindowObject to page scripts, and has its timers paused and resumed with the activity lifecycle.
 * onDestroy detaches and destroys it.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LHBulletinActivity extends Activity {
	private RelativeLayout mBulletinView;
	private WebView webview;
	/**
	 * Key of the URL inside the nested bundle, not an intent extra name itself.
	 */
	public static final String bulletin_url = "bulletin";
	public static final String INTENT_EXTRA_NAME = "bulletin_bundle";

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int resourceId = getResources().getIdentifier("tsi_bulletin_layout", "layout", getPackageName());
		setContentView(resourceId);

		mBulletinView = (RelativeLayout) this.findViewById(getResources().getIdentifier("root", "id", getPackageName()));

		Intent intent = getIntent();
		// The URL sits in a nested bundle; launching without INTENT_EXTRA_NAME makes
		// getBundleExtra return null and onCreate fail.
		String url = intent.getBundleExtra(INTENT_EXTRA_NAME).getString(bulletin_url);

		// Created before the WebView so the chrome client can capture it; it is added to the
		// layout after the WebView so it draws on top.
		final ProgressBar pbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);

		webview = new WebView(this);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true); // 设置允许访问文件数据
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webview.getSettings().setBuiltInZoomControls(false);
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

		// 设置缓存
		settings.setAppCacheEnabled(true);
		settings.setDatabaseEnabled(true);

		RelativeLayout.LayoutParams pweb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webview.setLayoutParams(pweb);
		try {
			// Transparent background plus software rendering lets the page show through to the
			// layout behind it.
			webview.setBackgroundColor(Color.TRANSPARENT);
			Drawable background = webview.getBackground();
			if (background != null) {
				background.setAlpha(0);
			}
			webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Hides the bar once loading reaches 100 and shows it again if a later load
				// starts.
				if (newProgress >= 100) {
					pbar.setVisibility(View.GONE);
				} else {
					if (pbar.getVisibility() == View.GONE)
						pbar.setVisibility(View.VISIBLE);
					pbar.setProgress(newProgress);
				}
			}
		});

		WindowObject winObj = new WindowObject(this);
		// Page JavaScript reaches winObj's annotated methods under the global name "winObj".
		webview.addJavascriptInterface(winObj, "winObj");
		webview.loadUrl(url);
		mBulletinView.addView(webview);

		// A 3-pixel-high bar placed 2 pixels below the top of the root layout.
		RelativeLayout.LayoutParams pb = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 3);
        pb.topMargin = 2;
		pbar.setLayoutParams(pb);
		mBulletinView.addView(pbar);
	}



    public static Bundle getBulletinBundle(String url) {
		Bundle bundle = new Bundle();
		bundle.putString(bulletin_url, url);
		return bundle;
	}


	@Override
	public void onPause() {
		super.onPause();
		webview.onPause();
		// pauseTimers affects every WebView in the process, which is why onResume must resume
		// them.
		webview.pauseTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		webview.resumeTimers();
		webview.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.e("TSI_SDK", "onBackPressed");
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check and reset make teardown run once; the view is removed from its parent
		// before destroy().
		if (webview != null) {
			mBulletinView.removeView(webview);
			webview.removeAllViews();
			webview.clearHistory();
			webview.destroy();
			webview = null;
		}
	}

}
