package com.callalin.mapleliven;

/**
 * What each game activity tells about its store: ids, product ids and the purchase calls that the
 * engine reaches through ViewController.
 */
public interface MapleLiveStoreInfo {
	String getStoreInfoString();
	int getAppTypeVersion();
	String getAPPIDString();
	String getPIDString(int pidIndex);
	void startPurchase(int pidIndex, int pid, String billHashKey);
	void consumePurchase(int index);
	void consumePurchasePID(String pid);
	void CallMarketLink();
	void RequestProductPrices();
	void AlreadyPurchaseItems();
}
