package com.callalin.mapleliven;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts a game activity as the device would, each test's game in a new process. */
@RunWith(FreshProcessRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public abstract class GameTestBase {
	protected ActivityController<? extends Activity> controller;
	protected Activity activity;

	protected <T extends Activity> T start(Class<T> activityClass) {
		ActivityController<T> c = Robolectric.buildActivity(activityClass).setup();
		controller = c;
		activity = c.get();
		return c.get();
	}

	/** The game goes to the background as its test ends, so that its render thread rests with its process. */
	@After
	public void leaveGame() {
		if (controller != null && !activity.isFinishing()) controller.pause();
	}

	/** Waits for the engine's first frame, then runs the main looper until the fade is over. */
	protected void settle() throws InterruptedException {
		for (int i = 0; i < 100 && ShadowNatives.frames.get() == 0; i++) Thread.sleep(10);
		Thread.sleep(20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in through the channel SDK as the engine asks, confirming the sign-in dialog. */
	protected void login() {
		Natives.TSI_Login();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** The SDK's privacy consent dialog, or null while none is shown. */
	protected DialogFragment privacyDialog() {
		activity.getFragmentManager().executePendingTransactions();
		return (DialogFragment) activity.getFragmentManager().findFragmentByTag("PermissDialogFragment");
	}

	protected View view(String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}
}
