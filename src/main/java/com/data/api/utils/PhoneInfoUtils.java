/*
 * Lazily created singleton with no state of its own that reads device details for launch
 * statistics. Each getter queries the system on every call. The IMEI, MAC and ANDROID_ID getters
 * turn a null result into "", and the first two also turn any exception into "".
 */
package com.data.api.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 启动统计所需的设备信息; 取不到的项为空串
 */
public class PhoneInfoUtils {
	private static PhoneInfoUtils instance;

	public static PhoneInfoUtils getInstance() {
		if (instance == null) {
			instance = new PhoneInfoUtils();
		}
		return instance;
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getIMEIDeviceId(Context context) {
		// Any exception, such as a SecurityException when the phone-state permission is missing,
		// falls through to "".
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			// Android 10起普通应用无权读取IMEI
			return "";
		}
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public String getMacAddress(Context context) {
		try {
			// Uses the application context for WifiManager, so the passed context may be an
			// activity.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public String clientType() {
		return Build.MODEL;
	}

	public String os() {
		return "android";
	}

	public String osVer() {
		return Build.VERSION.RELEASE;
	}

	public String androidRes(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Width comes first. For example, a 1080 by 1920 portrait screen gives "1080*1920".
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	@SuppressLint("HardwareIds")
	public String getUID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}
}
