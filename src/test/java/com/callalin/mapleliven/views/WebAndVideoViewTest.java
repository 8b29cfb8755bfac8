/*
 * Exercises the notice web page, the image notice, the hand-off to an external browser and the
 * intro video, each opened through Natives the way the engine does. Before each test the game
 * starts, and a JDK HttpServer on a free loopback port serves an asset PNG at /notice.png and a
 * small HTML body at every other path. It answers 200 only for /notice.png and /page.html and 404
 * otherwise, and it is stopped after each test. Closing a notice is checked through the
 * CloseWebView calls recorded by ShadowNatives and through getIsNoticeShow.
 */
package com.callalin.mapleliven.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebAndVideoViewTest extends GameTestBase {
	private HttpServer server;
	private String base;

	@Before
	public void startGameAndServer() throws Exception {
		start(MapleLiveActivity_G_Ch.class);
		settle();
		final byte[] png = readAsset("png/mainmenu/ui_01_ka.png");
		// Port 0 lets the system pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().equals("/notice.png");
			byte[] body = found ? png : "<html>notice</html>".getBytes("UTF-8");
			// The body length is sent as the content length, and try-with-resources closes the
			// stream to end the response.
			exchange.sendResponseHeaders(found || exchange.getRequestURI().getPath().equals("/page.html") ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private byte[] readAsset(String name) throws Exception {
		try (InputStream in = activity.getAssets().open(name)) { return in.readAllBytes(); }
	}

	private boolean back() {
		// Returns whether the activity consumed the back key, which the tests expect to be true
		// while a notice is open.
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void webPageLoadsTheUrlAndClosesByButtonAndBack() {
		Natives.addWebView(base + "/page.html");
		idle();
		WebView web = (WebView) view("noticewebview");
		assertEquals(base + "/page.html", shadowOf(web).getLastLoadedUrl());
		// getIsNoticeShow reports true while the page is open and false once it has closed.
		assertTrue(Natives.getIsNoticeShow(true));
		// the host's WebView loads nothing: it reports the load as a device's would
		shadowOf(web).getWebViewClient().onPageStarted(web, base + "/page.html", null);
		// The start of a load shows a spinner dialog, and the end of the load dismisses it.
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, base + "/page.html");
		assertFalse(spinner.isShowing());
		// the host keeps no focused view for the activity; on a device the game view has it
		shadowOf(activity).setCurrentFocus(((ViewGroup) view("gl_container")).getChildAt(0));
		view("webviewBtnClose").performClick();
		idle();
		assertNull(view("noticewebview"));
		assertEquals(1, ShadowNatives.callsOf("CloseWebView").size());
		assertFalse(Natives.getIsNoticeShow(true));

		Natives.addWebView(base + "/page.html");
		idle();
		assertTrue(back());
		idle();
		assertNull(view("noticewebview"));
		assertEquals(2, ShadowNatives.callsOf("CloseWebView").size());

		// the close button works with no view focused too
		Natives.addWebView(base + "/page.html");
		idle();
		// Clearing the focus covers the case where no view is focused.
		shadowOf(activity).setCurrentFocus(null);
		view("webviewBtnClose").performClick();
		idle();
		assertNull(view("noticewebview"));
		assertEquals(3, ShadowNatives.callsOf("CloseWebView").size());
	}

	@Test
	public void imageNoticeShowsTheDownloadedImageAndClosesByBack() {
		// The check downloads the image and answers true when it loads; addWebImageNoti then shows
		// it.
		assertTrue(Natives.checkAddWebImageNoti(base + "/notice.png"));
		Natives.addWebImageNoti("");
		idle();
		ImageView img = (ImageView) view("titlenotiimg");
		// The shown image is the served asset, identified by its top-left pixel in native graphics
		// mode.
		assertEquals(0xFFC03030, ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(0, 0));
		assertTrue(Natives.getIsNoticeShow(true));
		assertTrue(back());
		idle();
		assertNull(view("titlenotiimg"));
		assertEquals(1, ShadowNatives.callsOf("CloseWebView").size());
		assertFalse(Natives.getIsNoticeShow(true));
	}

	@Test
	public void imageNoticeThatFailsToLoadAnswersFalse() {
		// A 404 answers false, and leaves no image view and no notice flag behind.
		assertFalse(Natives.checkAddWebImageNoti(base + "/missing.png"));
		assertNull(view("titlenotiimg"));
		assertFalse(Natives.getIsNoticeShow(true));
	}

	@Test
	public void externalPageStartsAViewIntent() {
		Natives.callWebpage(base + "/page.html");
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(base + "/page.html", intent.getDataString());
	}

	@Test
	public void videoPlaysAndSkipClosesIt() {
		Natives.addVideoView(base + "/intro.mp4");
		idle();
		VideoView video = (VideoView) view("movieview");
		assertEquals(base + "/intro.mp4", shadowOf(video).getVideoPath());
		// The video state is 0 before preparing and 1 once prepared, when skip also appears; it
		// becomes 2 after skipping, which also removes the video view.
		assertEquals(0, ViewController.GetInstens().GetVideoViewState());
		View skip = view("buttonskip");
		assertEquals(View.INVISIBLE, skip.getVisibility());
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		assertEquals(1, ViewController.GetInstens().GetVideoViewState());
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		idle();
		assertEquals(2, ViewController.GetInstens().GetVideoViewState());
		assertNull(view("movieview"));
	}
}
