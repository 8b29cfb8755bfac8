/*
 * Opens and closes the game's popups by calling Natives the way the engine does, then acts as the
 * player would. The popups covered are the progress spinner, the network waits, the relogin panel,
 * the loading tips, the help pages, the info screen, the fade-in, the debug overlay and engine
 * dialogs. Each test starts the game itself, so startFadesFromBlack can look at the screen before
 * settle has run. Popups are found by resource name through view, by fixed id, or through
 * ShadowDialog's latest dialog. ShadowNatives records the calls that closing or choosing sends
 * back to the engine.
 */
package com.callalin.mapleliven.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

public class PopupsTest extends GameTestBase {

	/** Calls a Java method of Natives as the engine does (most of them are private). */
	private static void engine(String name, Object... args) throws Exception {
		// Picks the first declared method with the given name and argument count regardless of
		// parameter types, invokes it with no receiver, then drains the main looper.
		for (Method m : Natives.class.getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				m.invoke(null, args);
				idle();
				return;
			}
		throw new NoSuchMethodException(name);
	}

	private void game() throws Exception {
		start(MapleLiveActivity_G_Ch.class);
		settle();
	}

	private static void touch(View v) {
		// Sends a bare ACTION_DOWN at (1, 1) with no matching up, for views that react to the
		// press itself rather than to a click.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	private static String message(ProgressDialog d) {
		// Reads the text through the platform's message TextView id.
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void progressSpinnerCentresOnThePointAndCloses() throws Exception {
		game();
		View bar = view("MainProgressbar");
		// Half the bar's width, taken before the bar is opened.
		int half = bar.getWidth() / 2;
		engine("OnOpenProgressbar", 100, 50);
		assertEquals(View.VISIBLE, view("PbLayout").getVisibility());
		// The left margin is the x argument minus half the width, which centres the bar on x 100;
		// a 40-pixel bar would get a margin of 80.
		assertEquals(100 - half, ((LinearLayout.LayoutParams) bar.getLayoutParams()).leftMargin);
		engine("OnCloseProgressbar");
		assertEquals(View.GONE, view("PbLayout").getVisibility());
	}

	@Test
	public void networkPopupsOpenAndClose() throws Exception {
		game();
		engine("OnOpenNetConnect", "connecting");
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		assertEquals("connecting", message(wait));
		engine("OnCloseNetConnect");
		assertFalse(wait.isShowing());

		engine("OnOpenNetSending");
		// The sending indicator is a view with id 16, added to the activity and removed again on
		// close.
		assertNotNull(activity.findViewById(16));
		engine("OnCloseNetSending");
		assertNull(activity.findViewById(16));
	}

	@Test
	public void reloginPanelReconnectsOrQuits() throws Exception {
		game();
		engine("OnOpenRelogin");
		assertEquals("msg 18", ((TextView) view("rl_title")).getText().toString());
		view("Relogin").performClick();
		// Reconnecting calls the engine once and takes the panel down.
		assertEquals(1, ShadowNatives.callsOf("ReConnectLogin").size());
		assertNull(view("Relogin"));

		engine("OnOpenRelogin");
		engine("OnCloseRelogin");
		assertNull(view("Relogin"));

		engine("OnOpenRelogin");
		view("GameClose").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadingScreenShowsTipsUntilClosed() throws Exception {
		game();
		engine("OnOpenGameLoading");
		TextView tip = (TextView) view("tipText");
		assertTrue(tip.getText().toString().startsWith("tip "));
		// Clearing the text first proves that the tip button writes a new tip rather than leaving
		// the old one in place.
		tip.setText("");
		view("tipBtn0").performClick();
		assertTrue(tip.getText().toString().startsWith("tip "));
		engine("OnCloseGameLoading");
		assertNull(view("tipText"));
		// Closing removes the tip screen and notifies LoadingViewClosed exactly once.
		assertEquals(1, ShadowNatives.callsOf("LoadingViewClosed").size());
	}

	@Test
	public void helpFlingsOnePageAtATimeAndClosingTellsTheEngine() throws Exception {
		game();
		engine("OnOpenHelp", "en");
		// the loading popup showed the loading text, and opening help closed it
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("加载中...", message(wait));
		assertFalse(wait.isShowing());
		GalleryForOneFling pages = (GalleryForOneFling) view("helpgallery");
		// The English help has 17 pages; the Korean help opened below has 18.
		assertEquals(17, pages.getCount());
		// A leftward fling from x 500 to x 100 at -5000 pixels per second, which the gallery
		// limits to a single page.
		pages.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 100, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0), -5000, 0);
		// the page scroll reposts itself at once: run it step by step on a moving clock
		for (int i = 0; i < 60; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// After about 960 ms of simulated frames, the gallery has moved exactly one page, and the
		// navigator, read from its private mPosition field, follows it.
		assertEquals(1, pages.getSelectedItemPosition());
		assertEquals(1, (int) ReflectionHelpers.getField(view("helpnavi"), "mPosition"));

		touch(view("helpoutimage"));
		idle();
		assertNull(view("helpgallery"));
		// Touching outside closes help and reports HelpCB with 1.
		assertEquals(Arrays.asList(1), ShadowNatives.callsOf("HelpCB").get(0));

		engine("OnOpenHelp", "ko");
		assertEquals(18, ((GalleryForOneFling) view("helpgallery")).getCount());
		back();
		assertNull(view("helpgallery"));
		// Back closes help the same way, which makes a second HelpCB call.
		assertEquals(2, ShadowNatives.callsOf("HelpCB").size());
	}

	@Test
	public void infoRevealsBuildInfoOnlyAfterItsTapSequence() throws Exception {
		game();
		engine("OnOpenInfo", "info");
		View build = view("buildinfoLayout");
		for (String b : new String[] {"button2", "button1", "button1", "button2"}) touch(view(b));
		// These four touches alone are not enough; adding button1 and then button2 completes the
		// sequence and shows the build info.
		assertEquals(View.GONE, build.getVisibility());
		for (String b : new String[] {"button1", "button2"}) touch(view(b));
		assertEquals(View.VISIBLE, build.getVisibility());
		assertTrue(((TextView) view("buildinfo")).getText().toString().contains(" store"));
		back();
		// Back removes the info screen, and touching imageView2 below does too.
		assertNull(view("imageView1"));

		engine("OnOpenInfo", "info");
		touch(view("imageView2"));
		idle();
		assertNull(view("imageView1"));
	}

	@Test
	public void startFadesFromBlack() throws Exception {
		start(MapleLiveActivity_G_Ch.class);
		idle();
		View fade = activity.findViewById(3);
		// The fade view is up right after start and is gone once settle has let it run.
		assertEquals(View.VISIBLE, fade.getVisibility());
		settle();
		assertEquals(View.GONE, fade.getVisibility());
	}

	@Test
	public void debugOverlayRedrawsWhenEngineMemoryChanges() throws Exception {
		// Set before the game starts so that the debug overlay is created; the finally block
		// resets both statics so later tests see the defaults.
		ShadowNatives.debugInfo = true;
		try {
			game();
			ViewGroup screen = (ViewGroup) view("gl_container");
			DebugView debug = null;
			for (int i = 0; i < screen.getChildCount(); i++)
				if (screen.getChildAt(i) instanceof DebugView) debug = (DebugView) screen.getChildAt(i);
			// Clearing first means any invalidation seen after the memory change is a new one.
			shadowOf(debug).clearWasInvalidated();
			ShadowNatives.useMemory = 1234;
			// the render thread notices the change on one of its frames
			for (int i = 0; i < 100 && !shadowOf(debug).wasInvalidated(); i++) {
				Thread.sleep(50);
				idle();
			}
			assertTrue(shadowOf(debug).wasInvalidated());
			engine("MemoryLog");
			// MemoryLog writes the memory figure from ShadowNatives to the log under the tag read
			// here.
			assertTrue(ShadowLog.getLogsForTag("MapleLive").stream().anyMatch(l -> l.msg.contains("use : 1234")));
		} finally {
			ShadowNatives.debugInfo = false;
			ShadowNatives.useMemory = 0;
		}
	}

	@Test
	public void engineDialogShowsItsMessageAndButtonLabel() throws Exception {
		game();
		Natives.callDialog("title", "the message", "OK", "Cancel");
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("the message", shadowOf(d).getMessage().toString());
		assertEquals("OK", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button of this engine dialog finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backStillClosesTheViewUnderClosedTextDialogs() throws Exception {
		game();
		engine("OnOpenInfo", "info");
		ViewController.GetInstens().showMaxDialog(12, 10);
		idle();
		AlertDialog max = (AlertDialog) ShadowDialog.getLatestDialog();
		// The message ends with both numbers, written as (12/10).
		assertTrue(shadowOf(max).getMessage().toString().endsWith("(12/10)"));
		max.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		ViewController.GetInstens().showUnsupportLangDialog();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Once both text dialogs are dismissed, back still reaches the info screen and closes it.
		back();
		assertNull(view("imageView1"));
	}
}
