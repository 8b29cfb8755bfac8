/*
 * Hosts the MapleLive game library as a full-screen Android activity. It forwards lifecycle,
 * input, dialog, activity-result, permission, configuration and Ngsa events to the library, and it
 * also answers the library's store queries through MapleLiveStoreInfo. onCreate must run first: it
 * builds the Natives object and mLive, and every later callback dereferences mLive. The system
 * bars are hidden with immersive flags computed once in onCreate and reapplied whenever the window
 * regains focus. Most billing callbacks do not contact a store; they report straight back to
 * native code through Natives.PurchaseCB(4,-1,-1,null,null), and startPurchase and
 * consumePurchasePID do nothing.
 */
package com.galrara.mxd;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.jni.Natives;

public class MapleLiveActivity_G_Ch extends Activity implements  MapleLiveStoreInfo, Ngsa.Listener{
	    
	/**
	 * Application id returned by getAPPIDString.
	 */
	public final static String AID = "com.callalin.mapleliven.gp";
	/**
	 * Product ids looked up by getPIDString with a 1-based index, so the valid range is 1 to 8.
	 * For example, nPid 1 maps to index 0 (gp_candy01), and nPid 8 maps to gp_premiumpack01,
	 * because premiumpack02 is listed before premiumpack01.
	 */
	public final static String[] PID = {
									 	"com.callalin.mapleliven.gp_candy01", 
									 	"com.callalin.mapleliven.gp_candy02",
									 	"com.callalin.mapleliven.gp_candy03", 
									 	"com.callalin.mapleliven.gp_candy04",
									 	"com.callalin.mapleliven.gp_candy05", 
									 	"com.callalin.mapleliven.gp_candy06",
									 	"com.callalin.mapleliven.gp_premiumpack02",
									 	"com.callalin.mapleliven.gp_premiumpack01"
									   };

	public static StringBuffer TID = new StringBuffer();

	private static final byte[] SALT = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	static final int RC_REQUEST = 10001;

	private enum Managed { MANAGED, UNMANAGED };
	
	private static final String DB_INITIALIZED = "db_initialized";
	private int mPidIndex;
	/**
	 * Cached in onCreate so onWindowFocusChanged can reapply the UI flags without looking the view
	 * up again.
	 */
	private View m_decorView;
	/**
	 * System UI visibility flags built once in onCreate and reused on every focus gain.
	 */
	private int m_uiOption;
	private boolean bIsqueryInventoryAsync = false;
	private int queryInventoryAsyncMode = 0;

	private void restoreDatabase() {
		SharedPreferences sp = getPreferences(MODE_PRIVATE);
		sp.getBoolean(DB_INITIALIZED, false);
	}
		
	/**
	 * Null until onCreate runs; each forwarding method below would throw if it were called
	 * earlier.
	 */
	MapleLive mLive = null; 
	
	@Override
	public String getStoreInfoString() {
		return "G";
	}
	
	@Override
	public int getAppTypeVersion() {
		return 0;
	}
	
	private static final String BASE64_PUBLIC_KEY = "";

	// Debug tag, for logging
    static final String TAG = "MapleLive_inapp";

    /**
     * Static so other code can post notifications without a reference to this activity; it is
     * reassigned on every onCreate.
     */
    public static NotificationManager m_NotiManager;
	@Override
	public String getAPPIDString() {
		return AID;
	}

/////////////////////////////////////////////////////////////////////////////////////////////////////////
	////////////////////////////Activity///////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Native Library Load
		new Natives(getApplicationInfo());
		// Natives is constructed before this check and before super.onCreate, so every later
		// static Natives call in this class runs after it. The GetIsCheat result gates all verbose
		// logging here.
		if(Natives.GetIsCheat()) Log.v("MapleLive", "==onCreate");
		

		super.onCreate(savedInstanceState);

        // 상태바(notification 알림) 닌쟈가 켜지도록 사용할 시스템 서비스 객체 얻기 
        m_NotiManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// MapleLive 라이브러리 오브젝트 생성
 		mLive = new MapleLive( this );
 		
		// MapleLive Library Native 호출
		mLive.onCreate(savedInstanceState);
		
	    m_decorView = getWindow().getDecorView();

	    /*
        * 풀스크린으로 상태바(statusbar) 감춤처리
        */
	    m_uiOption = getWindow().getDecorView().getSystemUiVisibility();

	    // Flags are added by API level: 14+ hides navigation, 16+ adds fullscreen, 19+ adds
	    // immersive sticky. On API 18, for example, only the first two are set.
	    if( Build.VERSION.SDK_INT >= 14 )
	        m_uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
	    if( Build.VERSION.SDK_INT >= 16 )
	        m_uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;

	    if( Build.VERSION.SDK_INT >= 19 )
	        m_uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;


	    // Applies the flags and also sets the window-level fullscreen flag, so the status bar
	    // stays hidden even where the view flags are unsupported.
	    m_decorView.setSystemUiVisibility( m_uiOption );		
	   getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		
		// The library sees the new intent before the framework's default handling.
		mLive.onNewIntent(intent);
		super.onNewIntent(intent);
	}
	
	
		@Override
	protected void onStart() {
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onStart");
	
		mLive.onStart();
		
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onResume");
		// MapleLive 라이브러리 resume 호출
		mLive.onResume();
			
		super.onResume();
	}	
	
	
	@Override
	protected void onPause() {
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onPause");
		mLive.onPause();
		super.onPause();
	}
	@Override
	protected void onStop() {
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onStop");
		// 라이브러리에 Stop 이벤트 전달
		mLive.onStop();
		super.onStop();

		// Only when the activity is truly finishing does it release the orientation lock and kill
		// the library. onDestroy still calls mLive.onDestroy and killNGSA afterwards.
		if (isFinishing())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mLive.kill();
		}
	}
	@Override
	protected void onRestart() {
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onRestart");
		mLive.onRestart();
		super.onRestart();
	}
	@Override
	public void onDestroy() {
		if(Natives.GetIsCheat()) Log.v("MapleLive", "1==onDestroy");
		mLive.onDestroy();
		
		super.onDestroy();
	
		// Runs after super.onDestroy, so it is the last step of teardown.
		mLive.killNGSA();
	}

	@Override
	public void onBackPressed() {
		mLive.onBackPressed();

		super.onBackPressed();	
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	        // Dialog creation for every id is delegated to the library, and whatever it returns is
	        // shown.
	        return mLive.onCreateDialog(id);        	
	}
	
	//-----------------------------------------------------------------------------------------------
	//                             * In-app billing helper
	//-----------------------------------------------------------------------------------------------
    @Override
    public String getPIDString(int nPid) 
    {  	
    	// Values below 1 yield null; values above 8 throw ArrayIndexOutOfBoundsException.
    	if(nPid < 1)return null;
   		return PID[nPid-1];
    }

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	    
	
    /* ----------------------------------
     *          In App Billing End
     * ---------------------------------- */

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// The library gets the key first; only when it returns false does default handling (such
		// as back navigation) run.
		if ( mLive.dispatchKeyEvent(e) == false) return super.dispatchKeyEvent(e);
		return true;
	}

	    
    @Override
    public boolean onTouchEvent( MotionEvent pEvent ) {

    	// Touch events never reach super; the library's return value alone decides whether the
    	// event counts as consumed.
    	return mLive.onTouchEvent( pEvent );
    }
	
  
	/**
	 * Shows a modal message; the OK button has a null listener, so it only dismisses the dialog.
	 */
	void alert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        if(Natives.GetIsCheat()) Log.d(TAG, "- Alert : " + message);
        bld.create().show();
    }

    /**
     * Only logs, and only when logging is enabled; the user sees nothing.
     */
    void complain(String message) {
    	if(Natives.GetIsCheat()) Log.e(TAG, "- Error : " + message);
    }

    @Override
	public void startPurchase(int nItemEnum, int nPid, String gold) {
    }
	
	@Override
	public void consumePurchase(int nPidEnum)
	{
		// Reports back to native code at once, without contacting any store; RequestProductPrices
		// and AlreadyPurchaseItems send the same callback.
		Natives.PurchaseCB(4,-1,-1,null,null);
	}
	
	@Override
	public void CallMarketLink() 
	{
		 // Called before MapleLive.marketLinkStr is read. An empty link falls back to the fixed
		 // URL, which is then opened with ACTION_VIEW; startActivity throws if no app can handle
		 // it.
		 MapleLive.getChinaChLink();
		 String strIntentLink;
		 strIntentLink = MapleLive.marketLinkStr;
		 if(Natives.GetIsCheat()) Log.v("MapleLive", "CallMarketLink : " + strIntentLink);
		 
		 if ( strIntentLink.length() < 1)
		 {
			 strIntentLink = "http://www.market-link.example";
		 }
		 if(Natives.GetIsCheat()) Log.v("MapleLive", "real CallMarketLink : " + strIntentLink);
		 
		 Intent pIntent;
		 pIntent = new Intent("android.intent.action.VIEW");
		 pIntent.addCategory(Intent.CATEGORY_DEFAULT);
		 pIntent.setData(Uri.parse(strIntentLink));
		 startActivity(pIntent);
	}

    @Override
	public void RequestProductPrices() 
	{
    	com.callalin.skyproject.jni.Natives.PurchaseCB(4,-1,-1,null,null);
	}

    @Override
	public void AlreadyPurchaseItems() 
	{
    	com.callalin.skyproject.jni.Natives.PurchaseCB(4,-1,-1,null,null);
	}
 
	@Override
	public void consumePurchasePID(String strPid)
	{
		
	}
	
//--------------------------------------------------------------------------------------------------------- 
//                                                * Android External Intent Response Tauch 
//---------------------------------------------------------------------------------------------------------  

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);

				if(Natives.GetIsCheat()) Log.d(TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);

			// Forwarded after super and the debug log, so the library receives every result code,
			// including ones it did not request.
			mLive.onActivityResult(requestCode, resultCode, data);
			
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		mLive.onConfigurationChanged(newConfig);
			
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		mLive.onRequestPermissionsResult(requestCode, permissions, grantResults);

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if( hasFocus )
		{
			// Reapplies the hidden-bar flags after focus returns, for example after a dialog,
			// since the system may have shown the bars meanwhile.
			m_decorView.setSystemUiVisibility(m_uiOption);
		}
		super.onWindowFocusChanged(hasFocus);
	}
	
    @Override
    public void onNgsaEvent( int ngsaCode ) {
    	// Ngsa events are passed straight to the library.
    	mLive.onNgsaEvent( ngsaCode );
    }

}
