// Stand-in for the Google Play billing helper (Inventory): the products and the owned purchases.
package com.callalin.mapleliven.gp.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public SkuDetails getSkuDetails(String sku) {
		return mSkuMap.get(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}
