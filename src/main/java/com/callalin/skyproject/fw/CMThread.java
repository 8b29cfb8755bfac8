/*
 * Runs the render loop and serves as the Java side of the native engine's event listener. run asks
 * the GL view to render about once every m_Sleeptime milliseconds and blocks on this object's
 * monitor while paused. pauseThread and resumeThread toggle that pause state and forward it to the
 * view and to native code. The listener methods pass file requests to CMFile or CMResReader and UI
 * requests to ViewController, so init must be called before the thread starts or before any
 * callback arrives.
 */
package com.callalin.skyproject.fw;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

import java.util.List;

public class CMThread extends Thread implements Natives.EventListener
{
	/**
	 * Static and shared by every instance. Setting it to false ends run after the pass in
	 * progress.
	 */
	public static boolean 		isRun  = true;
	public static boolean 		isWait = false;
	public final String 		TAG = "MapleLive";
	
	long						m_PrevTime;
	/**
	 * Target frame period in milliseconds; it stays 0 until setTime is called, which makes each
	 * pass sleep the 1 ms minimum.
	 */
	long						m_Sleeptime;

	private static CMThread		mThreadIstens = null;
	Activity 					mActivity = null;
	CMFile 						mFile = null;
	OpenGLSurfaceView 			mView = null;
	ViewController			mViewController = null;
	public CMThread( )
	{
	}
	/**
	 * Resets both flags only when the instance is first created. Later calls return the same
	 * thread with its flags as they are.
	 */
	public static CMThread GetInstens( )
	{
		if( mThreadIstens == null )
		{
			mThreadIstens = new CMThread( );
			isRun = true;
			isWait = false;
		}
		return mThreadIstens;
	}
	/**
	 * Stores the view that run renders to and fetches the shared file and view-controller
	 * instances. All must be set before start or before the first callback.
	 */
	public void		init( Activity mActivity , OpenGLSurfaceView mView )
	{
		this.mActivity = mActivity;
		this.mView = mView;
		this.mFile = CMFile.GetInstens( );
		this.mViewController = ViewController.GetInstens( );
	}
	public void pauseThread( )
	{
		if( isWait == false )
		{
			// Set before taking the lock, so the loop's next check under the lock sees it and
			// waits.
			isWait = true;
			synchronized ( this )
			{
			    notify( );
			    mView.onPause( );
			    Natives.nativePause( );
			}
		}
	}
	public void resumeThread( )
	{
		if( isWait )
		{
			// Cleared before notify, so the woken loop does not wait again at once.
			isWait = false;
			synchronized ( this )
			{
				mView.onResume( );
				notify( );
				Natives.nativeResume( );
			}
		}
	}
	@Override
	public void run( )
	{
		while( isRun )
		{
			m_PrevTime = System.currentTimeMillis( );
			try
			{
			    mView.requestRender( );
			    // With m_Sleeptime 33 and a render request that takes 5 ms, this sleeps 28 ms; if
			    // the request takes 40 ms, it sleeps the 1 ms minimum.
			    Thread.sleep( Math.max( 1 , m_Sleeptime - ( System.currentTimeMillis( ) - m_PrevTime ) ) );
			}
			catch ( InterruptedException e )
			{
			    Log.e( TAG , "e : " + e.toString( ) );
			}
			catch( Exception e )
			{
			    Log.e( TAG , "err : " + e.toString( ) );
			}
			// The flag is read under the same lock the pause and resume methods hold, so a
			// resume's notify is not lost between the check and the wait.
			synchronized ( this )
			{
			    if( isWait )
			    {
					try { wait ( ); } catch ( Exception e ) { Log.i( TAG , "isWait! Err " + e.toString( ) ); }
			    }
			}
		}
	}
	public void	setTime( long m_Sleeptime )
	{
		this.m_Sleeptime = m_Sleeptime;
		if( Natives.GetIsCheat( ) )
			Log.v( TAG , "SetTime : " + this.m_Sleeptime );
	}
	
	@Override
	public void MakeDir(String RootAndDir) {
		mFile.MakeDir(RootAndDir);
		
	}
	@Override
	public void SaveFileInDir(String savePath, String fileName, byte[] buf)
	{
		mFile.SaveFIleInDir(savePath, fileName, buf);
	}

	@Override
	public int[] getFilesInDir(String filePath)
	{
		return mFile.GetFilesInDir(filePath);
	}

	@Override
	public byte[] OnLoadFile(String name , int type ) {
		// 0 reads through CMFile, 1 reads a bundled asset, 2 reads a drawable resource, 3 reads
		// from the MapleRes folder on the SD card; any other type returns null.
		if( type == 0 )
		{
			return mFile.OpenFile( name );
		}
		else if( type == 1 )
			return CMResReader.getFromAsset( name );
		else if( type == 2 )
			return CMResReader.getFromRes( name );
		else if( type == 3 )
			return CMResReader.getFromSDCard( name );

		return null;
	}

	@Override
	public void OnSaveFile(String name, byte[] arr) {
		mFile.SaveFile(name, arr);
	}

	
	@Override
	public long OnGetAvailableSpace() {
		return mFile.GetAvailableInternalMemorySize( );
	}
	@Override
	public long OnGetAvailableExternalMemorySize() {
		return mFile.GetAvailableExternalMemorySize( );
	}
	@Override
	public boolean OnIsExternalMemory() {
		return mFile.IsExternalMemory( );
	}
	@Override
	public void removeFileInDir(String filePath) {
		mFile.removeFileInDir(filePath );
	}
	@Override
	public void OnDestroyActivity( )
	{
		mActivity.finish( );
	}
	@Override
	public void OnSetTimer(int time) {
		// The timer value from native code becomes the frame period used by run.
		setTime( time );
	}
	@Override
	public void OnOpenProgressbar(int x, int y)
	{
		mViewController.SetOnProgressbar( x , y );
	}
	@Override
	public void OnCloseProgressbar( )
	{
		mViewController.SetOffProgressbar( );
	}
	public String GetHashKey( )
	{
		if( Natives.GetIsCheat( ) )
			Log.v( "MapleLive" , " CMThread GetHashKey  " );
		return MapleLive.GetHashKey( );
	}
	@Override
	public void OnOpenNetConnect(String code)
	{
		mViewController.SetOnNetworkConPopup( code );
	}
	@Override
	public void OnOpenNetSending( )
	{
		mViewController.SetOnNetworkSendingPopup( );
	}
	@Override
	public void OnCloseNetConnect( )
	{
		mViewController.SetOffNetworkConPopup( );
	}
	@Override
	public void OnCloseNetSending( )
	{
		mViewController.SetOffNetworkSendingPopup( );
	}
	@Override
	public void OnOpenGameLoading( )
	{
		mViewController.SetOnGameLoading( );
	}
	@Override
	public void OnCloseGameLoading( )
	{
		mViewController.SetOffGameLoading( );
	}
	@Override
	public void OnOpenRelogin( )
	{
		mViewController.SetOnReloginView( );
	}
	@Override
	public void OnCloseRelogin( )
	{
		mViewController.SetOffReloginView( );
	}
	@Override
	public void OnOpenInfo(String strReason )
	{
		mViewController.SetOnInfo( strReason );
	}
	@Override
	public void OnOpenHelp(String strReason )
	{
		mViewController.SetOnHelp( strReason );
	}
	@Override
	public void OnOpenPurchase( int row , String strReason)
	{
		if( Natives.GetIsCheat( ) )
			Log.v( "MapleLive" , "== OnOpenPurchase " + row + "  " + strReason );
		mViewController.SetOnPurchasePopup( row , strReason );
	}
	@Override
	public void RequestProductPrices( )
	{
		if( Natives.GetIsCheat( ) )
			Log.v( "MapleLive" , "== RequestProductPrices " );
		mViewController.SetRequestProductPrices( );
	}
	@Override
	public void ConsumePurchase( int nIndex )
	{
		if( Natives.GetIsCheat( ) )
			Log.v( "MapleLive" , "== ConsumePurchase " + nIndex );
		mViewController.SetConsumePurchase( nIndex );	
	}
	@Override
	public void ConsumePurchasePID( String sPid )
	{
		if( Natives.GetIsCheat( ) )
			Log.v( "MapleLive" , "== ConsumePurchasePID " + sPid );
		mViewController.SetConsumePurchasePID( sPid );	
	}
	@Override
	public void AlreadyPurchaseItems( )
	{
		if( Natives.GetIsCheat( ) )
			Log.v( "MapleLive" , "== AlreadyPurchaseItems " );
		mViewController.SetAlreadyPurchaseItems( );		
	}
	@Override
	public String[ ] OnGetRunProcessInfo( )
	{
		ActivityManager am = (ActivityManager)mActivity.getSystemService( Context.ACTIVITY_SERVICE );
		List<ActivityManager.RunningTaskInfo> Info = am.getRunningTasks( Integer.MAX_VALUE );
		List<ActivityManager.RunningAppProcessInfo> pInfo = am.getRunningAppProcesses( );
		int taskCount , processCount;
		taskCount = Info.size( );
		processCount = pInfo.size( );
		// The result lists the package names of the top activities of running tasks first,
		// followed by the names of running processes. With 3 tasks and 5 processes, indices 0 to 2
		// hold packages and 3 to 7 hold process names.
		String[ ] arrString = new String[ taskCount + processCount ] ;

		for ( int i = 0 ; i < taskCount ; ++i ) { arrString[ i ] = Info.get( i ).topActivity.getPackageName( ); }
		for ( int i = 0 ; i < processCount ; ++i ) { arrString[ taskCount + i ] = pInfo.get( i ).processName; }

		return arrString;
	}
	@Override
	public void SaveSDCardFileInDir( String savePath, String fileName, byte[ ] buf )
	{
		mFile.SaveSDCardFileInDir( savePath , fileName , buf );
	}
	@Override
	public int GetSDCardFileInDir(String filePath)
	{
		return mFile.GetSDCardFileInDir( filePath );
	}
	@Override
	public String GetSDCardPath( )
	{
		return mFile.GetSDCardPath( );
	}
	@Override
	public byte[] GetSDCardFileLoad(String fileName)
	{
		return mFile.GetSDCardFileLoad( fileName );
	}
	@Override
	public void RemoveSDCardFile(String filePath, String fileName) 
	{
		mFile.RemoveSDCardFile( filePath , fileName );
	}
	@Override
	public boolean IsSDCardExistFile(String filePath)
	{
		return mFile.IsSDCardExistFile( filePath );
	}
	@Override
	public void RemoveFile( String filePath , String fileName )
	{
		mFile.RemoveFIle( filePath , fileName );
	}
}
