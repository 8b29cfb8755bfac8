/*
 * Static helpers that read a stream fully into a string, look up manifest meta-data, form-encode a
 * parameter map and fetch this app's PackageInfo, plus the meta-data key names. getMetaDataByName,
 * encodeParameters and getPackageInfo swallow their failures and return null instead of throwing.
 */
package com.selvevik.game.api.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Map;

public class IOUtil {

	public static String inputStreamString(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		byte[] b = new byte[4096];
		int n;
		// Reads until end of stream in 4 KB chunks; the stream is not closed here, so the caller
		// must close it.
		while((n = input.read(b)) != -1) {
			out.write(b, 0, n);
		}
		// Decodes the bytes with the platform default charset.
		return out.toString();
	}

	/***
	 * 获取应用里的meta-data值
	 * @param context 上下文对象
	 * @param name 键值
	 * @return String类型的value
	 */
	public static String getMetaDataByName(Context context, String name) {
		String value = null;
		try {
			if (context == null) {
				LogUtil.e("context is null");
			}
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// If the manifest declares no meta-data, metaData is null and the resulting exception
			// is swallowed, so the method returns null.
			if (ai.metaData.containsKey(name)) {
				// Non-string values are turned into text, so an integer meta-data value 1001 comes
				// back as "1001".
				value = String.valueOf(ai.metaData.get(name));
			} else {
				Log.e("getMetaDataByName", "skip：" + name);
			}
		} catch (Exception e) {

		}
		return value;
	}

	private IOUtil() {
	}

	public static final String tsiPBPreUrl = "TSI_DATABASEURL";

	public static final String tsiTJPreUrl = "TSI_TJDATAURL";
	public static final String tsiFunStatus = "TSI_FUN";
	public static final String tsiAppId = "TSI_APPID";
	public static final String tsiDebug = "TSI_DEBUG";
	public static final String tsiPlatformId1 = "LHPlatformType";
	public static final String tsiPlatformId2 = "TSI_P";
	public static final String tsiChannelV = "LHChannelV";
	public static final String tsiWxAppid = "LHWXAppId";
	public static final String tsiWxAppSecret = "LHWXAppSecret";

	public static final String NULL_VALUE = "0";


	public static String encodeParameters(Map<String, String> params, String paramsEncoding) {
		StringBuilder encodedParams = new StringBuilder();
		String result = null;
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				// Null or empty values are sent as "0", and every pair ends with '&'; with UTF-8,
				// {a:"", b:"x y"} gives "a=0&b=x+y&", in the map's iteration order.
				encodedParams.append(TextUtils.isEmpty(entry.getValue()) ? NULL_VALUE : URLEncoder.encode(entry.getValue(), paramsEncoding));
				encodedParams.append('&');
			}
			result = encodedParams.toString();
		} catch (Exception uee) {

		}
		return result;
	}

	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		PackageManager pm = context.getPackageManager();
		try {
			pi = pm.getPackageInfo(context.getPackageName(),
					0);

			return pi;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return pi;
	}

}
