/*
 * Builds a BaiduConfig from four meta-data entries. Three keys are Baidu-specific, and the debug
 * value uses IOUtil's shared tsiDebug key.
 */
package com.selvevik.game.api.baidu.utils;

import android.content.Context;

import com.selvevik.game.api.util.IOUtil;

/**
 * 从AndroidManifest的meta-data读取百度渠道参数
 */
public class BaiduSdkConfig {
	public static final String BAIDU_APPID = "BAIDU_APPID";
	public static final String BAIDU_APPKEY = "BAIDU_APPKEY";
	public static final String BAIDU_RATE = "BAIDU_RATE";

	public static BaiduConfig getConfig(Context context) {
		// Argument order must match the BaiduConfig constructor: app ID, key, debug, rate.
		return new BaiduConfig(IOUtil.getMetaDataByName(context, BAIDU_APPID),
				IOUtil.getMetaDataByName(context, BAIDU_APPKEY),
				IOUtil.getMetaDataByName(context, IOUtil.tsiDebug),
				IOUtil.getMetaDataByName(context, BAIDU_RATE));
	}
}
