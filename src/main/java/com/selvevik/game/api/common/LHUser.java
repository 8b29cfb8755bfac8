/*
 * Channel account delivered to IUserListener.onLogin, which GameApi keeps as loginUser. guest has
 * a getter but no setter here.
 */
package com.selvevik.game.api.common;

public class LHUser {
	private String uid;
	private String accessToken;
	private String cityKey;
	private boolean guest;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getCityKey() {
		return cityKey;
	}

	public void setCityKey(String cityKey) {
		this.cityKey = cityKey;
	}

	public boolean isGuest() {
		return guest;
	}
}
