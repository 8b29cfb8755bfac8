/*
 * Plays effects and music the way the engine asks for them through Natives. The SoundPool shadow
 * is replaced so that loading a missing file gives 0, and every source given to a MediaPlayer is
 * recorded in played. startGame clears the static audio manager before starting the activity so
 * that a new one is built. The @After method resets it, together with the sound-model list and
 * flag, because those statics outlive each test. pool reaches into the manager's sounds field to
 * read what the SoundPool played.
 */
package com.callalin.skyproject.fw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import android.os.Build;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.Natives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Config(shadows = EngineSoundTest.FileSoundPool.class)
public class EngineSoundTest extends GameTestBase {
	/** Answers 0 for a file that is not there, as the device's SoundPool does. */
	@Implements(SoundPool.class)
	public static class FileSoundPool extends ShadowSoundPool {
		@Implementation
		protected int load(String path, int priority) {
			// Loads only files that exist on disk; the 0 returned otherwise shows that the sound
			// was not loaded.
			return new File(path).exists() ? super.load(path, priority) : 0;
		}
	}

	private final List<DataSource> played = new ArrayList<>();

	private void startGame() {
		MapleLive.m_AudioMgr = null;
		// Records each data source a MediaPlayer is given, and reports a 100 ms duration with no
		// preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		start(MapleLiveActivity_G_Ch.class);
	}

	@After
	public void oneAudioManagerPerGame() {
		MapleLive.m_AudioMgr = null;
		MapleLive.m_SoundDiffModel = new String[0];
		CMAudioManager.isSoundDiffModel = false;
	}

	private ShadowSoundPool pool() {
		return shadowOf((SoundPool) ReflectionHelpers.getField(MapleLive.m_AudioMgr, "sounds"));
	}

	@Test
	public void effectsAndMusicPlayFromTheSoundAssets() {
		startGame();
		Engine.call("reloadSound");
		// An effect volume of 50 is expected on the first playback as 0.5 on the left channel.
		Engine.call("controlEffectSound", 50);
		Engine.call("startSound", 0, true, 1);
		List<ShadowSoundPool.Playback> effects = ReflectionHelpers.getField(pool(), "playedSounds");
		assertEquals(0.5f, effects.get(0).leftVolume, 0);
		Engine.call("startMusic", 1, true, 1);
		assertTrue(MapleLive.m_AudioMgr.isPlay());
		// Only the music went through MediaPlayer; the effect went to the SoundPool.
		assertEquals(1, played.size());
		Engine.call("controlBgSound", 30);
		Engine.call("stopSound");
		assertFalse(MapleLive.m_AudioMgr.isPlay());
		Engine.call("playVibrate");
		// playVibrate is expected to vibrate for 500 ms.
		assertEquals(500, shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}

	@Test
	public void anEffectOnlyThereAsOggOnTheSdCardStillPlays() {
		startGame();
		// Writes a one-byte 2.ogg under the SD-card sound folder before reloading, so effect 2 can
		// only be found there.
		Engine.call("SaveSDCardFileInDir", "/assets_ADD/sound", "2.ogg", new byte[] {1});
		Engine.call("reloadSound");
		Engine.call("startSound", 2, true, 3);
		assertTrue(pool().wasPathPlayed(Engine.call("GetSDCardPath") + "/assets_ADD/sound/2.ogg"));
	}

	@Test
	public void downloadedMp3MusicAndEffectsAreFound() {
		// With this device's model in the list, both the music and the effect with id 3 are
		// expected to resolve to the sound~3.mp3 that OnSaveFile stored in the app's files folder.
		MapleLive.m_SoundDiffModel = new String[] {Build.MODEL};
		startGame();
		Natives.OnSaveFile("sound~3.mp3", new byte[] {1});
		String mp3 = "data/data/" + activity.getPackageName() + "/files/sound~3.mp3";
		Engine.call("startMusic", 3, true, 2);
		Engine.call("startSound", 3, true, 2);
		// Music and effect reach MediaPlayer in call order, both with the same path.
		assertEquals(DataSource.toDataSource(mp3), played.get(0));
		assertEquals(DataSource.toDataSource(mp3), played.get(1));
	}
}
