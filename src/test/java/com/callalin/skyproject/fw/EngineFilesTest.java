/*
 * Checks the engine's file services against the real files that a started activity can reach.
 * These are local saves through Natives.OnSaveFile and OnLoadFile, directory helpers called by
 * name through Engine.call, asset listing, the external card directory and the external-storage
 * checks. In the local save names the part before ~ acts as a directory: removing the save
 * directory deletes save~a.dat, and a saved sound~1.ogg is listed under sound.
 */
package com.callalin.skyproject.fw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.callalin.mapleliven.GameTestBase;
import com.callalin.skyproject.jni.Engine;
import com.callalin.skyproject.jni.Natives;
import com.galrara.mxd.MapleLiveActivity_G_Ch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class EngineFilesTest extends GameTestBase {
	/**
	 * Three bytes, so a saved length of 3 shows that the whole array was written.
	 */
	private static final byte[] DATA = {1, 2, 3};

	@Before
	public void startGame() {
		start(MapleLiveActivity_G_Ch.class);
	}

	@Test
	public void savedFilesReadBackAndRemovalRemoves() {
		Natives.OnSaveFile("save~a.dat", DATA);
		assertArrayEquals(DATA, Natives.OnLoadFile("save~a.dat", 0));
		Engine.call("removeFileInDir", "save");
		// After removal the load gives null rather than stale bytes.
		assertNull(Natives.OnLoadFile("save~a.dat", 0));

		Engine.call("MakeDir", "pack");
		Engine.call("SaveFileInDir", "pack", "b.dat", DATA);
		File saved = new File(activity.getDir("pack", 0), "b.dat");
		assertEquals(3, saved.length());
		Engine.call("RemoveFile", "pack", "b.dat");
		assertFalse(saved.exists());
		// assets and drawables are read by name too
		assertEquals(576, Natives.OnLoadFile("sound/0.mp3", 1).length);
	}

	@Test
	public void anEmptyFileLoadsAsNoBytes() throws Exception {
		Natives.OnSaveFile("empty", new byte[0]);
		// Loaded on another thread with a five-second limit, so a hang fails the test instead of
		// blocking it; the result must be an empty array, not null.
		assertEquals(0, Executors.newSingleThreadExecutor().submit(() -> Natives.OnLoadFile("empty", 0))
				.get(5, TimeUnit.SECONDS).length);
	}

	@Test
	public void listingGivesEachNumberUntilTheFirstGap() {
		// sound/0.mp3 and sound/1.mp3 are assets; a local file of the same number comes first
		Natives.OnSaveFile("sound~1.ogg", DATA);
		assertArrayEquals(new int[] {1, 0}, Engine.call("getFilesInDir", "sound"));
		// A directory with no files lists as null.
		assertNull(Engine.call("getFilesInDir", "img"));
		for (int i = 0; i < 25; i++)
			if (i != 21) Natives.OnSaveFile("img~" + i + ".png", DATA);
		// Numbers 0 to 24 except 21 are saved, yet only 0 to 20, 21 entries, are listed, because
		// listing stops at the first missing number.
		assertEquals(21, Engine.<int[]>call("getFilesInDir", "img").length);
	}

	@Test
	public void sdCardFilesSaveCountLoadAndRemove() {
		String root = Engine.call("GetSDCardPath");
		// The card root is the app's own directory under external storage.
		assertEquals(Environment.getExternalStorageDirectory() + "/Android/data/" + activity.getPackageName() + "/files", root);
		Engine.call("SaveSDCardFileInDir", "/save", "s.dat", DATA);
		Engine.call("SaveSDCardFileInDir", "/save", "t.dat", DATA);
		assertTrue(Engine.<Boolean>call("IsSDCardExistFile", "/save/s.dat"));
		// Files are counted per directory: 2 here, and 1 after s.dat is removed.
		assertEquals(2, (int) Engine.call("GetSDCardFileInDir", "/save"));
		assertArrayEquals(DATA, Engine.call("GetSDCardFileLoad", "/save/s.dat"));
		Engine.call("RemoveSDCardFile", "/save", "s.dat");
		assertFalse(Engine.<Boolean>call("IsSDCardExistFile", "/save/s.dat"));
		assertEquals(1, (int) Engine.call("GetSDCardFileInDir", "/save"));
	}

	@Test
	public void withoutExternalStorageThereIsNoExternalSpace() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(Engine.<Boolean>call("OnIsExternalMemory"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(Engine.<Boolean>call("OnIsExternalMemory"));
		// With storage removed, the available size is 0 as well.
		assertEquals(0L, (long) Engine.call("OnGetAvailableExternalMemorySize"));
	}
}
