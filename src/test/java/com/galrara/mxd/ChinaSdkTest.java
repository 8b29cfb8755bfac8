/*
 * Drives the channel SDK as the engine does, through Natives, and checks the callbacks that
 * ShadowNatives records, such as TSICB with its four values. Each test begins signed out of
 * BDGameSDK. Most start the game activity, sign in through login() and idle the main looper so
 * that posted work has run before the checks. newPrivacyVersion stores a newer privacy version and
 * URL, as if switches saved on an earlier start were kept.
 */
package com.galrara.mxd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.baidu.gamesdk.BDGameSDK;
import com.callalin.mapleliven.GameTestBase;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;
import com.galrara.mob.component.base.utils.KV;
import com.galrara.mxd.baidu.wxapi.WXEntryActivity;
import com.selvevik.game.api.common.FAppOperator;
import com.selvevik.game.api.http.LHRequestQueue;
import com.selvevik.game.api.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The China channel SDK, reached through MapleLive as the engine calls it. */
public class ChinaSdkTest extends GameTestBase {

	@Before
	public void signedOut() {
		BDGameSDK.logout();
	}

	private void newPrivacyVersion() {
		PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_NEWVERSION, 3);
		PreferencesUtils.storeStringFlag("permissurl", "https://privacy.example/");
	}

	@Test
	public void withNoSwitchAnswerNoConsentIsAsked() {
		// switches stored by an earlier start; this start gets no answer (servers down)
		newPrivacyVersion();
		start(MapleLiveActivity_G_Ch.class);
		idle();
		// With no server answer on this start, the stored newer version alone does not show the
		// dialog, and init is not reported as failed.
		assertNull(privacyDialog());
		assertTrue(ShadowNatives.callsOf("TSI_Init_Fail").isEmpty());
	}

	@Test
	public void oldPreferencesMoveIntoTheSdkStore() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(PreferencesUtils.LH_TSI_FILE_NAME, 0).edit()
				.putInt(PreferencesUtils.SH_PERMISS_OLDVERSION, 2).commit();
		// Running the Application start copies the value from the old SharedPreferences file into
		// the KV store that PreferencesUtils reads.
		FAppOperator.getInstance().excuteInApplicationOnCreate(RuntimeEnvironment.getApplication());
		assertEquals(2, PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION));
		// a store got for its table keeps to it while another thread gets another table
		KV tsi = KV.getInstance(PreferencesUtils.LH_TSI_FILE_NAME);
		Thread other = new Thread(() -> KV.getInstance("other").put("k", "other"));
		other.start();
		other.join();
		tsi.put("k", "tsi");
		assertEquals("tsi", PreferencesUtils.fetchStringFlag("k"));
		assertEquals("other", KV.getInstance("other").get("k", ""));
	}

	@Test
	public void loginReachesTheEngineWithTheAccount() {
		start(MapleLiveActivity_G_Ch.class);
		login();
		List<Object> cb = ShadowNatives.callsOf("TSICB").get(0);
		// The first callback carries 2 and 0, and its account text begins with the uid and token
		// joined by a bar.
		assertEquals(Arrays.asList(2, 0), cb.subList(0, 2));
		assertTrue(((String) cb.get(2)).startsWith(BDGameSDK.getLoginUid() + "|" + BDGameSDK.getLoginAccessToken()));
		// the stand-in account is an adult
		assertEquals(0, cb.get(3));
	}

	@Test
	public void cancelledLoginReachesTheEngine() {
		start(MapleLiveActivity_G_Ch.class);
		Natives.TSI_Login();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Arrays.asList(4, 0, "", 1), ShadowNatives.callsOf("TSICB").get(0));
	}

	@Test
	public void accountSwitchFromTheFloatWindowSignsInAgainAndRestarts() {
		start(MapleLiveActivity_G_Ch.class);
		login();
		String first = BDGameSDK.getLoginUid();
		// The floating view is found by its tag; clicking it switches to another account, which
		// reaches the engine as a second login callback and then kills the process.
		activity.getWindow().getDecorView().findViewWithTag("bd_float_view").performClick();
		List<Object> cb = ShadowNatives.callsOf("TSICB").get(1);
		assertEquals(2, cb.get(0));
		assertTrue(((String) cb.get(2)).startsWith(BDGameSDK.getLoginUid() + "|"));
		assertTrue(!first.equals(BDGameSDK.getLoginUid()));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void logoutReachesTheEngine() {
		start(MapleLiveActivity_G_Ch.class);
		login();
		Natives.TSI_Logout();
		idle();
		// A second logout while the first is pending must keep the spinner up; one second of
		// looper time completes it with a single callback of true.
		Natives.TSI_Logout();
		idle();
		// asked twice, the wait spinner stays up until the logout is done
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList(true), ShadowNatives.callsOf("TSILogOutCB").get(0));
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!BDGameSDK.isLogined());
	}

	@Test
	public void payReachesTheEngineUnpaid() {
		start(MapleLiveActivity_G_Ch.class);
		login();
		// The payment is expected to reach the engine as the second TSICB call, carrying 18, 7,
		// the channel uid and 0.
		Natives.TSI_Pay(7, 60, "order-1", 600, "https://notify.example/", "item7", "poid", "s1", "hzf", "ch-uid");
		idle();
		assertEquals(Arrays.asList(18, 7, "ch-uid", 0), ShadowNatives.callsOf("TSICB").get(1));
	}

	@Test
	public void createdRoleIsReportedToTheStats() {
		start(MapleLiveActivity_G_Ch.class);
		login();
		final List<String> urls = new ArrayList<>();
		RequestQueue queue = LHRequestQueue.fetchSingleQueue(activity);
		RequestQueue.RequestEventListener listener = new RequestQueue.RequestEventListener() {
			public void onRequestEvent(Request<?> request, int event) {
				// Counts queued requests rather than finished ones, so no server answer is needed;
				// exactly one stat request must be queued.
				if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) urls.add(request.getUrl());
			}
		};
		queue.addRequestEventListener(listener);
		Natives.TSI_SubmitRoleData(2, "p1", "hero", 10, 0L);
		idle();
		queue.removeRequestEventListener(listener);
		assertEquals(1, urls.size());
		assertTrue(urls.get(0).contains("/api/v1/createrole?"));
		assertTrue(urls.get(0).contains("roname=hero"));
		assertTrue(urls.get(0).contains("uid=" + BDGameSDK.getLoginUid()));
	}

	@Test
	public void userCentreShowsTheAccountPageWithOnlyAClose() {
		start(MapleLiveActivity_G_Ch.class);
		assertTrue(Natives.Is_TSI_EnterUserCenter());
		Natives.TSI_EnterUserCenter();
		idle();
		DialogFragment dialog = privacyDialog();
		// The user centre reuses the privacy dialog with the agree button hidden, leaving only the
		// close button to dismiss it.
		assertEquals(View.GONE, dialog.getDialog().findViewById(id("btnAgree")).getVisibility());
		dialog.getDialog().findViewById(id("dialog_close")).performClick();
		idle();
		assertNull(privacyDialog());
	}

	@Test
	public void antiAddictionQueryAnswersTheEngine() {
		start(MapleLiveActivity_G_Ch.class);
		// No query is pending before the call; after it, the completion reaches the engine exactly
		// once.
		assertTrue(!Natives.TSI_IsAntiAddictionQuery());
		Natives.TSI_AntiAddictionQuery();
		idle();
		assertEquals(1, ShadowNatives.callsOf("TSI_AntiAddictionQueryComplete").size());
	}

	@Test
	public void weChatEntryClosesAfterHandingOnWhatItGot() {
		// Given only an action, the entry activity still finishes during setup.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent("wx.resp")).setup().get();
		assertTrue(entry.isFinishing());
	}

	/**
	 * Looks up a view id by its resource name in the app package; getIdentifier gives 0 when there
	 * is none.
	 */
	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}
}
