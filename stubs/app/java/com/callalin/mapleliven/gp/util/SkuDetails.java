// Stand-in for the Google Play billing helper (SkuDetails): a product and its price.
package com.callalin.mapleliven.gp.util;

public class SkuDetails {
	String mSku;
	String mPrice;

	SkuDetails(String sku, String price) {
		mSku = sku;
		mPrice = price;
	}

	public String getPrice() {
		return mPrice;
	}
}
