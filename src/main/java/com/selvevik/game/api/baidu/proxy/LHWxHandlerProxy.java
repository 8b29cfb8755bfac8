package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvevik.game.api.connector.ITsiWxHandler;
import com.selvevik.game.api.util.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信回调处理: this channel sends WeChat no request of its own, so what WeChat hands the entry
 * screen is logged and the screen closes.
 */
public class LHWxHandlerProxy implements ITsiWxHandler {

	@Override
	public void onCreate(Bundle savedInstanceState, Activity activity) {
		onNewIntent(activity.getIntent(), activity);
	}

	@Override
	public void onNewIntent(Intent intent, Activity activity) {
		LogUtil.d("wx intent:" + intent);
		activity.finish();
	}

	@Override
	public void onReq(BaseReq baseReq, Activity activity) {
		LogUtil.d("wx req:" + baseReq);
		activity.finish();
	}

	@Override
	public void onResp(BaseResp baseResp, Activity activity) {
		LogUtil.d("wx resp:" + baseResp);
		activity.finish();
	}
}
