/*
 * WeChat entry callbacks a channel implements. GameApi.getWxHandler returns the Baidu channel's
 * LHWxHandlerProxy, which logs each call and finishes the activity.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信回调处理, 由支持微信的渠道注册
 */
public interface ITsiWxHandler {
	void onCreate(Bundle savedInstanceState, Activity activity);

	void onNewIntent(Intent intent, Activity activity);

	void onReq(BaseReq baseReq, Activity activity);

	void onResp(BaseResp baseResp, Activity activity);
}
