/*
 * Broadcast receiver that passes each delivered alarm to TSIDataSDK.heartbeat, along with the
 * receiving context.
 */
package com.data.api.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.data.api.TSIDataSDK;

/**
 * 心跳闹钟到点后发送一次心跳(并预约下一次)
 */
public class HeartbeatReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		TSIDataSDK.getInstance(context).heartbeat(context);
	}
}
