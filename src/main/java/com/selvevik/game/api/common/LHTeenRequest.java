/*
 * Lazily created singleton holding the account state for anti-addiction heartbeats. Only
 * channelUid, extJson and isAdult have setters here. isAdult is kept as a string rather than a
 * boolean.
 */
package com.selvevik.game.api.common;

/**
 * 防沉迷心跳所需的账号状态
 */
public class LHTeenRequest {
	private static LHTeenRequest instance;
	private String TCAccountID;
	private String channelUid;
	private String loginType;
	private String extJson;
	private String isAdult;

	public static LHTeenRequest getInstance() {
		if (instance == null) {
			instance = new LHTeenRequest();
		}
		return instance;
	}

	public String getTCAccountID() {
		return TCAccountID;
	}

	public String getChannelUid() {
		return channelUid;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}

	public String getLoginType() {
		return loginType;
	}

	public String getExtJson() {
		return extJson;
	}

	public void setExtJson(String extJson) {
		this.extJson = extJson;
	}

	public String getIsAdult() {
		return isAdult;
	}

	public void setIsAdult(String isAdult) {
		this.isAdult = isAdult;
	}
}
