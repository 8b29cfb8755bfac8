/*
 * Hosts the MapleLive game, passing lifecycle, dialog, touch, key, result and Ngsa events to it,
 * and links Google Play in-app billing to the native side through Natives callbacks.
 * RequestProductPrices and AlreadyPurchaseItems set queryInventoryAsyncMode and start an inventory
 * query. mGotInventoryListener then either sends a price string or reports one owned purchase.
 * startPurchase launches the purchase flow, and mPurchaseFinishedListener reports the result and
 * keeps the purchase in the consumePurchase field. A later consumePurchase(int) call consumes that
 * purchase, and the consume listener queries the inventory again while bIsqueryInventoryAsync is
 * set.
 */
package com.callalin.mapleliven.gp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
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

import java.util.Arrays;
import java.util.List;

public class MapleLiveActivity_GP_Jp_T extends Activity implements MapleLiveStoreInfo, Ngsa.Listener {
	
	/**
	 * Callbacks report the position in this array plus one, so the order here is what the native
	 * side sees: candy01..06 are 1..6, then premiumpack02, 01 and 03 are 7, 8 and 9.
	 */
	public static final String[] PID = {"com.callalin.mapleliven.gp_candy01",
			"com.callalin.mapleliven.gp_candy02",
			"com.callalin.mapleliven.gp_candy03",							
			"com.callalin.mapleliven.gp_candy04",
			"com.callalin.mapleliven.gp_candy05",
			"com.callalin.mapleliven.gp_candy06",									
			"com.callalin.mapleliven.gp_premiumpack02",
			"com.callalin.mapleliven.gp_premiumpack01",
			"com.callalin.mapleliven.gp_premiumpack03" };
	
	/**
	 * Holds an array index while startPurchase runs, but the listeners overwrite it with the
	 * one-based value they report.
	 */
	private int mPidIndex;
	
        public static StringBuffer TID = new StringBuffer();
	
	MapleLive		mLive	= null;
	
	private static final String DB_INITIALIZED = "db_initialized";
	
	private void restoreDatabase() {
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
   prefs.getBoolean(DB_INITIALIZED, false);
	}
	
	public static NotificationManager m_NotiManager = null;
	
	public void onCreate(Bundle savedInstanceState) {
		
		// Natives is built before super.onCreate because every lifecycle method below calls
		// Natives.GetIsCheat to decide whether to log.
		new Natives(getApplicationInfo());
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "==onCreate");
		}
		
		super.onCreate(savedInstanceState);
		
		m_NotiManager = (NotificationManager) getSystemService(Activity.NOTIFICATION_SERVICE);
		
		mLive = new MapleLive(this);
		
		mLive.onCreate(savedInstanceState);
		
		// GooglePlay
		String googlePlayPublicKey = BASE64_PUBLIC_KEY;
		
		mIabHelper = new IabHelper(this, googlePlayPublicKey);
		
		mIabHelper.enableDebugLogging(true);
		
		// Only the setup result is checked. No inventory query starts here; queries begin only
		// from RequestProductPrices or AlreadyPurchaseItems.
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					return;
				}
				if (mIabHelper == null)
					return;
				
			}
		});

		Log.v("MapleLive_inapp", "== onCreate == : packageName = " + getPackageName());
	}

	protected Dialog onCreateDialog(int id) {
		return mLive.onCreateDialog(id);
	}

	protected void onStart() {
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "1==onStart");
		}
		mLive.onStart();
		
		super.onStart();
	}

	protected void onRestart() {
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "1==onRestart");
		}
		mLive.onRestart();
		
		super.onRestart();
	}

	protected void onPause() {
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "1==onPause");
		}
		mLive.onPause();
		
		super.onPause();
	}

	protected void onResume() {
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "1==onResume");
		}
		mLive.onResume();

		super.onResume();
	}

	protected void onStop() {
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "1==onStop");
		}
		mLive.onStop();

		super.onStop();
		
		// The orientation reset and mLive.kill happen only when the activity is really closing,
		// not when it is merely stopped.
		if (isFinishing()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			mLive.kill();
		}
	}

	public void onDestroy() {
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "1==onDestroy");
		}
		mLive.onDestroy();

		super.onDestroy();
		
		// killNGSA runs after super.onDestroy, so it is the last step of teardown.
		mLive.killNGSA();
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return mLive.onTouchEvent(event);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		// MapleLive gets the key first, and the framework handles it only when MapleLive returns
		// false.
		if( !mLive.dispatchKeyEvent(event) ) {
			return super.dispatchKeyEvent(event);
		} else {
			return true;
		}
	}

	public void onNgsaEvent(int event) {
		mLive.onNgsaEvent(event);
	}

	public static final String AID = "com.callalin.mapleliven.gp";

	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0 };
	private static final String BASE64_PUBLIC_KEY = "";

	static final String TAG = "MapleLive_inapp";

	/**
	 * A value of -1 asks the inventory listener for prices, and 0 asks it for owned purchases.
	 */
	private int queryInventoryAsyncMode;
	static final int RC_REQUEST = 10001; // arbitrary request code for
											// Purchases you initiate, and
											// that you handle in
											// onActivityResult

	
	private boolean bIsqueryInventoryAsync = false;
	
	IabHelper mIabHelper;
	
	/**
	 * Results return asynchronously, and the mode that was set when the query started decides how
	 * the inventory is read.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");
			
			if (mIabHelper == null)
				return;
			
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}
			

			// Builds one "|"-terminated field per PID in array order, so the native side can split
			// by position. With nine PIDs where only the first has details, the result is
			// "<price>|none|none|none|none|none|none|none|none|".
			if (queryInventoryAsyncMode == -1) {
				StringBuilder sbProductPrices = new StringBuilder();

				for (int i = 0; i < PID.length; i++) {
					SkuDetails skuDetails = inventory.getSkuDetails(PID[i]);
					if (skuDetails != null) {
						sbProductPrices.append(skuDetails.getPrice());
						sbProductPrices.append("|");
						Log.d(TAG,
								"PID = " + PID[i] + ", i = " + i
										+ ", Price = " + skuDetails.getPrice());
					} else {
						sbProductPrices.append("none");
						sbProductPrices.append("|");
						Log.d(TAG, "PID = " + PID[i] + ", i = " + i + ", sku is null");
					}
				}
				Natives.SetProductPrices(sbProductPrices.toString(), false);
				
			} else if (queryInventoryAsyncMode == 0) {
				// Reports at most one owned purchase per query and then returns. The native side
				// consumes it, and the consume listener queries again, so owned items drain one at
				// a time.
				for( int i=0; i<PID.length; i++ )
				{
					
					Purchase purchase = inventory.getPurchase(PID[i]);
					
					if (purchase != null && verifyDeveloperPayload(purchase)) {
						mPidIndex = i+1;
						// consumePurchase is reset to null before each query. A purchase whose
						// token matches the one already held is skipped, so if a consume failed
						// and the same item comes back, it is not reported twice.
						if(consumePurchase == null ){
							consumePurchase = purchase;
						}else if(consumePurchase.getToken().equals(purchase.getToken())){
							continue;
						}else{
							consumePurchase = purchase;
						}
						Natives.PurchaseCB(4,
								1, mPidIndex,
								purchase.getSignature(), purchase.getOriginalJson());
					
						return;
					}
				}
                // The loop found nothing new to report. Clearing the flag stops the query after
                // consume, and (4, -1, -1) tells the native side that nothing is left.
                bIsqueryInventoryAsync = false;
				Natives.PurchaseCB(4, -1, -1, null, null);
			}

		}
	};

	/**
	 * Holds the purchase that the next consumePurchase(int) call will consume. Both listeners set
	 * it, and the query methods clear it.
	 */
	private Purchase consumePurchase;
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (mIabHelper == null)
				return;
			
			if (result.isFailure()) {
				complain("Error purchasing: " + result);
				// In Play billing, response 7 means the item is already owned, and IabHelper uses
				// -1005 for a cancelled flow. These map to 0 and 1 in the fourth argument, and
				// every other failure maps to 2.
				if (result.getResponse() == 7) {
					Natives.PurchaseCB2(3, 0, -1, 0, null);
				} else if(result.getResponse() == -1005 ){
					Natives.PurchaseCB2(3, 0, -1, 1, null);
				}else{
					Natives.PurchaseCB2(3, 0, -1, 2, null);
				}

				return; // halt pending purchase process due to
						// errors/exceptions
			}

			if (!verifyDeveloperPayload(purchase)) {
				complain("Error purchasing. Authenticity verification failed.");
				return;
			}

			// purchase succeeded at this point

			for( int i=0; i<PID.length; i++ ) {
				if( purchase.getSku().equals(PID[i]) ) {
					mPidIndex = i+1;
					break;
				}
			}

			// If the SKU matches no PID, mPidIndex keeps the zero-based value set by
			// startPurchase. Otherwise it is one-based, as in the callbacks from the inventory
			// listener.
			consumePurchase = purchase;
			Natives.PurchaseCB(1, 0, mPidIndex, purchase.getSignature(), purchase.getOriginalJson());
			
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			
			if (mIabHelper == null)
				return;
			
			if (!result.isSuccess()) {
				complain("Error whoile consuming: " + result);
			}
			
			// This flag is set only by the two query methods, so a consume that follows a plain
			// purchase starts no new query.
			if (bIsqueryInventoryAsync) {
				try {
					mIabHelper.queryInventoryAsync(mGotInventoryListener);
				} catch (Exception e) {
					return;
				}
			}

			if (Natives.GetIsCheat()) {
				Log.d(TAG, "End consumption flow.");
			}
		}
	};

	public void startPurchase(int PidIndex, int level, String itemName) {
		mPidIndex = PidIndex;
		// PidIndex indexes PID directly here, from zero, unlike the one-based getPIDString. An
		// exception from the helper silently cancels the launch, and no callback is sent.
		if (PID[mPidIndex].length() > 0) {
			try {
				mIabHelper.launchPurchaseFlow(this, PID[mPidIndex], RC_REQUEST, mPurchaseFinishedListener, "");
			} catch (Exception e) {
				return;
			}
			if (Natives.GetIsCheat())
				Log.v("MapleLive", "CALL PURCHASE...");
		}
		
	}

	/**
	 * Accepts every purchase; the developer payload is not checked.
	 */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		return true;
	}

	void complain(String message) {
		if (Natives.GetIsCheat()) {
			Log.e(TAG, "- Error : " + message);
		}
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", null);
		if (Natives.GetIsCheat())
			Log.d(TAG, "- Alert : " + message);
		bld.create().show();
	}

	@Override
	public void RequestProductPrices() {
		try {
			// The flag for a follow-up query is set here too, so a consume later in the session
			// starts a new query in this same mode.
			queryInventoryAsyncMode = -1;
			bIsqueryInventoryAsync = true;
			consumePurchase = null;
			
			// Passing the SKU list with true makes the query fetch SkuDetails, which the price
			// branch needs. A plain query would produce "none" for each entry.
			List<String> additionalSkuList = Arrays.asList(PID);
			mIabHelper.queryInventoryAsync(true, additionalSkuList, null, mGotInventoryListener);
		} catch (Exception e) {
			// On failure, the native side gets the same (4, -1, -1) signal that means nothing is
			// owned.
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}
	
	public void AlreadyPurchaseItems() {
		try {
			// This query asks for no SKU details, because only the purchases are read in mode 0.
			queryInventoryAsyncMode = 0; // already purchase
			bIsqueryInventoryAsync = true;
			consumePurchase = null;
			
			mIabHelper.queryInventoryAsync(mGotInventoryListener);

		} catch (Exception e) {
			bIsqueryInventoryAsync = false;
			Natives.PurchaseCB(4, -1, -1, null, null);
			e.printStackTrace();
		}
	}

	
	
	public void CallMarketLink() {
		String link = MapleLive.marketLinkStr;

		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "CallMarketLink : " + link);
		}
		// An empty MapleLive.marketLinkStr falls back to the store details page for this package.
		if (link.length() < 1) {
			link = "market://details?id=" + getPackageName();
		}
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "real CallMarketLink : " + link);
		}

		Log.v("MapleLive", "real CallMarketLink : " + link);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setData(Uri.parse(link));
		startActivity(intent);
	}

	/**
	 * Takes a one-based index, matching the callbacks: 1 gives candy01 and 9 gives premiumpack03.
	 * Any value below 1 gives null, and any value above 9 throws ArrayIndexOutOfBoundsException.
	 */
	public String getPIDString(int idx) {
		if (idx < 1) {
			return null;
		} else {
			return PID[idx-1];
		}
	    }

	
	public String getAPPIDString() {
		return AID;
	}

	public int getAppTypeVersion() {
		return 0x00000000;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Natives.GetIsCheat()) {
			Log.d(TAG, "MapleLiveActivity_G > onActivityResult(" + requestCode + "," + resultCode + "," + data);
		}
		
		if (mIabHelper == null)
			return;

		// IabHelper sees the result first and claims the requests that belong to its purchase
		// flow. All other results go on to MapleLive.
		if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to
			// in-app billing...
			super.onActivityResult(requestCode, resultCode, data);
			mLive.onActivityResult(requestCode, resultCode, data);
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	@Override
	public void consumePurchase(int pidIndex) {
		Log.d(TAG, "Server process is completed :: " + consumePurchase);
		try {
			// pidIndex is ignored, and the purchase consumed is whatever the listeners stored
			// last. If consumeAsync throws, the error is swallowed, so no consume callback runs
			// and no follow-up query starts.
			mIabHelper.consumeAsync(consumePurchase, mConsumeFinishedListener);
		} catch (Exception e) {
			
		}
	}

	@Override
	public String getStoreInfoString() {
		return "G";
	}

	@Override
	public void consumePurchasePID(String pid) {
	}

	private enum Managed {
		MANAGED,
		UNMANAGED
	}

}
