/*
 * Tests that MapleLiveActivity_G_Ch, run under Robolectric, passes start, pause, resume, touch,
 * keys, Back, night mode and recreation on to the native engine. Each test starts the activity
 * anew in startGame, drives it through the inherited controller and activity, and then reads the
 * engine calls that ShadowNatives records. callsOf returns those calls by name, each as a list of
 * its arguments. Tests that need the running screen call settle before they act, and idle lets
 * posted UI work run before the checks.
 */
package com.galrara.mxd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;

public class GameStartTest extends GameTestBase {

	@Before
	public void startGame() {
		start(MapleLiveActivity_G_Ch.class);
	}

	@Test
	public void startBuildsTheScreenAndRunsTheRenderLoop() throws Exception {
		assertTrue(((ViewGroup) view("gl_container")).getChildAt(0) instanceof OpenGLSurfaceView);
		assertEquals(View.GONE, view("IMEText").getVisibility());
		assertTrue(CMThread.GetInstens().isAlive());
		settle();
		// the first frame hides the progress layout
		assertEquals(View.GONE, view("PbLayout").getVisibility());
		assertEquals(1, ShadowNatives.callsOf("Render_Init").size());
	}

	@Test
	public void pauseAndResumeReachTheEngine() {
		// The count is taken first because startup may already have resumed the engine, so only
		// the increase is checked.
		int resumes = ShadowNatives.callsOf("nativeResume").size();
		controller.pause();
		assertTrue(MapleLive.GetPauseState());
		assertEquals(1, ShadowNatives.callsOf("nativePause").size());
		controller.resume();
		assertFalse(MapleLive.GetPauseState());
		assertEquals(resumes + 1, ShadowNatives.callsOf("nativeResume").size());
	}

	@Test
	public void touchAndKeyReachTheEngine() throws Exception {
		settle();
		long t = SystemClock.uptimeMillis();
		// On the 640x360 test screen each coordinate is doubled into the 1280x720 game space, so
		// the centre 320,180 must arrive as 640,360.
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 320, 180, 0));
		activity.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 320, 180, 0));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		// OnEvent calls are kept in order as [type, a, b, c]: touches carry x and y, and keys
		// carry their key code followed by zeros.
		List<List<Object>> events = ShadowNatives.callsOf("OnEvent");
		// game coordinates are 1280x720 whatever the screen
		assertEquals(Arrays.asList(Natives.EV_TOUCH_PRESS, 640, 360, 0), events.get(0));
		// Only the type of the release is checked, not its position.
		assertEquals(Natives.EV_TOUCH_RELEASE, events.get(1).get(0));
		assertEquals(Arrays.asList(Natives.EV_KEYDOWN, KeyEvent.KEYCODE_MENU, 0, 0), events.get(2));
		assertEquals(Arrays.asList(Natives.EV_KEYUP, KeyEvent.KEYCODE_MENU, 0, 0), events.get(3));
	}

	@Test
	public void backWithNoViewOpenAsksToQuit() throws Exception {
		settle();
		// true means the activity consumed Back instead of finishing straight away.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertFalse(activity.isFinishing());
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
		// Confirming the dialog only marks the activity as finishing, and the process is still
		// alive until destroy runs.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		controller.pause().stop().destroy();
		// the engine is told first, then the process ends so that the next launch is a new game
		assertEquals(1, ShadowNatives.callsOf("stopNative").size());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void nightModeReachesTheEngineInTheSameActivity() {
		Configuration night = new Configuration(activity.getResources().getConfiguration());
		night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
		controller.configurationChange(night);
		assertEquals(1, ShadowNatives.callsOf("ConfigurationChanged").size());
		// The same instance means the change did not recreate the activity, and no stopNative call
		// shows that the engine kept running.
		assertTrue(controller.get() == activity);
		assertEquals(0, ShadowNatives.callsOf("stopNative").size());
	}

	@Test
	public void recordsSurviveARecreatedActivity() {
		Natives.FileSaveDB("save1", new byte[] {1, 2, 3});
		// Destroying and starting again imitates a recreated activity, so the record must come
		// back from storage byte for byte.
		controller.pause().stop().destroy();
		start(MapleLiveActivity_G_Ch.class);
		assertEquals(1, Natives.FileExistsDB("save1"));
		assertArrayEquals(new byte[] {1, 2, 3}, Natives.FileLoadDB("save1"));
		// FileExistsDB answers 1 or 0 rather than a boolean, and a name that was never saved gives
		// 0.
		assertEquals(0, Natives.FileExistsDB("other"));
	}
}
