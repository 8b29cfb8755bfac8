/*
 * Plays one sound through its own MediaPlayer, starting as soon as it is constructed, from a
 * source chosen by type. In every source an .mp3 file is preferred and .ogg is used otherwise. A
 * completion listener records when playback ended, and reStart replays the clip only after that
 * has happened. release frees the player and clears the reference, which setVolume checks before
 * use.
 */
package com.callalin.skyproject.fw;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class CMSoundClip
{
    /**
     * Set to true by the completion listener; reStart does nothing until it is true.
     */
    public boolean 					isComplete = false;
    public int 						index;
    
	private MediaPlayer 			mPlayer = new MediaPlayer( );
	/**
	 * Wall-clock time in milliseconds when playback last finished, set by the completion listener.
	 */
	public long 					mTime;
	public CMSoundClip( Context context , int resId , int type ) throws IllegalArgumentException , IllegalStateException , IOException
	{
		try{
			index = resId;
			// Type 1 reads from bundled assets, type 2 from the app's files folder, type 3 from an
			// assets_ADD folder on the SD card; any other type leaves the player unprepared and
			// silent.
			if( type == 1 )
			{
				AssetFileDescriptor afd = null;
				// The asset check relies on CMResReader having been initialised, so the .mp3 is
				// found only after init has run.
				if( CMResReader.exists( "sound/" + resId + ".mp3" ) == true )
					afd = context.getAssets( ).openFd( "sound/" + resId + ".mp3" );
				else
					afd = context.getAssets( ).openFd( "sound/" + resId + ".ogg" );
				mPlayer.reset( );
				try{
					mPlayer.setDataSource( afd.getFileDescriptor( ) , afd.getStartOffset( ) , afd.getLength( ) );
					mPlayer.prepare( );
				}
				finally
				{
					// The descriptor is closed only after prepare has read from it, or failed to.
					afd.close( );
				}
				mPlayer.start( );
			}
			else if( type == 2 )
			{
				if( mPlayer.isPlaying( ) )
					mPlayer.stop( );
				mPlayer.reset( );
				if( CMFile.GetInstens( ).exists( "sound/" + resId + ".mp3" ) )
				{
					mPlayer.setDataSource( "data/data/" + context.getPackageName( ) + "/files/sound~" + resId + ".mp3" );
				}
				else
				{
					mPlayer.setDataSource( "data/data/" + context.getPackageName( ) + "/files/sound~" + resId + ".ogg" );
				}
				mPlayer.prepare( );
				mPlayer.start( );
				
			}
			else if( type == 3 )
			{
				if( mPlayer.isPlaying( ) )
					mPlayer.stop( );
				mPlayer.reset( );
				if( CMFile.GetInstens( ).IsSDCardExistFile( "/assets_ADD/sound/" + resId + ".mp3" ) )
				{
					mPlayer.setDataSource( CMFile.GetInstens( ).GetSDCardPath( ) + "/assets_ADD/sound/" + resId + ".mp3" );
				}
				else
				{
					mPlayer.setDataSource( CMFile.GetInstens( ).GetSDCardPath( ) + "/assets_ADD/sound/" + resId + ".ogg" );
				}
				mPlayer.prepare( );
				mPlayer.start( );
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace( );
		} catch (IllegalStateException e) {
			e.printStackTrace( );
		} catch (IOException e) {
			e.printStackTrace( );
		}
		// Registered after playback has already started. A clip that finishes before this line
		// runs is never marked complete.
		mPlayer.setOnCompletionListener( new MediaPlayer.OnCompletionListener( )
		{
			@Override
			public void onCompletion( MediaPlayer mp )
			{
				if( mPlayer != null )
				{
					Log.v( "MapleLive" , "onCompletion : " + index );
					mTime = System.currentTimeMillis( );
					isComplete = true;
				}
			}
		} );
	}
	public void reStart( )
	{
		// Prepares the player and starts it again only once it has played through; calls made
		// while it is still playing are ignored.
		if( isComplete )
		{
			try{
				mPlayer.prepare( );
			}
			catch( IllegalStateException e )
			{
				e.printStackTrace( );
				Log.v( "MapleLive" , "restart aa : " + e.getMessage( ) );
			}
			catch( Exception e )
			{
				e.printStackTrace( );
				Log.v( "MapleLive" , "restart ee : " + e.getMessage( ) );
			}
			mPlayer.start( );
		}
	}
	public void release( )
	{
		mPlayer.stop( );
		mPlayer.release( );
		// Clearing the reference lets setVolume skip a released player.
		mPlayer = null;
	}
	public void setVolume( float vol )
	{
		if( mPlayer != null )
			mPlayer.setVolume( vol , vol );
	}
	public void stop( )
	{
		mPlayer.stop( );
	}
}
