/*
 * Feature flags of a channel, read through GameApi.getCheckSupport.
 */
package com.selvevik.game.api.connector;

/**
 * 渠道支持的功能
 */
public interface ICheckSupport {
	boolean isSupportShowOrHideToolbar();

	boolean isSupportLogout();

	boolean isSupportBBS();

	boolean isAntiAddictionQuery();

	boolean isSupportUserCenter();

	boolean isSupportOfficialPlacard();
}
