package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHResult;

/**
 * 支付结果: code 17 成功, 18 失败, 19 取消
 */
public interface IPayCallback {
	void onFinished(LHResult result);
}
