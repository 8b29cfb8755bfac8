/*
 * Pair of TSI app ID and channel ID, filled from meta-data by GameApi.getChannelInfo and never
 * changed afterwards.
 */
package com.selvevik.game.api.common;

/**
 * 渠道信息: TSI应用ID与渠道号
 */
public class LHChannelInfo {
	private String tsiAppId;
	private String channelId;

	public LHChannelInfo(String tsiAppId, String channelId) {
		this.tsiAppId = tsiAppId;
		this.channelId = channelId;
	}

	public String getTsiAppId() {
		return tsiAppId;
	}

	public String getChannelId() {
		return channelId;
	}
}
