/*
 * Holds the four Baidu channel parameters that BaiduSdkConfig reads from meta-data. It has no
 * setters, and debug and productRate stay as unparsed strings.
 */
package com.selvevik.game.api.baidu.utils;

/**
 * 百度渠道参数
 */
public class BaiduConfig {
	private String appId;
	private String productKey;
	private String debug;
	private String productRate;

	public BaiduConfig(String appId, String productKey, String debug, String productRate) {
		this.appId = appId;
		this.productKey = productKey;
		this.debug = debug;
		this.productRate = productRate;
	}

	public String getAppId() {
		return appId;
	}

	public String getProductKey() {
		return productKey;
	}

	public String getDebug() {
		return debug;
	}

	public String getProductRate() {
		return productRate;
	}
}
