/*
 * Gives GameApi the channel's IActivityExtend implementation.
 */
package com.selvevik.game.api.connector;

public interface IAdapterExtend {
	IActivityExtend activityExtendProxy();
}
