/*
 * Builds a full-screen white notice panel in code: a header strip with a close button on its
 * right, and a ProgressWebView below it. The web view loads the URL held in PageTools. Sizes come
 * from PageTools.setDevSize, so they scale with the screen. Closing dismisses the
 * NoticeDialogFragment stored in PageTools and destroys the web view, so that fragment and the URL
 * must be set in PageTools before this panel is built and used.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvevik.game.api.http.ProgressWebView;

@Deprecated
public class NoticeWebLayout extends RelativeLayout {


	public static final int matchparent = LayoutParams.MATCH_PARENT;
	public static final int wrapcontent = LayoutParams.WRAP_CONTENT;

	/**
	 * The close image is loaded from the notice_close drawable resource, not from this asset name.
	 */
	private static final String BACKBUTTON = "notice_close.png";

	private ProgressWebView webView;

	@SuppressLint("ResourceType")
	public NoticeWebLayout(final Activity context) {
		super(context);

		this.setLayoutParams(new LayoutParams(matchparent, matchparent));
		this.setBackgroundColor(Color.WHITE);

		RelativeLayout controlPage = controlPage(context);
		controlPage.setBackgroundColor(Color.TRANSPARENT);
		ImageButton backImageView = backImageView(context, new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Relies on PageTools still holding the fragment that shows this layout.
				PageTools.getInstance().getNoticeDialogFragment().dismiss();
				PageTools.getInstance().getNoticeDialogFragment().onDestroy();
				// webView is assigned at construction before any click can happen; it is paused
				// before destroy().
				webView.onPause();
				webView.destroy();
			}
		}, 1);
		controlPage.addView(backImageView);
		// The id is set before noticeWindow runs, so the web view's BELOW rule can refer to this
		// header.
		controlPage.setId(1);

		String httpUrlString = PageTools.getInstance().getHttpUrlString();
		Log.e("httpurlString","httpurlString:"+httpUrlString);

		webView = noticeWindow(context, httpUrlString, controlPage.getId());


		this.addView(controlPage);
		this.addView(webView);

	}

	//后退
	public ImageButton backImageView(Activity context, OnClickListener listener, int id) {


		ImageButton backBtn = new ImageButton(context);
		// The button height is one fifth of the dialog height; for a 1080x1920 portrait screen,
		// 768 / 5 = 153 pixels.
		LayoutParams param = new LayoutParams(wrapcontent, PageTools.getInstance().setDevSize(context).getY());

		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		backBtn.setAdjustViewBounds(true);
		backBtn.setLayoutParams(param);
		backBtn.setMaxHeight(PageTools.getInstance().setDevSize(context).getY());
		backBtn.setMaxWidth(PageTools.getInstance().setDevSize(context).getX());
		backBtn.setScaleType(ImageView.ScaleType.FIT_CENTER);
		backBtn.setOnClickListener(listener);

		// Resolved by name, so the drawable must exist in the host package; a missing one gives id
		// 0.
		int resourceId  = context.getResources().getIdentifier("notice_close", "drawable", context.getPackageName());
		backBtn.setImageResource(resourceId);

		return backBtn;

	}

	//控制头
	public RelativeLayout controlPage(Activity context) {

		RelativeLayout page = new RelativeLayout(context);
		// The header's height equals the close button's height, so the button fills it vertically.
		LayoutParams pageParam = new LayoutParams(matchparent, PageTools.getInstance().setDevSize(context).getY());

		page.setLayoutParams(pageParam);
		page.setBackgroundColor(Color.WHITE);
		return page;
	}

	//webView
	public ProgressWebView noticeWindow(final Activity context, String url, int id) {

		ProgressWebView webView = new ProgressWebView(context,null);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		LayoutParams pweb  = new LayoutParams(matchparent,  matchparent);
		// Places the web view under the header and gives it the rest of the height.
		pweb.addRule(RelativeLayout.BELOW, id);

		webView.setLayoutParams(pweb);
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url,
										String userAgent, String contentDisposition, String mimetype,
										long contentLength) {
				// Only http and https download links go to an external viewer; any other scheme is
				// ignored.
				if( url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
			}
		});
		webView.loadUrl(url);
		return webView;

	}




}
