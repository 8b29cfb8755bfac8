// Stand-in for the Google Play billing helper (IabHelper). No billing service is reached: setup
// succeeds, the inventory lists the products below with their prices, a purchase flow ends
// user-cancelled and consuming fails unless the purchase is in `owned`, which only tests fill.
package com.callalin.mapleliven.gp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	static final String[][] PRODUCTS = {
		{ "com.callalin.mapleliven.gp_candy01", "$0.99" },
		{ "com.callalin.mapleliven.gp_candy02", "$4.99" },
		{ "com.callalin.mapleliven.gp_candy03", "$9.99" },
		{ "com.callalin.mapleliven.gp_candy04", "$19.99" },
		{ "com.callalin.mapleliven.gp_candy05", "$49.99" },
		{ "com.callalin.mapleliven.gp_candy06", "$99.99" },
		{ "com.callalin.mapleliven.gp_premiumpack02", "$9.99" },
		{ "com.callalin.mapleliven.gp_premiumpack01", "$4.99" },
		{ "com.callalin.mapleliven.gp_premiumpack03", "$14.99" },
	};

	// paid purchases; only tests add to it
	static final List<Purchase> owned = new ArrayList<Purchase>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	Handler mHandler = new Handler(Looper.getMainLooper());
	boolean mDebugLog = false;

	/**
	 * The context and key are ignored here, whereas Google's sample helper keeps the key to verify
	 * purchase signatures.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	void logDebug(String msg) {
		if (mDebugLog)
			Log.d("IabHelper", msg);
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
		logDebug(result.toString());
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(true, null, null, listener);
	}

	/**
	 * There is no setup or one-at-a-time check here, unlike Google's sample helper, which throws
	 * IllegalStateException before setup finishes or while another async call is running.
	 */
	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus, final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		for (String[] product : PRODUCTS)
			inv.mSkuMap.put(product[0], new SkuDetails(product[0], product[1]));
		for (Purchase p : owned)
			inv.mPurchaseMap.put(p.getSku(), p);
		final IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
		logDebug(result.toString());
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(result, inv);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData) {
		Purchase paid = null;
		for (Purchase p : owned)
			if (p.getSku().equals(sku))
				paid = p;
		final Purchase purchase = paid;
		final IabResult result = paid != null
			? new IabResult(BILLING_RESPONSE_RESULT_OK, "Success")
			: new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
		logDebug(result.toString());
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(result, purchase);
			}
		});
	}

	// no purchase screen is ever started, so no result is ours
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final IabResult result = purchase != null && owned.remove(purchase)
			? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
			: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned.");
		logDebug(result.toString());
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}
}
