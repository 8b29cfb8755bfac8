// Stand-in for the Google Play billing helper (Purchase): an owned product.
package com.callalin.mapleliven.gp.util;

public class Purchase {
	String mSku;
	String mToken;
	String mOriginalJson;
	String mSignature;

	Purchase(String sku, String token, String originalJson, String signature) {
		mSku = sku;
		mToken = token;
		mOriginalJson = originalJson;
		mSignature = signature;
	}

	public String getSku() {
		return mSku;
	}

	public String getToken() {
		return mToken;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}

	/**
	 * Always empty here, whereas Google's sample returns the payload from its JSON.
	 */
	public String getDeveloperPayload() {
		return "";
	}

	public String toString() {
		return "Purchase: " + mOriginalJson;
	}
}
