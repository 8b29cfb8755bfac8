/*
 * Turns an LHPayInfo into a BDGameSDK PayOrderInfo and starts payment, then maps the SDK's result
 * codes back to the game's codes. The order carries the total price for fixed-price items, the
 * player id, the exchange ratio from BaiduSdkConfig and the custom extension info. The player id
 * comes first from the static uid filled in by LHUserManagerProxy on login, and otherwise from
 * SDKHelper. Bad input or no logged-in user ends the call with only a log line, and then the pay
 * callback is never called.
 */
package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.selvevik.game.api.baidu.utils.BaiduConfig;
import com.selvevik.game.api.baidu.utils.BaiduSdkConfig;
import com.selvevik.game.api.baidu.utils.SDKHelper;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.util.LHJsonUtil;
import com.selvevik.game.api.util.LogUtil;
import com.selvevik.game.api.util.TCMoney;
import com.selvevik.game.api.util.TSIDataUtil;

import java.math.BigDecimal;
import java.util.HashMap;

public class LHPayProxy implements IPay{

	/**
	 * Shared with LHUserManagerProxy, which writes the logged-in uid here; an empty value makes
	 * onPay fall back to SDKHelper.
	 */
	public static String uid ="";
	
	@Override
	public void onPay(final Activity activity, final LHPayInfo payInfo) {
		if (!checkPayInfo(payInfo)) {
			return ;
		}

		if (!BDGameSDK.isLogined()) {
			LogUtil.e("Not logged in");
			return;
		}
		
		// Total is unit price times count, computed in BigDecimal through TCMoney and narrowed to
		// an int.
		int finalPrice = TCMoney.createFromRMBFen(new BigDecimal(payInfo.getProductPrice())).
				multiply(new BigDecimal(payInfo.getProductCount())).valueOfRMBFen().intValue();
		
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		payOrderInfo.setCooperatorOrderSerial(payInfo.getOrderSerial());
		payOrderInfo.setProductName(payInfo.getProductName());
		if(payInfo.isFixed())
		{
			payOrderInfo.setTotalPriceCent(finalPrice);
		}else{
			// A non-fixed product sends a total of 0.
			payOrderInfo.setTotalPriceCent(0L);
		}
		
		if(!TextUtils.isEmpty(uid))
		{
			Log.e("Bitward", "onPay uid:"+uid);
			payOrderInfo.setCpUid(uid);
		}else{
			Log.e("Bitward", "getUid uid:"+SDKHelper.getInstance().getUid());
			payOrderInfo.setCpUid(SDKHelper.getInstance().getUid());
		}
		
		BaiduConfig config =BaiduSdkConfig.getConfig(activity);
		// The product rate must be an integer string, or parseInt throws before payment starts.
		int rate = Integer.parseInt(config.getProductRate());
		payOrderInfo.setRatio(rate); 
		payOrderInfo.setExtInfo(payInfo.getPayCustomInfo());   //拓展字段
		Log.e("Bitward", payInfo.getOrderSerial()+"|"+payInfo.getProductName()+"|"+finalPrice+"|"+SDKHelper.getInstance().getUid()+"|"+rate+"|"+payInfo.getPayCustomInfo());
		IResponse<PayOrderInfo> payResponse = new IResponse<PayOrderInfo>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
				Log.e("Bitward", "resultCode:" + resultCode + "resultDesc:" + resultDesc);
				LHResult result = new LHResult();
				HashMap<String, Object> resultMap = new HashMap<String, Object>();
				resultMap.put("orderId", payInfo.getOrderSerial());
				// Codes -32 and 0 both count as success (17) and record a pay success; -31 gives
				// 18 and -30 gives 19. Any other code sets no code here, but the callback still
				// receives the orderId and description.
				switch(resultCode){
				case -32:
					// 请求已接收
					result.setCode(17);
					resultMap.put("result", "order commited!");
					TSIDataUtil.paySuccess(activity);
					break;
				case 0:
					//支付成功
					result.setCode(17);
					resultMap.put("result", "pay success");
					TSIDataUtil.paySuccess(activity);
					break;
				case -31:
					// 支付失败
					result.setCode(18);
					resultMap.put("result", "pay fail");
					break;
				case -30:
					// 用户取消支付
					result.setCode(19);
					resultMap.put("result", "pay cancel");
					break;

				}
				resultMap.put("description", resultDesc);
				result.setData(LHJsonUtil.toJsonStr(resultMap));
				payInfo.getPayCallback().onFinished(result);

			}
		};
		
		// 传入支付通知地址
		BDGameSDK.pay(activity, payOrderInfo, payInfo.getPayNotifyUrl(), payResponse);
		Log.e("Bitward", payOrderInfo.toString()+"|"+payInfo.getPayNotifyUrl());

	}

	/**
	 * Checks run in order and stop at the first failure: null info, then a null callback, then an
	 * empty order serial.
	 */
	private boolean checkPayInfo(LHPayInfo payInfo) {
		if (payInfo == null) {
			LogUtil.e("pay params error");
			return false;
			
		} else if (payInfo.getPayCallback() == null) {
			LogUtil.e("IPayCallback is null");
			return false;
			
		} else if (TextUtils.isEmpty(payInfo.getOrderSerial())) {
			LogUtil.e("OrderSerial is null");
			return false;

		}
		return true;
	}
}
