/*
 * main runs this class's one test through JUnitCore, prints each failure's trace and exits with 0
 * or 1, so the launcher can run as a plain program. The publisher's server comes up once before
 * the test and goes down after it. The test calls start again to read the received list of that
 * same running instance. Any game.activity other than G or JP starts the China activity.
 */
package com.callalin.mapleliven.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callalin.skyproject.jni.ShadowNatives;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Stand-in for the Android device that hosts the game: it starts one game activity under
 * Robolectric (-Dgame.activity=Ch, G or JP), brings it to resumed, runs the main looper for
 * -Dgame.seconds, writes a screenshot of the window to -Dgame.screenshot, prints the visible views,
 * then finishes the activity. The publisher's servers (PublisherServer) run while it does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class GameLauncher {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(GameLauncher.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
		switch (name) {
		case "G": return Class.forName("com.callalin.mapleliven.gp.MapleLiveActivity_G").asSubclass(Activity.class);
		case "JP": return Class.forName("com.callalin.mapleliven.gp.MapleLiveActivity_GP_Jp_T").asSubclass(Activity.class);
		default: return Class.forName("com.galrara.mxd.MapleLiveActivity_G_Ch").asSubclass(Activity.class);
		}
	}

	@BeforeClass
	public static void serversUp() throws Exception {
		PublisherServer.start();
	}

	@AfterClass
	public static void serversDown() {
		PublisherServer.stop();
	}

	@Test
	public void start() throws Exception {
		ActivityController<? extends Activity> controller =
				Robolectric.buildActivity(activityClass(System.getProperty("game.activity", "Ch"))).setup();
		Activity activity = controller.get();
		long seconds = Long.getLong("game.seconds", 4);
		for (int i = 0; i < seconds * 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		String path = System.getProperty("game.screenshot", "screen.png");
		try (FileOutputStream out = new FileOutputStream(path)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + path + " (" + shot.getWidth() + "x" + shot.getHeight() + ")");
		System.out.println("frames drawn by the engine stand-in: " + ShadowNatives.frames.get());
		System.out.println("visible views:");
		printViews(root, "  ");
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing()) printViews(dialog.getWindow().getDecorView(), "  ");
		System.out.println("the publisher's servers received:");
		for (PublisherServer.Received r : PublisherServer.start().received)
			System.out.println("  " + r);
		activity.finish();
		controller.pause().stop().destroy();
	}

	static void printViews(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) return;
		String id = view.getId() > 0 && (view.getId() >>> 24) != 0 ? view.getResources().getResourceEntryName(view.getId()) : String.valueOf(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + " id=" + id + " " + view.getWidth() + "x" + view.getHeight() + text);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
