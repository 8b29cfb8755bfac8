/*
 * Result holder for the handle, init and pay callbacks. The meaning of code depends on the
 * callback: for example, pay uses 17, 18 and 19.
 */
package com.selvevik.game.api.common;

public class LHResult {
	private int code;
	private String data;
	private Object extra;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public Object getExtra() {
		return extra;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}
}
