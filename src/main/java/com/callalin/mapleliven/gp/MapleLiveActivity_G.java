/*
 * Hosts the MapleLive game engine in an Android activity and runs Google Play in-app billing for
 * it through IabHelper, sending results to native code via Natives.PurchaseCB. Lifecycle, input
 * and dialog events go to the MapleLive instance built in onCreate, which must run before any
 * billing call because it creates mIabHelper. A purchase goes startPurchase → launchPurchaseFlow →
 * onActivityResult → mPurchaseFinishedListener, which stores consumePurchase and reports it;
 * consumePurchase(int) then consumes it. Inventory queries share mGotInventoryListener, and
 * queryInventoryAsyncMode picks price listing (-1) or restoring owned purchases one at a time (0).
 * In restore mode the consume listener re-queries until none remain.
 */
package com.callalin.mapleliven.gp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.mapleliven.gp.util.IabHelper;
import com.callalin.mapleliven.gp.util.IabResult;
import com.callalin.mapleliven.gp.util.Inventory;
import com.callalin.mapleliven.gp.util.Purchase;
import com.callalin.mapleliven.gp.util.SkuDetails;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.jni.Natives;

/**
 * Serves as both the store-info provider and the NGSA listener for the engine, so the engine calls
 * back into this activity for store data and billing actions.
 */
public class MapleLiveActivity_G extends Activity implements MapleLiveStoreInfo, Ngsa.Listener 
{
//GOOGLE CONST
	private int mPidIndex;
	/**
	 * Preference key read by restoreDatabase from this activity's private preferences.
	 */
	private static final String DB_INITIALIZED = "db_initialized";
	
	 // In-App Billing products.
    
     public static final String[] PID = {                                     
         "com.callalin.mapleliven.gp_candy01",
         "com.callalin.mapleliven.gp_candy02",
         "com.callalin.mapleliven.gp_candy03",
         "com.callalin.mapleliven.gp_candy04",
         "com.callalin.mapleliven.gp_candy05",
         "com.callalin.mapleliven.gp_candy06",
         "com.callalin.mapleliven.gp_premiumpack02",
         "com.callalin.mapleliven.gp_premiumpack01",
    };
  
    /**
     * Application id returned by getAPPIDString.
     */
    public static final String AID = "com.callalin.mapleliven.gp";   
	
//BILLING    
    
	// (arbitrary) request code for the purchase flow
	static final int RC_REQUEST = 10001;

	/**
	 * Log tag for the billing messages below.
	 */
	static final String TAG = "MapleLive_inapp";

	// The helper object
	IabHelper mIabHelper;
	
	/**
	 * Static, so it is shared by every instance of this activity and replaced each time onCreate
	 * runs.
	 */
	public static NotificationManager m_NotiManager;
	
	public static StringBuffer TID = new StringBuffer();

// ----------------------------------
	
//SYSTEM
	MapleLive mLive = null;

// ----------------------------------

// CALLBACK
    @Override
    public void AlreadyPurchaseItems()
    {
    	// Starts restore mode. Each owned product is reported with PurchaseCB code 4 and result 1.
    	// An end or failure is reported as code 4 with -1, -1.
    	try
	        {  
    		queryInventoryAsyncMode = 0;
	        bIsqueryInventoryAsync = true;
	        
	        consumePurchase = null;
	        // Clearing consumePurchase means the listener's token check skips nothing on the first
	        // pass.
	        mIabHelper.queryInventoryAsync(mGotInventoryListener);
	        }
	        catch(Exception ex)
		    {
		    	bIsqueryInventoryAsync = false;
		    	// A failure to start the query is reported the same way as finding nothing left to
		    	// restore.
		    	Natives.PurchaseCB(4, -1, -1, null, null);
		        ex.printStackTrace();
		    }
    }
    
    @Override
	public void CallMarketLink() 
    {
		 String storeURL = MapleLive.marketLinkStr;
		 
		 if (Natives.GetIsCheat()) {
			 Log.v("MapleLive", "CallMarketLink : "+storeURL);
		}
		// An empty marketLinkStr falls back to this package's store page.
		if( storeURL.length() < 1 ) {
			storeURL = "market://details?id="+getPackageName();
		}
		
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "real CallMarketLink : "+storeURL);
		}
		
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setData(Uri.parse(storeURL));
		startActivity(i);
	}

    @Override
    public String getPIDString(int pidIndex)
    {
    	// Indexes are 1-based here. For example, 1 gives PID[0] (candy01) and 8 gives PID[7]
    	// (premiumpack01), while 0 or a negative index gives null.
    	if(pidIndex < 1 )
    	{
    		return null;
    	}

    	return PID[pidIndex-1];
    }
    
    @Override
    public String getAPPIDString()
    {
    	return AID;
    }
    
    @Override
    public String getStoreInfoString()
    {
    	return "G";
    }

    @Override
    public int getAppTypeVersion()
    {
    	return 0;
    }
    
    @Override
    public void RequestProductPrices() 
    {
    	try 
		{  	
			// Mode -1 makes the inventory listener build a price string instead of reporting
			// purchases.
			queryInventoryAsyncMode = -1;//PRICERQUEST
			bIsqueryInventoryAsync = true;
    		consumePurchase = null;
	        mIabHelper.queryInventoryAsync(mGotInventoryListener);
    	}
    	catch(Exception ex)
	    {
    		bIsqueryInventoryAsync = false;
    		Natives.PurchaseCB(4, -1, -1, null, null);	
	        ex.printStackTrace();
	    }
	}
    
    @Override
	public void consumePurchasePID(String pid) 
    {
	}

     
    @Override
    public boolean dispatchKeyEvent (KeyEvent event)
    {
    	// The engine gets each key event first, and only events it does not consume reach the
    	// default handling.
    	if( mLive.dispatchKeyEvent(event) == true )
    		return true;
    	
    	return super.dispatchKeyEvent(event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	return mLive.onTouchEvent(event);
    }
    
    @Override
    protected Dialog onCreateDialog(int id){
        return mLive.onCreateDialog(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	// Natives is constructed first because GetIsCheat and GetNationCode are called right
    	// after.
    	new Natives(getApplicationInfo());
    	if (Natives.GetIsCheat()) {
    		 Log.v("MapleLive", "==onCreate");
		}
        super.onCreate(savedInstanceState);

        m_NotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mLive = new MapleLive(this);
        mLive.onCreate(savedInstanceState);

        // no in-app billing setup for this nation code
        if (Natives.GetNationCode() == 3)
        	return;

        mIabHelper = new IabHelper(this, BASE64_PUBLIC_KEY);
        mIabHelper.enableDebugLogging(true);
        // Only the result is checked here. Nothing is recorded, so later calls do not know whether
        // setup succeeded.
        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {
        	public void onIabSetupFinished(IabResult result)
        	{
        		if (!result.isSuccess())
        			return;

        		if (mIabHelper == null)
        			return;
        	}
        });
    }
    
    @Override
    protected void onPause()
    {
    	if (Natives.GetIsCheat()) {
    		 Log.v("MapleLive", "1==onPause");
		}
    	mLive.onPause();
        super.onPause();
        
    }

    @Override
    protected void onResume()
    {
    	if (Natives.GetIsCheat()) {
    		 Log.v("MapleLive", "1==onResume");
		}
    	mLive.onResume();
        super.onResume();
        
    }
    
    @Override
    protected void onStart() {
    	if (Natives.GetIsCheat()) {
   		 Log.v("MapleLive", "1==onStart");
		}
        mLive.onStart();

        super.onStart();
    }
    
    @Override
    protected void onStop() 
    {
    	if (Natives.GetIsCheat()) {
      		 Log.v("MapleLive", "1==onStop");
   		}
        mLive.onStop();

        super.onStop();

        // isFinishing tells a final stop apart from a temporary one, and only a final stop kills
        // the engine.
        if(isFinishing()) 
        {
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	
	        // stop drawing
	        mLive.kill();
        }
    }

    @Override
    protected void onRestart() {
    	if (Natives.GetIsCheat()) {
    		 Log.v("MapleLive", "1==onRestart");
		}
        mLive.onRestart();

        super.onRestart();
    }

    @Override
    public void onDestroy() {
    	
    	if (Natives.GetIsCheat()) {
    		 Log.v("MapleLive", "1==onDestroy");
		}
    	mLive.onDestroy();
    	
        // NGSA is torn down after the engine's onDestroy and the framework's onDestroy.
        super.onDestroy();
        
        // destroy NGSA
        mLive.killNGSA();
    }

    @Override
    public void onNgsaEvent(int event)
    {
    	mLive.onNgsaEvent(event);
    }

//------------------------------
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

//BILLING
  		
	private void restoreDatabase()
	{
		final SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		prefs.getBoolean(DB_INITIALIZED, false);
	}
   
	//interface MapleLiveStoreInfo
	@Override
	public void startPurchase(int a_intPidIndex, int a_Tray_ID, String a_strBillHashKey) {
		// a_intPidIndex is used directly as the PID array index here, so 0 selects candy01. The
		// tray id and hash key are not used.
		mPidIndex = a_intPidIndex;
	
		if(PID[mPidIndex].length() > 0 )
			{
				try
				{
					// 10001 equals RC_REQUEST, and the developer payload is empty. If an exception
					// is thrown, the method returns without telling native code.
					mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], 10001, mPurchaseFinishedListener, "");
					
				}
				catch(Exception ex)
			    {
			        return;
			    }
				if (Natives.GetIsCheat()) {
					Log.v("MapleLive", "CALL PURCHASE...");
				}
		    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if (Natives.GetIsCheat()) {
			 Log.d(TAG, "MapleLiveActivity_G > onActivityResult("+requestCode+","+resultCode+","+data);
		}

		// Pass on the activity result to the helper for handling
		if (mIabHelper == null || !mIabHelper.handleActivityResult(requestCode, resultCode, data)) 
		{
				
			// not handled, so handle it ourselves
		  	super.onActivityResult(requestCode, resultCode, data);
		  	
			mLive.onActivityResult(requestCode, resultCode, data);
		}
		else 
		{
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
	
	/**
	 * Holds the purchase most recently reported to native code and waiting to be consumed. It is
	 * set by the purchase listener and by the restore loop.
	 */
	private Purchase consumePurchase;
		
	void alert(String message) 
	{
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
	    bld.setMessage(message);
	    bld.setNeutralButton("OK", null);
	    
	    if (Natives.GetIsCheat()) {
			Log.d(TAG, "- Alert : " + message);
		}
	    bld.create().show();
	}
	
	/**
	 * Logs only when the cheat flag is set, and the user is shown nothing.
	 */
	void complain(String message) 
	{
		if (Natives.GetIsCheat()) {
			Log.e(TAG, "- Error : " + message);
		}
	}
	    
	private enum Managed {
		MANAGED,
		UNMANAGED
	}
	
	@Override
	public void consumePurchase(int transactionId) 
	{
		// transactionId is ignored, and whatever purchase consumePurchase holds is consumed.
		Log.d(TAG, "Server process is completed :: " + consumePurchase);
		
		try
		{
			mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);	
		}
	    catch(Exception ex)
	    {
	         return;
	    }
	}

	/** Verifies the developer payload of a purchase. */
    boolean verifyDeveloperPayload(Purchase p) 
    {
        String payload = p.getDeveloperPayload();	        
      
        /*
         * TODO: verify that the developer payload of the purchase is correct. It will be
         * the same one that you sent when initiating the purchase.
         * 
         */
        
        return true;
    }
	
	/**
	 * Set by both query starters. It is cleared when a restore pass finds nothing or a query fails
	 * to start, and while set, each finished consume triggers another inventory query.
	 */
	private boolean bIsqueryInventoryAsync = false; 
	/**
	 * 0 means restore owned purchases and -1 means list prices. Other values make the inventory
	 * listener do nothing.
	 */
	private int queryInventoryAsyncMode = 0;
	
	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
	    public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
	    {
	        if (mIabHelper == null) return;
	        
	        // Is it a failure?
	        if (result.isFailure()) 
	        {
	            complain("Failed to query inventory: " + result);
	            return;
	        }
	        // Builds one entry per PID in array order, each ending in "|". For example, if only
	        // the first two SKUs have details, the result is
	        // "p0|p1|none|none|none|none|none|none|".
	        if (queryInventoryAsyncMode == -1) 
	        { 
	        	StringBuilder strbulder = new StringBuilder();
	            for(int iter=0; iter < PID.length; iter++) 
	            {
	                SkuDetails skuDetails = inventory.getSkuDetails(PID[iter]);
	                
	                if (skuDetails != null) 
	                {
	                	strbulder.append(skuDetails.getPrice()).append("|");
	                     
	                    if (Natives.GetIsCheat()) { Log.d(TAG, "i = " + iter + ", Price = " + skuDetails.getPrice()); }
	                }
	                
	                else 
	                {
	                	strbulder.append("none").append("|");
	                  
	                    if (Natives.GetIsCheat()) { Log.d(TAG, "i = " + iter + ", sku is null"); }
	                }
	            }

					Natives.SetProductPrices(strbulder.toString(), false);


	        }
	        else if (queryInventoryAsyncMode == 0)
	        {
		        // Reports only the first owned, unconsumed purchase and returns. Its consumption
		        // then triggers the next query, so purchases are restored one per round trip.
		        for (int iter=0;iter<PID.length;iter++)
		        {
			        Purchase purchase = inventory.getPurchase(PID[iter]);
			        
			        if (purchase != null && verifyDeveloperPayload(purchase)) 
			        {
			        	// Converts to the same 1-based index as getPIDString. For example, iter 6
			        	// gives 7, which is premiumpack02.
			        	mPidIndex = iter + 1;
			        	// skip the purchase that is already being consumed
			        	if( consumePurchase != null )
		    			{
		    				// Skips a purchase whose token matches the one already handed out, so
		    				// the same purchase is not reported twice when a query sees it before
		    				// consumption removes it.
		    				if( consumePurchase.getToken().equals(purchase.getToken()) )
		    					continue; 
		    			}
			        	
		        		consumePurchase = purchase;
		        		Natives.PurchaseCB(4, 1, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
			        	return;
			        }
		        }
		         
		        bIsqueryInventoryAsync = false;
		        // No reportable purchase is left, so the restore chain stops and native code gets
		        // the end-of-restore signal.
		        Natives.PurchaseCB(4, -1, -1, null, null);
	        }
	    }
	};
	
	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
	    {
	        if (mIabHelper == null)
	        	return;
	        
	        if (result.isFailure()) 
	        {
	            complain("Error purchasing: " + result);
	            
	            // 7: item already owned
	            if (result.getResponse() == 7)
	             {
	            	 Natives.PurchaseCB(3, 0, -1, "재접속을 하여 결제 복원이 필요합니다.", null);
	             } 
	            // -1005: user cancelled
	            else if (result.getResponse() == -1005) 
	             {
	            	 Natives.PurchaseCB(3, 0, -1, "구매를 취소하였습니다.", null);
	             } 
	             else
	             {
	            	 Natives.PurchaseCB(3, 0, -1, "결제에 실패하였습니다.", null);
	             }
	             
	            return;
	        }
	        if (!verifyDeveloperPayload(purchase)) {
	            complain("Error purchasing. Authenticity verification failed.");
	          
	            return;
	        }
	        
	        // Finds the 1-based index of the bought SKU. If nothing matches, mPidIndex keeps
	        // whatever value it had before.
	        for(int iter=0;iter < PID.length;iter++)
	        {
	        	if(purchase.getSku().equals(PID[iter]))
	        	{
	        		mPidIndex = iter+1;
	        		break;
	        	}
	        }
		    consumePurchase = purchase;
        	// Code 1 reports a new purchase. It stays unconsumed until consumePurchase is called.
        	Natives.PurchaseCB(1, 0, mPidIndex, purchase.getSignature(),purchase.getOriginalJson());
	    }
	};
	
	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
	{
	    public void onConsumeFinished(Purchase purchase, IabResult result) 
	    {
	        if (mIabHelper == null) 
	        	return;
	        
	        // A failed consume is only logged, and the restore re-query below still runs.
	        if (!result.isSuccess()) 
	        {
	            complain("Error whoile consuming: " + result);
	        }
	        
	        // In restore mode, this continues the chain by looking for the next owned purchase.
	        if(bIsqueryInventoryAsync)
	        {
		        try 
		        {
		            mIabHelper.queryInventoryAsync(mGotInventoryListener);
		        }
		        catch(Exception ex)
			    {
			         return;
			    }
	        }
	      
	        if (Natives.GetIsCheat()) { Log.d(TAG, "End consumption flow."); }
	    }
	};
	
	private static final String BASE64_PUBLIC_KEY = "";
	// placeholder salt
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }; 
}
