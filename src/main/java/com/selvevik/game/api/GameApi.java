/*
 * Forwards the game's calls to one set of Baidu-channel proxies, and also sends login, logout,
 * resume, stop and role data to TSIDataUtil statistics. getInstance builds everything once, and
 * the constructor reads meta-data through Utils.getApp(), so Utils.init must run first, as
 * MapleLiveApplication.onCreate does. Lifecycle calls go either to activityProxy or to
 * adapterExtend.activityExtendProxy(). The listener wrapper from setUserListener keeps the last
 * successful login in loginUser, which logout, updateUserInfo and submitRoleData pass on.
 */
package com.selvevik.game.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.data.api.BulletinNets;
import com.data.api.NoticeHelper;
import com.galrara.mob.component.base.utils.Utils;
import com.selvevik.game.api.baidu.proxy.LHActivityProxy;
import com.selvevik.game.api.baidu.proxy.LHExtendProxy;
import com.selvevik.game.api.baidu.proxy.LHPayProxy;
import com.selvevik.game.api.baidu.proxy.LHUserManagerProxy;
import com.selvevik.game.api.baidu.proxy.LHWxHandlerProxy;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IActivity;
import com.selvevik.game.api.connector.IAdapterExtend;
import com.selvevik.game.api.connector.ICheckSupport;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IHandleCallback;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.connector.IPay;
import com.selvevik.game.api.connector.ITsiWxHandler;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.connector.IUserManager;
import com.selvevik.game.api.lhsdk.proxy.LHAdapterExtendProxy;
import com.selvevik.game.api.util.IOUtil;
import com.selvevik.game.api.util.LHCheckSupport;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.TSIDataUtil;

/**
 * 游戏调用渠道SDK的入口: 构建百度渠道的代理并转发调用, 登录结果同时交给数据统计
 */
public class GameApi {
	private static GameApi instance;

	private IActivity activityProxy;
	private IUserManager userManager;
	private IPay payProxy;
	private IExtend extendProxy;
	private IAdapterExtend adapterExtend;
	private ITsiWxHandler wxHandler;
	/**
	 * Account from the last code-2 login. It is null until one arrives and is not cleared by
	 * logout.
	 */
	private LHUser loginUser;

	private GameApi() {
		// Runs only on the first getInstance, so every later call reuses these proxies.
		activityProxy = new LHActivityProxy();
		userManager = new LHUserManagerProxy();
		payProxy = new LHPayProxy();
		extendProxy = new LHExtendProxy();
		adapterExtend = new LHAdapterExtendProxy();
		wxHandler = new LHWxHandlerProxy();
		// 功能开关的地址(TSI_FUN), 须在请求功能开关之前设置
		String funUrl = IOUtil.getMetaDataByName(Utils.getApp(), IOUtil.tsiFunStatus);
		// An empty or missing value leaves BulletinNets.BASE_URL at whatever it already held.
		if (!TextUtils.isEmpty(funUrl)) {
			BulletinNets.BASE_URL = funUrl;
		}
	}

	public static GameApi getInstance() {
		if (instance == null) {
			instance = new GameApi();
		}
		return instance;
	}

	public static LHChannelInfo getChannelInfo(Context context) {
		// Reads both meta-data values on each call and keeps no copy.
		return new LHChannelInfo(IOUtil.getMetaDataByName(context, IOUtil.tsiAppId),
				IOUtil.getMetaDataByName(context, IOUtil.tsiPlatformId2));
	}

	public String getSDKVersion() {
		return IOUtil.getMetaDataByName(Utils.getApp(), IOUtil.tsiChannelV);
	}

	public ITsiWxHandler getWxHandler() {
		return wxHandler;
	}

	public ICheckSupport getCheckSupport() {
		// Returns whatever LHCheckSupport.setCheckSupport last stored, or null before any call.
		return LHCheckSupport.getCheckSupport();
	}

	public void onCreate(Activity activity, IInitCallback callback, Object params) {
		activityProxy.onCreate(activity, callback, params);
	}

	public void onStart(Activity activity) {
		// onStart, permission results, configuration changes and back presses go to the extend
		// proxy, looked up on each call, instead of to activityProxy.
		adapterExtend.activityExtendProxy().onStart(activity);
	}

	public void onResume(Activity activity) {
		// The channel proxy sees the resume before statistics does, and onStop keeps the same
		// order.
		activityProxy.onResume(activity);
		TSIDataUtil.onResume(activity);
	}

	public void onPause(Activity activity) {
		activityProxy.onPause(activity);
	}

	public void onStop(Activity activity) {
		activityProxy.onStop(activity);
		TSIDataUtil.onStop(activity);
	}

	public void onRestart(Activity activity) {
		activityProxy.onRestart(activity);
	}

	public void onDestroy(Activity activity) {
		activityProxy.onDestroy(activity);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		activityProxy.onNewIntent(activity, intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		activityProxy.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		adapterExtend.activityExtendProxy().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		adapterExtend.activityExtendProxy().onConfigurationChanged(activity, newConfig);
	}

	public void onBackPressed(Activity activity) {
		adapterExtend.activityExtendProxy().onBackPressed(activity);
	}

	/**
	 * 登录成功时先记录账号(支付与统计用), 再通知游戏
	 */
	public void setUserListener(final Activity activity, final IUserListener listener) {
		userManager.setUserListener(activity, new IUserListener() {
			@Override
			public void onLogin(int code, LHUser user, Object extra) {
				// Only code 2 (success per IUserListener) records the user in GameApi,
				// NoticeHelper, the channel and statistics. Other codes pass through and leave
				// loginUser unchanged.
				if (code == 2) {
					loginUser = user;
					NoticeHelper.getInstance().setLhUser(user);
					userManager.updateUserInfo(activity, user);
					TSIDataUtil.updateUserInfo(activity, user);
				}
				// The game's listener runs after this bookkeeping, so it can already call
				// updateUserInfo or submitRoleData with the new account.
				listener.onLogin(code, user, extra);
			}

			@Override
			public void onLogout(int code, String msg, Object extra) {
				listener.onLogout(code, msg, extra);
			}
		});
	}

	public void login(Activity activity) {
		userManager.login(activity, null);
	}

	public void logout(Activity activity) {
		userManager.logout(activity, null);
		// Passes the last login, or null if none arrived. loginUser is kept, so later calls still
		// use that account until the next successful login.
		TSIDataUtil.logout(activity, loginUser);
	}

	public void updateUserInfo(Activity activity) {
		if (loginUser != null) {
			userManager.updateUserInfo(activity, loginUser);
			TSIDataUtil.updateUserInfo(activity, loginUser);
		}
	}

	public void pay(Activity activity, LHPayInfo payInfo) {
		// Stored before the channel payment starts, so NoticeHelper holds this order while the
		// payment runs.
		NoticeHelper.getInstance().setPayInfo(payInfo);
		payProxy.onPay(activity, payInfo);
	}

	public void submitRoleData(Activity activity, LHRole role) {
		extendProxy.submitRoleData(activity, role);
		// loginUser is still null here if no login has succeeded.
		TSIDataUtil.submitRoleData(activity, role, loginUser);
	}

	/** 公告开关(notice)打开时显示公告 */
	public void openBulletin(Activity activity) {
		// Only a stored flag of exactly 1 shows the bulletin. Any other value does nothing.
		if (PreferencesUtils.fetchIntFlag(PreferencesUtils.LH_BULLETIN_FLAG) == 1) {
			TSIDataUtil.openBulletin(activity);
		}
	}

	public void enterUserCenter(Activity activity) {
		extendProxy.enterUserCenter(activity);
	}

	public void enterBBS(Activity activity) {
		extendProxy.enterBBS(activity);
	}

	public void antiAddictionQuery(Activity activity, IHandleCallback callback) {
		extendProxy.antiAddictionQuery(activity, callback);
	}

	public void showFloatToolBar(Activity activity) {
		// The float toolbar calls the Baidu SDK directly instead of going through a proxy.
		BDGameSDK.showFloatView(activity);
	}

	public void hideFloatToolBar(Activity activity) {
		BDGameSDK.closeFloatView(activity);
	}
}
