/*
 * Wraps one MediaPlayer for a numbered sound resource. The constructor picks the source by storage
 * kind, preferring the .mp3 file when its existence check succeeds and otherwise using the .ogg
 * one. It prepares the player synchronously and turns looping on; source or prepare errors are
 * only printed, so construction can finish with an unprepared player. play, loop and stop drive
 * the player and keep mPlaying and mLoop as flags that isPlay and isLoop report without querying
 * the player.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class CMMusicClip {
	private MediaPlayer mPlayer = null;
	private boolean mPlaying = false;
	private boolean mLoop = false;

	/**
	 * Unlike play, this also records mLoop; both turn looping on.
	 */
	public synchronized void loop() {
		mLoop = true;
		mPlaying = true;
		mPlayer.setLooping(true);
		mPlayer.start();
	}

	public synchronized void play() {
		if (mPlayer != null) {
			mPlaying = true;
			mPlayer.setLooping(true);
			mPlayer.start();
		}
	}

	/**
	 * The flags are cleared before the player is touched, so isPlay reports false even if stop
	 * throws and the exception is only printed.
	 */
	public synchronized void stop() {
		try {
			mLoop = false;
			mPlaying = false;
			mPlayer.stop();
		} catch (Exception e) {
			System.err.println("AduioClip::stop " + e.toString());
		}
	}

	public boolean isLoop() {
		return mLoop;
	}

	public boolean isPlay() {
		return mPlaying;
	}

	public void setLoop(boolean bLoop) {
		mLoop = bLoop;
	}

	public void setVolume(float volume) {
		if (mPlayer != null)
			mPlayer.setVolume(volume, volume);
	}

	/**
	 * Once the field is null, play and setVolume do nothing because they check for null.
	 */
	public void release() {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}

	// nStorage: 1 = assets, 2 = app files directory, 3 = SD card
	public CMMusicClip(Context context, int nResID, int nStorage)
			throws IllegalArgumentException, IllegalStateException, IOException {
		mPlayer = new MediaPlayer();
		try{
		if (nStorage == 1) {
			AssetFileDescriptor fd = null;

			if(CMResReader.exists("sound/"+nResID+".mp3"))
				fd = context.getAssets().openFd("sound/"+nResID+".mp3");
			else 
				fd = context.getAssets().openFd("sound/"+nResID+".ogg");
			
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();

			// fd is closed after prepare, whether or not setDataSource or prepare threw.
			try {
				mPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
						fd.getLength());
				mPlayer.prepare();
			} finally {
				fd.close();
			}
		} else if (nStorage == 2) {

			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();
			
			if(CMFile.GetInstens().exists("sound/" + nResID + ".mp3"))
				mPlayer.setDataSource("data/data/" + context.getPackageName()
						+ "/files/" + "sound~" + nResID + ".mp3");
			else 
				mPlayer.setDataSource("data/data/" + context.getPackageName()
						+ "/files/" + "sound~" + nResID + ".ogg");
			mPlayer.prepare();
		} else if (nStorage == 3) {
			if (mPlayer.isPlaying()) {
				mPlayer.stop();
			}
			mPlayer.reset();
			
			if( CMFile.GetInstens().IsSDCardExistFile("/assets_ADD/sound/"+nResID+".mp3") )
				mPlayer.setDataSource(
						CMFile.GetInstens().GetSDCardPath()+"/assets_ADD/sound/"+nResID+".mp3"
						);
			else
				mPlayer.setDataSource(
						CMFile.GetInstens().GetSDCardPath()+"/assets_ADD/sound/"+nResID+".ogg"
						);
			mPlayer.prepare();
		}
		}
		catch( IllegalArgumentException ex )
		{ex.printStackTrace(); }
		catch( IllegalStateException ex2)
		{ex2.printStackTrace();}
		catch( IOException ex3)
		{ ex3.printStackTrace();}
		// Looping is set even when loading failed, or when nStorage matched none of the three
		// branches and no source was set.
		mPlayer.setLooping(true);
	}
}
