/*
 * Counts the frames the render thread draws, read from ShadowNatives.frames, to check that
 * OnSetTimer paces them, that pausing the activity stops them and that destroying the game ends
 * the thread. framesIn reads the counter before and after a sleep and returns the difference.
 */
package com.callalin.skyproject.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.jni.ShadowNatives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class RenderLoopTest extends GameTestBase {

	@Before
	public void startGame() throws Exception {
		start(MapleLiveActivity_G_Ch.class);
		settle();
	}

	private static int framesIn(long millis) throws InterruptedException {
		int before = ShadowNatives.frames.get();
		Thread.sleep(millis);
		return ShadowNatives.frames.get() - before;
	}

	@Test
	public void framesComeAtTheEnginesPaceUntilPaused() throws Exception {
		// A 50 ms timer gives about ten frames in 500 ms; the range of 4 to 11 leaves room for
		// scheduling jitter, and the 60 ms wait lets the new pace take hold first.
		Natives.OnSetTimer(50);
		Thread.sleep(60);
		int frames = framesIn(500);
		assertTrue("frames: " + frames, frames >= 4 && frames <= 11);
		controller.pause();
		// Waits out any frame already under way before counting.
		Thread.sleep(60);
		assertEquals(0, framesIn(200));
		controller.resume();
		assertTrue(framesIn(200) > 0);
		Natives.OnSetTimer(0);
	}

	@Test
	public void killEndsTheLoop() throws Exception {
		CMThread thread = CMThread.GetInstens();
		// StopRender must run exactly once across OnDestroy and stopping the paused activity.
		Natives.OnDestroy();
		controller.pause().stop();
		assertEquals(1, ShadowNatives.callsOf("StopRender").size());
		// a paused loop leaves once woken
		thread.resumeThread();
		// Waits at most one second for the woken thread to return.
		thread.join(1000);
		assertFalse(thread.isAlive());
		// the next game gets a new render thread
		ReflectionHelpers.setStaticField(CMThread.class, "mThreadIstens", null);
	}
}
