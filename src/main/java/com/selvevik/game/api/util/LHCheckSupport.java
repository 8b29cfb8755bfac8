/*
 * Static slot for the channel's ICheckSupport. get returns null until set runs, and each set
 * replaces the last.
 */
package com.selvevik.game.api.util;

import com.selvevik.game.api.connector.ICheckSupport;

/**
 * 保存当前渠道的功能支持情况
 */
public class LHCheckSupport {
	private static ICheckSupport checkSupport;

	public static void setCheckSupport(ICheckSupport support) {
		checkSupport = support;
	}

	public static ICheckSupport getCheckSupport() {
		return checkSupport;
	}
}
