/*
 * Loads raw bytes and directory listings from three places: the app's bundled assets, its drawable
 * resources, and a MapleRes folder under external storage. Every reader is static but depends on
 * the static context and asset manager, which are filled only by calling init on the shared
 * instance. Asset paths may arrive with a leading slash, which is removed because asset paths are
 * relative. Failures are swallowed: byte readers and the existence checks return null or false,
 * and the directory listing logs and returns null.
 */
package com.callalin.skyproject.fw;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CMResReader
{
	/**
	 * Filled only by init; getFromRes uses it for the resource table and the package name.
	 */
	private static Context				m_Context;
	private static AssetManager			m_AssetManager;
	
	private static CMResReader			mResReader;
	private CMResReader				( ) { }
	public static AssetManager 			GetAssetManager( )		{ return m_AssetManager; }
	/**
	 * Although this is an instance method, it fills static fields. So GetInstens().init(activity)
	 * must run before any static reader, or those readers find the asset manager null.
	 */
	public void							init( Activity m_Activity ){ m_Context = m_Activity; m_AssetManager = m_Context.getAssets( ) ; }
	/**
	 * Lazily creates the single instance on first call, with no locking.
	 */
	public static CMResReader			GetInstens( )
	{
	    if( mResReader == null )
	    	mResReader = new CMResReader( );
		
		return mResReader;
	}
	@SuppressWarnings("unused")
	public static boolean				exists( String path )
	{
		InputStream is = null;
		// "/img/a.png" becomes "img/a.png"; only one leading slash is removed.
		if ( path.indexOf( '/' ) == 0 )
		    path = path.substring( 1 );
		try {
			is = m_AssetManager.open( path );
			is.close( );
		} catch (Exception e) {
			try { is.close( ); } catch (Exception ee) { }
			return false;
		} finally {
			try { is.close( ); } catch (Exception e) { }
		}
		return true;
	}

	@SuppressWarnings( "unused" )
	public static boolean				existsInSDCard( String fileName )
	{
		if ( fileName.indexOf( '/' ) == 0 )
			fileName = fileName.substring( 1 );

		// For "/x.dat" this checks <external storage>/MapleRes/x.dat once the slash is removed.
		File file = new File ( Environment.getExternalStorageDirectory( ) + "/MapleRes/" + fileName);

		try{
		    return file.exists( ) && file.canRead( );
		}catch( Exception e ) {
			return false;
		}
	}

	@SuppressWarnings("unused")
	public static byte[ ] 				getFromAsset( String filename )
	{
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream( );
		if ( filename.indexOf( '/' ) == 0 )
		    filename = filename.substring( 1 );
		try {
		    is = m_AssetManager.open( filename );
		    // Copies one byte at a time until read returns -1 at end of stream.
		    int c = is.read( );
	        while ( c != -1 )
	        {
	        	baos.write( c );
	            c = is.read( );
	        }
		}catch (Exception e) {
			return null;
		}
		finally
		{
		    try { is.close( ); } catch (Exception e) { }
	    }
	    return baos.toByteArray( );
	}

	@SuppressWarnings("unused")
	public static byte[ ] 				getFromRes( String filename )
	{
		InputStream is = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream( );
		
		try {
		    // Looks the name up among drawable resources of this package, so the caller passes a
		    // resource name such as "icon", not a file name with a path or extension.
		    int resId = m_Context.getResources( ).getIdentifier( filename , "drawable" , m_Context.getPackageName( ) );
		    is = m_Context.getResources( ).openRawResource( resId );
		    int c = is.read( );
	        while ( c != -1 )
	        {
	        	baos.write( c );
	            c = is.read( );
	        }
		}catch (Exception e) {
			return null;
		}
		finally
		{
		    try { is.close( ); } catch (Exception e) { }
	    }
	    return baos.toByteArray( );
	}

	@SuppressWarnings("unused")
	public static byte[ ] 				getFromSDCard( String filename )
	{
	    // Unlike existsInSDCard, no leading slash is removed here, so the name is appended exactly
	    // as given.
	    File f = new File( Environment.getExternalStorageDirectory( ) + "/MapleRes/" + filename );
	    if ( f.exists( ) != true || f.canRead( ) != true )
	        return null;

	    byte[ ] b = null;
	    FileInputStream fin = null;
	    try {
	        fin = new FileInputStream( f );

	        // The buffer is sized from available() and filled by a single read call.
	        b = new byte[ fin.available( ) ];
	        fin.read( b );
	        return b;

	    } catch (Exception e) { }
	    finally
	    {
	        try { fin.close( ); } catch( Exception e ) { }
	    }

	    return null;
	}

	public static String[ ] 			getNameFromAssetDir( String filename )
	{
	    String[] files = null;
	    try {
			if ( filename.indexOf( '/' ) == 0 )
			    filename = filename.substring( 1 );

			// Returns the entry names directly inside that asset folder; an empty path lists the
			// asset root.
			files = m_AssetManager.list( filename );
	        
		} catch( IOException ex ) {
	            ex.printStackTrace( );
		    Log.v( "MapleLive" , "getNameFromAssetDir err : " + ex.getMessage( ) );
	    }

	    return files;
	}
}
