/*
 * Adapts the game's activity lifecycle to BDGameSDK: creation starts the SDK, and pause and resume
 * are forwarded, while the other lifecycle hooks are empty. Building an instance also registers,
 * through LHCheckSupport, which optional features this channel offers. Initialisation reads the
 * app id, key and debug flag from BaiduSdkConfig and reports the outcome to the caller's
 * IInitCallback as an LHResult. The params passed to onCreate come back unchanged as that result's
 * extra.
 */
package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;
import android.content.Intent;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.sapi2.base.debug.Log;
import com.selvevik.game.api.baidu.utils.BaiduConfig;
import com.selvevik.game.api.baidu.utils.BaiduSdkConfig;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.ICheckSupport;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.util.LHCheckSupport;

public class LHActivityProxy implements IActivity {

	@Override
	public void onCreate(final Activity activity, final IInitCallback callback, final Object params) {
		Log.e("Bitward", "onCreate");
		initBDGameSDK(activity, callback, params);
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
		BDGameSDK.onPause(activity);	
	}

	@Override
	public void onResume(Activity activity) {
		BDGameSDK.onResume(activity);
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onRestart(Activity activity) {
		
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}
	
	
	/**
	 * The app id must be a decimal integer string, or Integer.parseInt throws before the SDK is
	 * started.
	 */
	private void initBDGameSDK(final Activity activity, final IInitCallback callback, final Object params) {
		Log.e("Bitward", "initBDGameSDK");
		BaiduConfig config =BaiduSdkConfig.getConfig(activity);
		BDGameSDKSetting sdkSetting = new BDGameSDKSetting();
		sdkSetting.setAppID(Integer.parseInt(config.getAppId()));
		sdkSetting.setAppKey(config.getProductKey());
		// Only a debug value of exactly "0" selects the DEBUG domain; any other value, null
		// included, selects RELEASE.
		sdkSetting.setDomain("0".equals(config.getDebug())?BDGameSDKSetting.Domain.DEBUG : BDGameSDKSetting.Domain.RELEASE);
		sdkSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		
		BDGameSDK.init(activity, sdkSetting, new IResponse<Void>() {
			
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// SDK code 0 becomes result code 0; every other code becomes 1, so callers cannot
				// tell failure reasons apart from the code alone.
				LHResult result = new LHResult();
				switch(resultCode){
				case 0:
					Log.e("Bitward", "tsi init success");;
					result.setCode(0);
					result.setData("tsi init success");
					result.setExtra(params);
				break;
				default:
					Log.e("Bitward", "tsi init fail");
					result.setCode(1);
					result.setData("tsi init fail");
					result.setExtra(params);
				break;
				
				}
				// The announcement request runs whether init succeeded or failed, and before the
				// caller hears the outcome.
				BDGameSDK.getAnnouncementInfo(activity);
				callback.onFinished(result);
			}
		});
	}
	
	/**
	 * The flags set here become the channel's feature table: logout and user centre are reported
	 * as supported, while toolbar, BBS, anti-addiction query and official placard are not.
	 */
	public LHActivityProxy() {
		LHCheckSupport.setCheckSupport(new ICheckSupport() {
			
			@Override
			public boolean isSupportShowOrHideToolbar() {
				return false;
			}
			
			@Override
			public boolean isSupportLogout() {
				return true;
			}
			
			@Override
			public boolean isSupportBBS() {
				return false;
			}
			@Override
			public boolean isAntiAddictionQuery() {
				
				return false;
			}

			@Override
			public boolean isSupportUserCenter() {
				
				return true;
			}

			@Override
			public boolean isSupportOfficialPlacard() {
				return false;
			}
		});
	}

}
