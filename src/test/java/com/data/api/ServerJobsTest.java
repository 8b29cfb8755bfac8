package com.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.baidu.gamesdk.BDGameSDK;
import com.callalin.mapleliven.GameTestBase;
import com.callalin.mapleliven.host.PublisherServer;
import com.callalin.skyproject.jni.Natives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;
import com.selvevik.game.api.activity.NoticeActivity;
import com.selvevik.game.api.common.FAppOperator;
import com.selvevik.game.api.http.LHRequestQueue;
import com.selvevik.game.api.util.PreferencesUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The SDK's jobs that talk to the publisher's servers, here the stand-in on 127.0.0.1. */
public class ServerJobsTest extends GameTestBase {
	/**
	 * The base of every URL the server hands out; the stored switches are compared against it.
	 */
	private static final String BASE = "http://127.0.0.1:" + PublisherServer.PORT;
	private PublisherServer server;

	@BeforeClass
	public static void serversUp() throws Exception {
		PublisherServer.start();
	}

	@AfterClass
	public static void serversDown() {
		PublisherServer.stop();
	}

	/** The SDK's singletons keep the first context they see; a restarted process starts without them. */
	private static void freshProcess() {
		ReflectionHelpers.setStaticField(BulletinNets.class, "instance", null);
		ReflectionHelpers.setStaticField(TSIDataSDK.class, "instance", null);
	}

	/** The URLs of the requests whose answers reached their callers. */
	private final List<String> answered = new CopyOnWriteArrayList<>();
	/**
	 * Counts only REQUEST_FINISHED, which the queue raises once it finishes a request; requests
	 * that are merely queued or started are not counted.
	 */
	private final RequestQueue.RequestEventListener answers = (request, event) -> {
		if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) answered.add(request.getUrl());
	};

	@Before
	public void switchesFetched() throws Exception {
		// This test's handle on the running server, used to read the requests it received and to
		// change its answers.
		server = PublisherServer.start();
		// The listener is added to the queue singleton, so stopListening must remove it or it
		// would keep counting in later tests.
		LHRequestQueue.fetchSingleQueue(RuntimeEnvironment.getApplication()).addRequestEventListener(answers);
		// Every test starts signed out, so login() signs in afresh.
		BDGameSDK.logout();
	}

	@After
	public void stopListening() {
		LHRequestQueue.fetchSingleQueue(RuntimeEnvironment.getApplication()).removeRequestEventListener(answers);
	}

	/** Waits for the feature switches that the Application asked for when the process started. */
	private static void switchesStored() throws InterruptedException {
		// The notice URL is one of the stored switches; once it is non-empty, the start-up answer
		// has been saved.
		await(() -> !PreferencesUtils.fetchStringFlag(PreferencesUtils.LH_BULLETIN_URL).isEmpty());
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// 500 rounds of idling the main looper and sleeping 10 ms give about five seconds; the
		// final check fails the test if the condition still does not hold.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Waits until the count-th request to the path has been answered, and checks its signature. */
	private PublisherServer.Received awaitAnswer(String path, int count) throws InterruptedException {
		// Matching the path followed by '?' stops a path from matching a longer one that begins
		// with it, and the count is taken over delivered answers, not over requests sent.
		await(() -> answered.stream().filter(url -> url.contains(path + "?")).count() >= count);
		// The server keeps each path's requests in arrival order, so index count - 1 is read as
		// the same request.
		PublisherServer.Received r = server.requests(path).get(count - 1);
		assertTrue(r + " signed", r.signed);
		return r;
	}

	private void restartProcess() {
		freshProcess();
		FAppOperator.getInstance().excuteInApplicationOnCreate(RuntimeEnvironment.getApplication());
	}

	private void agreedBefore() {
		// Storing the server's current privacy version as the one agreed to makes the consent
		// dialog unnecessary.
		PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION, server.privacyVersion);
	}

	/** Starts the game of a player who agreed before, once it has sent the launch stat. */
	private void startAgreed() throws InterruptedException {
		agreedBefore();
		start(MapleLiveActivity_G_Ch.class);
		// The launch stat is sent only after consent, so its answer marks the game as fully
		// started.
		awaitAnswer("/launch", 1);
	}

	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next activity of this class started by the SDK (null if none). */
	private Intent startedOrNull(Class<?> cls) {
		// Drains started intents in order and drops those of other classes, so a later call will
		// not see them again.
		for (Intent i; (i = nextStarted()) != null; )
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
		return null;
	}

	private Intent started(Class<?> cls) {
		Intent i = startedOrNull(cls);
		assertTrue(cls.getSimpleName() + " started", i != null);
		return i;
	}

	private static int id(Context c, String name) {
		return c.getResources().getIdentifier(name, "id", c.getPackageName());
	}

	/** Runs what should end the process, and checks that it asks to exit. */
	private static void assertExits(Runnable run) {
		SecurityManager old = System.getSecurityManager();
		// A security manager that allows everything except exit turns System.exit into an
		// exception the test can catch; the manager in place before is restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			run.run();
			// Reached only if run returned without exiting.
			fail("did not exit");
		} catch (SecurityException e) {
			// The exit must use status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
	}

	@Test
	public void featureSwitchesAreFetchedAtStartAndStored() throws Exception {
		switchesStored();
		PublisherServer.Received r = server.requests("/gm/funstatus.php").get(0);
		// The switch request must be signed and carry the appid parameter.
		assertTrue(r.signed);
		assertEquals("100", r.params.get("appid"));
		assertEquals(BASE + "/privacy.html", PreferencesUtils.fetchStringFlag("permissurl"));
		// Privacy version 1 and notice flag 1 are what the server answers unless a test changes
		// them.
		assertEquals(1, PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_NEWVERSION));
		assertEquals(1, PreferencesUtils.fetchIntFlag(PreferencesUtils.LH_BULLETIN_FLAG));
		assertEquals(BASE + "/notice.html", PreferencesUtils.fetchStringFlag(PreferencesUtils.LH_BULLETIN_URL));
		assertEquals(BASE + "/heartbeat", PreferencesUtils.fetchStringFlag(PreferencesUtils.SH_TEENREQUEST_URL));
		assertEquals("sdkboth", PreferencesUtils.fetchStringFlag(PreferencesUtils.SH_TEENREQUEST_WAY));
		assertEquals(5, PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_TEENREQUEST_MIN));
		// the game is the newest version: no update dialog
		assertNull(nextStarted());
	}

	@Test
	public void firstStartAsksConsentOnceTheSwitchesArriveAndAgreeSendsTheLaunchStat() throws Exception {
		start(MapleLiveActivity_G_Ch.class);
		// The dialog appears only after the switch answer supplies the privacy URL, so the test
		// waits for it.
		await(() -> privacyDialog() != null);
		DialogFragment dialog = privacyDialog();
		WebView page = (WebView) dialog.getDialog().findViewById(id(activity, "tvPermissContent"));
		assertEquals(BASE + "/privacy.html", shadowOf(page).getLastLoadedUrl());
		// Nothing is sent before the player agrees.
		assertTrue(server.requests("/launch").isEmpty());
		dialog.getDialog().findViewById(id(activity, "btnAgree")).performClick();
		awaitAnswer("/launch", 1);
		// Agreeing stores the server's privacy version as the accepted one, the same value
		// agreedBefore writes by hand.
		assertEquals(server.privacyVersion, PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION));
		// the token the server gave is kept for the stats that follow
		login();
		// The token sent with the login stat must be one the server issued.
		assertTrue(server.tokens.contains(awaitAnswer("/login", 1).params.get("token")));
	}

	@Test
	public void consentIsAskedAgainAfterTheActivityIsRecreated() throws Exception {
		start(MapleLiveActivity_G_Ch.class);
		await(() -> privacyDialog() != null);
		// Recreating the activity drops the dialog together with the old activity, and the new
		// activity must show it again.
		activity = controller.recreate().get();
		await(() -> privacyDialog() != null);
		privacyDialog().getDialog().findViewById(id(activity, "btnAgree")).performClick();
		awaitAnswer("/launch", 1);
		assertNull(privacyDialog());
	}

	@Test
	public void agreedBeforeSkipsTheDialog() throws Exception {
		startAgreed();
		assertNull(privacyDialog());
	}

	@Test
	public void refusingAsksToConfirmAndExits() throws Exception {
		start(MapleLiveActivity_G_Ch.class);
		await(() -> privacyDialog() != null);
		privacyDialog().getDialog().findViewById(id(activity, "btnRefuse")).performClick();
		idle();
		// Refusing opens a confirmation dialog; cancelling closes only that dialog and leaves the
		// privacy dialog up for a second refusal.
		final AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getWindow().findViewById(id(activity, "btnCancel")).performClick();
		assertTrue(!confirm.isShowing());
		privacyDialog().getDialog().findViewById(id(activity, "btnRefuse")).performClick();
		idle();
		// Confirming the refusal exits, and the launch stat is never sent.
		assertExits(() -> ShadowDialog.getLatestDialog().getWindow().findViewById(id(activity, "btnConfirm")).performClick());
		assertTrue(server.requests("/launch").isEmpty());
	}

	@Test
	public void statsArriveSigned() throws Exception {
		startAgreed();
		login();
		String uid = BDGameSDK.getLoginUid();
		// The regist stat carries the uid of the signed-in account.
		assertEquals(uid, awaitAnswer("/regist", 1).params.get("uid"));
		assertEquals("0", awaitAnswer("/login", 1).params.get("isvisitor"));
		Natives.TSI_SubmitRoleData(2, "p1", "hero", 10, 0L);
		assertEquals("hero", awaitAnswer("/createrole", 1).params.get("roname"));
		// A pay code of 0 lets the payment go through so the recharge stat is sent; finally puts
		// back -31 so later tests see it unchanged.
		BDGameSDK.payCode = 0;
		try {
			Natives.TSI_Pay(7, 60, "order-1", 600, "https://notify.example/", "item7", "poid", "s1", "hzf", "ch-uid");
			idle();
		} finally {
			BDGameSDK.payCode = -31;
		}
		PublisherServer.Received pay = awaitAnswer("/recharge", 1);
		assertEquals(uid, pay.params.get("uid"));
		assertEquals("order-1", pay.params.get("tsioid"));
		assertEquals("600", pay.params.get("cent"));
		assertEquals("s1", pay.params.get("serverid"));
		assertEquals("item7", pay.params.get("itemid"));
		assertEquals("0", pay.params.get("userdata"));
		Natives.TSI_Logout();
		// Logging out sends the offline stat with the same uid.
		assertEquals(uid, awaitAnswer("/offline", 1).params.get("uid"));
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/** Fires the heartbeat alarm and waits for the server's answer to arrive. */
	private void beat() throws InterruptedException {
		int before = server.requests("/heartbeat").size();
		// Fires the next scheduled alarm, the heartbeat, and waits for one more answered heartbeat
		// than before.
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		awaitAnswer("/heartbeat", before + 1);
	}

	@Test
	public void heartbeatWarnsAMinorThenSendsItOfflineAndStopsForAnAdult() throws Exception {
		startAgreed();
		login();
		String uid = BDGameSDK.getLoginUid();
		// With this uid's account type set to 2 and 10 minutes allowed per day, the first beat
		// shows the remaining-time toast and the second opens HeartActivity with the time-used-up
		// text.
		server.accountTypes.put(uid, "2");
		server.minorMinutesPerDay = 10;
		beat();
		assertEquals(uid, server.requests("/heartbeat").get(0).params.get("uid"));
		assertEquals("今日剩余游戏时间5分钟", ShadowToast.getTextOfLatestToast());
		beat();
		HeartActivity heart = Robolectric.buildActivity(HeartActivity.class, started(HeartActivity.class)).setup().get();
		assertEquals("今日游戏时间已用完，请下线休息", ((TextView) heart.findViewById(id(heart, "tv_registmsg"))).getText().toString());
		heart.findViewById(id(heart, "bt_logout")).performClick();
		assertTrue(heart.isFinishing());
		// Two seconds of main-looper time let the delayed kill run after the activity finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// an adult: the server stops the heartbeat
		login();
		beat();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void heartbeatAsksAnUnregisteredAccountToRegisterOrSendsItOffline() throws Exception {
		startAgreed();
		login();
		// Account type -1 must cancel the heartbeat alarm and open the register page.
		server.accountTypes.put(BDGameSDK.getLoginUid(), "-1");
		beat();
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, started(RegistActivity.class)).setup().get();
		regist.findViewById(id(regist, "bt_regist")).performClick();
		// The register button opens the SDK's sign-in page with the flag game_time_limit.
		Intent signIn = shadowOf(regist).getNextStartedActivity();
		assertEquals("com.galrara.sdk.game.activity.LoginActivity", signIn.getComponent().getClassName());
		assertEquals("game_time_limit", signIn.getStringExtra("flag"));

		login();
		// A kick message for the uid is handed on to HeartActivity as its msg extra.
		server.kicked.put(BDGameSDK.getLoginUid(), "账号已被强制下线");
		beat();
		assertEquals("账号已被强制下线", started(HeartActivity.class).getStringExtra("msg"));
	}

	@Test
	public void noticePageOpensAfterConsentAndClosesFromThePage() throws Exception {
		startAgreed();
		// The notice page opens by itself after a start where the player has already agreed.
		Activity bulletin = Robolectric.buildActivity(LHBulletinActivity.class, started(LHBulletinActivity.class)).setup().get();
		WebView page = (WebView) ((ViewGroup) bulletin.findViewById(id(bulletin, "root"))).getChildAt(0);
		assertEquals(BASE + "/notice.html", shadowOf(page).getLastLoadedUrl());
		((WindowObject) shadowOf(page).getJavascriptInterface("winObj")).closeWindow();
		idle();
		assertTrue(bulletin.isFinishing());

		// the legacy notice page shows the same page until its close item is chosen
		Intent legacy = new Intent(activity, NoticeActivity.class).putExtra("httpurl", PreferencesUtils.fetchStringFlag(PreferencesUtils.LH_BULLETIN_URL));
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, legacy).setup().get();
		assertEquals(BASE + "/notice.html", shadowOf((WebView) notice.findViewById(id(notice, "webview"))).getLastLoadedUrl());
		// a download the page starts over https opens in the viewer
		shadowOf((WebView) notice.findViewById(id(notice, "webview"))).getDownloadListener().onDownloadStart("https://download.example/game.apk", "", "", "application/vnd.android.package-archive", 1);
		assertEquals("https://download.example/game.apk", shadowOf(notice).getNextStartedActivity().getDataString());
		// Choosing the cancel item finishes the page.
		notice.onOptionsItemSelected(new RoboMenuItem(id(notice, "cancel")));
		assertTrue(notice.isFinishing());
	}

	@Test
	public void noticeSwitchedOffOpensNoPage() throws Exception {
		switchesStored();
		// With the notice switched off on the server, restarting the process stores the flag as 0
		// once the switches are fetched again.
		server.noticeOn = false;
		restartProcess();
		await(() -> PreferencesUtils.fetchIntFlag(PreferencesUtils.LH_BULLETIN_FLAG) == 0);
		startAgreed();
		assertNull(startedOrNull(LHBulletinActivity.class));
	}

	@Test
	public void newerVersionOpensTheUpdateDialog() throws Exception {
		switchesStored();
		// With these version values, the restarted process opens UpdateDialogActivity.
		server.versionCode = 3;
		server.lastVersion = 2;
		restartProcess();
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		final UpdateDialogActivity update = Robolectric.buildActivity(UpdateDialogActivity.class, started(UpdateDialogActivity.class)).setup().get();
		// The confirm button starts a view of the download URL before it exits.
		assertExits(() -> update.findViewById(id(update, "bt_upconfirm")).performClick());
		Intent browser = shadowOf(update).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(BASE + "/download", browser.getDataString());
	}
}
