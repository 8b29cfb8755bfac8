/*
 * Connects the game's user interface to BDGameSDK accounts: login, logout, session expiry and
 * switching accounts from the floating window. Results reach the game through the IUserListener
 * given to setUserListener, with login codes 2 (success), 3 (logged out or failed) and 4
 * (cancelled), and logout code 11. mActivity holds the last activity passed in and is used for the
 * float view and the loading dialog, so setUserListener or login must come before anything that
 * needs it. A successful login also stores the uid in LHPayProxy.uid for later payments, and a
 * successful account switch restarts the whole app.
 */
package com.selvevik.game.api.baidu.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.baidu.sapi2.base.debug.Log;
import com.data.api.TSIDataSDK;
import com.selvevik.game.api.baidu.utils.SDKHelper;
import com.selvevik.game.api.common.LHTeenRequest;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.connector.IUserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相关接口
 */
public class LHUserManagerProxy implements IUserManager {
	/**
	 * Message codes for the handler; their values only need to be distinct.
	 */
	private static final int SHOW_LOADING = 4114;
	private static final int CALL_LOGOUT = 4115;
	Activity mActivity;
	IUserListener mUserListener;
	
	
	/**
	 * Created with no Looper argument, so the handler runs on the looper of the thread that built
	 * this object.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case SHOW_LOADING:
				showLoading(true);
				break;
			// The float view is closed only while a uid is present; then the logout happens, the
			// listener hears code 11 and the loading dialog is hidden.
			case CALL_LOGOUT:
				if(!TextUtils.isEmpty(BDGameSDK.getLoginUid()))
				{
					BDGameSDK.closeFloatView(mActivity);
				}
				BDGameSDK.logout();
				if(mUserListener!=null)
					mUserListener.onLogout(11, "logout success","");
				if(mActivity!=null)
					showLoading(false);
				break;
			
			default:
				break;
			}
		};
	};
	
	ProgressDialog progressDialog = null;
	
	/**
	 * The dialog is created once against whichever activity is current then, and later calls reuse
	 * it even if mActivity has changed since.
	 */
	private void showLoading(boolean show){
		if(mActivity == null){
			return;
		}
		if(progressDialog==null){
			progressDialog = new ProgressDialog(mActivity);
			progressDialog.setMessage("请稍后...");
			progressDialog.setCancelable(false);
		}
		if(show && !progressDialog.isShowing()){
			progressDialog.show();
		}else if(!show){
			progressDialog.dismiss();
		}
		
	}
	@Override
	public void login(Activity activity, Object cParams) {
		Log.e("Bitward", "login");
		this.mActivity = activity;
		baiduLogin(activity);
	}

	@Override
	public void loginGuest(Activity activity, Object cParams) {
	}

	@Override
	public void switchAccount(Activity activity, Object cParams) {

	}

	@Override
	public void guestRegist(Activity activity, String tips) {

	}

	@Override
	public void updateUserInfo(Activity activity, LHUser user) {
		// The uid set here is what LHPayProxy falls back to when its own uid field is empty.
		SDKHelper.getInstance().setUid(user.getUid());
	}

	@Override
	public void logout(Activity activity, Object cParams) {
		Log.e("Bitward", "logout");
		
		this.mActivity = activity;
		
		// The loading dialog appears at once, and the logout itself runs about one second later on
		// the handler.
		Message msg = handler.obtainMessage();
		msg.what = SHOW_LOADING;
		handler.sendMessage(msg);
		
		Message msg2 = handler.obtainMessage();
		msg2.what = CALL_LOGOUT;
		handler.sendMessageDelayed(msg2, 1*1000);
		
	}

	@Override
	public void setUserListener(Activity activity, IUserListener listener) {
		this.mActivity = activity;
		this.mUserListener = listener;
		// The float-window listener reads mActivity, so the assignment above must come before this
		// call.
		setSuspendWindowChangeAccountListener();
		setSessionInvalidListener(activity);

	}
	
	private void setSessionInvalidListener(Activity activity){
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// Only result 0 counts as an expired session; the SDK logs out and the listener
				// gets code 11.
				if (resultCode == 0) {
					BDGameSDK.logout();
					if(mUserListener!=null)
						mUserListener.onLogout(11,"session invalid","");
				}
			}
		});
	}
	
	private void setSuspendWindowChangeAccountListener() {
		BDGameSDK.setSuspendWindowChangeAccountListener(this.mActivity, suspendWindowResponse);
	}

	IResponse<Void> suspendWindowResponse = new IResponse<Void>() {
		public void onResponse(int resultCode, String resultDesc,
				Void extraData) {
			// -21 reports a logout (3) and closes the float view; -20 reports a cancel (4). On 0
			// the float view is shown and the uid saved, and only when a listener is set does it
			// hear success (2) before the app restarts.
			switch (resultCode) {
			case -21:
				//注销成功
				if(mUserListener!=null)
					mUserListener.onLogin(3, null, null);
				//关闭浮动按钮
				if(!TextUtils.isEmpty(BDGameSDK.getLoginUid()))
				{
					BDGameSDK.closeFloatView(mActivity);
				}
				break;
	
			case -20:
				//取消注销
				if(mUserListener!=null)
					mUserListener.onLogin(4, null,null);
				break;
			case 0:
				//显示浮动按钮
				if(!TextUtils.isEmpty(BDGameSDK.getLoginUid()))
				{
					BDGameSDK.showFloatView(mActivity);
					LHPayProxy.uid = BDGameSDK.getLoginUid();
				}
				if(mUserListener!=null){
					mUserListener.onLogin(2, getLoginUser(), null);
					restartApplication(mActivity);
				}
				break;
			}
		}
	};
	
	private void baiduLogin(Activity activity){
		BDGameSDK.login(activity, new IResponse<Void>() {

			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				switch (resultCode) {
				case -20:
					//取消登陆
					if(mUserListener!=null)
						mUserListener.onLogin(4, null,null);
					break;
				case 0:
					//登陆成功
					BDGameSDK.queryLoginUserAuthenticateState(activity.getApplicationContext(),new IResponse<Integer>(){
						@Override
						public void onResponse(int state, String resultDesc, Integer extraData) {
							switch (state) {
							case -20:
								if(mUserListener!=null)
									mUserListener.onLogin(4, null,null);
								break;
							case -21:
								//返回注销
								if(mUserListener!=null)
									mUserListener.onLogin(3, null, null);
								//关闭浮动按钮
								if(!TextUtils.isEmpty(BDGameSDK.getLoginUid()))
								{
									BDGameSDK.closeFloatView(mActivity);
								}
								break;
							case 0:
								//初始化数据平台
								try {
									LHTeenRequest teenRequest = LHTeenRequest.getInstance();
									JSONObject json =null;
									json = new JSONObject();
									json.put("acc_type", "-1");
									// acc_type starts at "-1" and stays there for a null, 0 or
									// other value; 1 marks an adult ("1", acc_type "1") and 2 a
									// minor ("0", acc_type "2").
									if ( extraData != null && extraData != 0 ) {
										if ( extraData == 1 ) {
											teenRequest.setIsAdult("1");
											json.put("acc_type", "1");
										}else if ( extraData == 2 ) {
											teenRequest.setIsAdult("0");
											json.put("acc_type", "2");
										}
									}
									teenRequest.setExtJson(String.valueOf(json));
									TSIDataSDK.getInstance(activity).startAlarmManager(activity);
									//显示浮动按钮
									if(!TextUtils.isEmpty(BDGameSDK.getLoginUid()))
									{
										BDGameSDK.showFloatView(mActivity);
										LHPayProxy.uid = BDGameSDK.getLoginUid();
									}
									if(mUserListener!=null)
										mUserListener.onLogin(2, getLoginUser(), null);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							}
						}
					});
					break;
				// Any login code other than 0 or -20 is treated like a logout (3) and closes the
				// float view if a uid remains.
				default:
					// 其它情况（如：登录失败）更换账号
					if(mUserListener!=null)
						mUserListener.onLogin(3, null, null);
					//关闭浮动按钮
					if(!TextUtils.isEmpty(BDGameSDK.getLoginUid()))
					{
						BDGameSDK.closeFloatView(mActivity);
					}
					break;
				}
			}
		});
	}
	
	@SuppressLint("NewApi")
	public void restartApplication(Activity activity) {
		// getLaunchIntentForPackage returns null when the package has no launcher activity, and
		// then the next line throws.
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//REBOOT
		activity.startActivity(intent);
		// The new launch is started first and the current process is then killed, so nothing after
		// this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private LHUser  getLoginUser(){
		Log.e("Bitward", "uid:"+BDGameSDK.getLoginUid());
		
		LHUser user = new LHUser();
		user.setUid(BDGameSDK.getLoginUid());
		user.setAccessToken(BDGameSDK.getLoginAccessToken());
		// The key joins uid, access token and the fixed suffix "371" with "|" separators.
		String key = BDGameSDK.getLoginUid()+"|"+BDGameSDK.getLoginAccessToken()+"|371";
		user.setCityKey(key);
		return user;
	};
}
