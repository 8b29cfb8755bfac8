/*
 * Lazily created singleton holding one uid, which stays null until setUid runs.
 */
package com.selvevik.game.api.baidu.utils;

/**
 * 保存当前登录账号的uid, 供支付使用
 */
public class SDKHelper {
	private static SDKHelper instance;
	private String uid;

	public static SDKHelper getInstance() {
		if (instance == null) {
			instance = new SDKHelper();
		}
		return instance;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
