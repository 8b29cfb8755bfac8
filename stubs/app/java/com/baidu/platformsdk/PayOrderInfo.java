// Stand-in for the Baidu platform SDK's PayOrderInfo (the vendor SDK is not served): the order
// the app hands to BDGameSDK.pay.
package com.baidu.platformsdk;

public class PayOrderInfo {
	private String cooperatorOrderSerial;
	private String productName;
	private long totalPriceCent;
	private String cpUid;
	private int ratio;
	private String extInfo;

	public void setCooperatorOrderSerial(String serial) {
		cooperatorOrderSerial = serial;
	}

	public void setProductName(String name) {
		productName = name;
	}

	public void setTotalPriceCent(long cent) {
		totalPriceCent = cent;
	}

	public void setCpUid(String uid) {
		cpUid = uid;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	@Override
	public String toString() {
		return "PayOrderInfo[" + cooperatorOrderSerial + "|" + productName + "|" + totalPriceCent + "|" + cpUid
				+ "|" + ratio + "|" + extInfo + "]";
	}
}
