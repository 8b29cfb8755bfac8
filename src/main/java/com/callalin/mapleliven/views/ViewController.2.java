package com.callalin.mapleliven.views;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.fw.CMIMEArguments;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;
import java.util.Locale;

// View and message dispatch: each request posts a message to the handler for a view or analytics event.
public class ViewController {
	/**
	 * Static, so the state is shared by every ViewController instance and outlives any one of
	 * them.
	 */
	private static int     mVideoViewState;

	private Activity           mActivity            = null;
	private MapleLive          mGame                = null;
	
	public  OpenGLSurfaceView  m_GLSurfaceView      = null;
	public  Handler            mHandler             = null;
	
	private String             mConStr              = null;
	
	private boolean            mIsMsg               = false;
	private boolean            mReloginReload       = true;
	
	GameTip gametip		= null;


	/**
	 * Must run before any other method: request methods dereference mHandler and query methods
	 * dereference mGame, which stay null until here.
	 */
	public void Init(Activity activity, OpenGLSurfaceView glsurfaceView, Handler handler, MapleLive glgame) {
		mActivity       = activity;
		m_GLSurfaceView = glsurfaceView;
		mHandler        = handler;
		mGame           = glgame;
		}

    public void SetOnProgressbar(int pos, int max) {
    	mIsMsg = true;
    	// Unlike the other requests, progress updates do not remove earlier ones, so every update
    	// is queued and delivered in order.
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(1, pos, max), 0);
    }

    public void SetOnNetworkSendingPopup() {
    	mIsMsg = true;
    	// Show and hide share the pair 65/66. Both are removed before posting, so at most one is
    	// pending and the last call wins; the other show/hide pairs below follow the same rule.
    	mHandler.removeMessages(65);
    	mHandler.removeMessages(66);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(65), 0);
    }

    public void SetOnReloginView() {
    	mIsMsg = true;
    	mHandler.removeMessages(63);
    	mHandler.removeMessages(64);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(63), 0);
    }

    public void SetOnHelp(String url) {
    	mIsMsg = true;
    	mConStr = "加载中...";
    	// Both messages are posted with zero delay, so the handler gets popup 12 before help
    	// request 116, in posting order.
    	SetOnNetworkConPopup(null);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(116, url), 0);
    }

    public void SetOnInfo(String url) {
    	mIsMsg = true;
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(6, url), 0);
    }

    public void SetOnFade() {
    	mIsMsg = true;
    	mHandler.removeMessages(3);
    	// Only a pending 3 is removed here; a 4 or 5 posted earlier still runs.
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(3), 0);
    }

    public void SetOffFade() {
    	mIsMsg = true;
    	mHandler.removeMessages(4);
    	mHandler.removeMessages(5);
    	// Removing 4 cancels a delayed step posted by SetIngFade, so that step cannot run after
    	// the fade-off.
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(5), 0);
    }

    public void SetIngFade() {
    	mIsMsg = true;
    	mHandler.removeMessages(4);
    	mHandler.removeMessages(3);
    	// Pending 3 and 4 are removed before this step is posted with a 50 ms delay. Repeated
    	// calls therefore keep one pending step and restart its delay, rather than stacking steps.
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 50);
    }

    public void SetAlreadyPurchaseItems() {
    	mIsMsg = true;
    	mHandler.removeMessages(93);
    	mHandler.removeMessages(94);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(93), 0);
    }

    public void SetConsumePurchase(int PurchaseIndex) {
    	mIsMsg = true;
		  mHandler.removeMessages(91);
		  mHandler.removeMessages(92);
		  mHandler.sendMessageDelayed(mHandler.obtainMessage(91, PurchaseIndex, 0), 0);
    }

    public void SetConsumePurchasePID(String PID) {
    	mIsMsg = true;
    	mHandler.removeMessages(95);
    	mHandler.removeMessages(96);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(95, PID), 0);
    }

    public void SetOnPurchasePopup(int InfoNum, String SKUCode) {
    	mIsMsg = true;
    	mHandler.removeMessages(15);
    	mHandler.removeMessages(16);
    	// arg1 carries InfoNum and arg2 carries InfoNum + 1, so InfoNum 3 sends 3 and 4. At
    	// Integer.MAX_VALUE the second value wraps to Integer.MIN_VALUE.
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(15, InfoNum, InfoNum + 1, SKUCode), 0);
    }
    

    public void SetOnNetworkConPopup(String str) {
    	mIsMsg = true;
    	mConStr = str;
    	mHandler.removeMessages(13);
    	mHandler.removeMessages(12);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(12), 0);
    }
    
    
    public void SetOnNPAShareView() {
    	mIsMsg = true;
    	mHandler.removeMessages(10);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(10), 0);
    }
    
    public void SetOnNPALogOutView() {
    	mIsMsg = true;
    	mHandler.removeMessages(9);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(9), 0);
    }
    
    public void SetOnNPAEndBannerView() {
    	mIsMsg = true;
    	mHandler.removeMessages(76);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(76), 0);
    }
    
    public void SetOnNPAStartBannerView() {
    	mIsMsg = true;
    	mHandler.removeMessages(75);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(75), 0);
    }
    
    public void SetOnNPALoginView(boolean isFirst) {
    	mIsMsg = true;
    	mHandler.removeMessages(8);
    	// The flag is boxed because a message's obj field only holds an Object.
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(8, Boolean.valueOf(isFirst)), 0);
    }

    public void SetOnNPATitleLogin() {
    	mIsMsg = true;
    	mHandler.removeMessages(99);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(99), 0);
    }

    public void SetOnNPATitleBasePlate() {
    	mIsMsg = true;
    	mHandler.removeMessages(100);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(100), 0);
    }
    
    public void OpenDownloadPage(){
    	mIsMsg = true;
    	mHandler.removeMessages(81);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(81), 0);
    }	
    
    public void OpenTermsView(){
    	mIsMsg = true;
    	mHandler.removeMessages(98);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(98), 0);
    }	

	public void NPAUnregister() {
    	mIsMsg = true;
		mHandler.removeMessages(88);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(88), 0);
	}
	
	public void NPARecover() {
    	mIsMsg = true;
		mHandler.removeMessages(89);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(89), 0);
	}
	
	public void SetOnNPAFAQView() {
    	mIsMsg = true;
		mHandler.removeMessages(78);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(78), 0);
	}
	
	public void SetOnNPACustomerCenter() {
    	mIsMsg = true;
		mHandler.removeMessages(79);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(79), 0);
	}
	
	public void SetOnNPANoticeView() {
    	mIsMsg = true;
		mHandler.removeMessages(77);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(77), 0);
	}
	
	public void SetOnNPACoupon() {
    	mIsMsg = true;
		mHandler.removeMessages(80);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(80), 0);
	}
	
	public void SetNPALocale(String country) {
		mIsMsg = true;
		mHandler.removeMessages(164);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(164, country), 0);		
		
	}
	
	public void TSI_AntiAddictionQuery(){
		mIsMsg = true;
		mHandler.removeMessages(139);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(139), 0);
	}
	
	/**
	 * Query methods call into the game object directly on the caller's thread and return its
	 * answer; they do not go through the handler.
	 */
	public boolean Is_TSI_EnterUserCenter() {
		return mGame.Is_TSI_EnterUserCenter();
	}

	public boolean Is_TSI_EnterSdkBBS() {
		return mGame.Is_TSI_EnterSdkBBS();
	}
	
	public void OpenNPAresolveAlreadyLoginedUserView(){
    	mIsMsg = true;
		mHandler.removeMessages(133);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(133), 0);		
	}
	
	public void NPAConnectCheck()
	{
    	mIsMsg = true;
		mHandler.removeMessages(125);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(125), 0);		
	}
	
	public void SetOnNPAPushSettingView(boolean isFirst) {
    	mIsMsg = true;
    	mHandler.removeMessages(157);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(157, Boolean.valueOf(isFirst)), 0);
    }
    public void SetOffNetworkConPopup() {
    	mIsMsg = true;
    	mHandler.removeMessages(12);
    	mHandler.removeMessages(13);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(13), 0);
    }

    public void SetOnGameOverPopup() {
		mIsMsg = true;
		mHandler.removeMessages(11);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(11), 0);
	}

    public void SetOnGameLoading() {
		mIsMsg = true;
		// The log line is written only when the native side reports cheat mode.
		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "GameLoading Start ~~~ ");
			}
		if(gametip == null) {
	    	// Created on the first loading request and reused for every later one.
	    	gametip = new GameTip();
	    	}
		mHandler.removeMessages(67);
		mHandler.removeMessages(68);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(67), 0);
		}

    public void SetOffGameLoading() {
		mIsMsg = true;
		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "GameLoading End ~~~ ");
			}
		mHandler.removeMessages(67);
		mHandler.removeMessages(68);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(68), 0);
		}

    public void SetOffNetworkSendingPopup() {
    	mIsMsg = true;
    	mHandler.removeMessages(65);
    	mHandler.removeMessages(66);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(66), 0);
    }

    public void SetOffReloginView() {
    	mIsMsg = true;
    	mHandler.removeMessages(63);
    	mHandler.removeMessages(64);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(64), 0);
    }

    public void SetOffHelp() {
    	mIsMsg = true;
    	// Removing 116 drops a help request that is still queued, so closing help before it opens
    	// leaves nothing to open afterwards.
    	mHandler.removeMessages(116);
    	mHandler.removeMessages(17);
    	mHandler.removeMessages(18);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(18), 0);
    }

    public void SetOffInfo() {
    	mIsMsg = true;
    	mHandler.removeMessages(7);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(7), 0);
    }

    public void SetOffProgressbar() {
    	mIsMsg = true;
    	mHandler.removeMessages(2);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(2), 0);
    }


	public String GetStringViewTitle() {
		String title = "";
		switch (Natives.GetNationCode()) {
		case 0:
			title = "도움말";
			break;
		case 1:
			title = "";
			break;
		case 2:
			title = "";
			break;
		case 3:
			title = "";
			break;
		case 4:
			title = "";
			break;
		case 5:
			title = "";
			break;
		case 6:
			title = "";
			break;

		// Nation codes outside 0 to 6 get the English title.
		default:
			title = "Help";			
			break;
		}
		
		return title;
	}
	
	public String GetStringViewClose() {
		String title = "";
		switch (Natives.GetNationCode()) {
		case 0:
			title = "关闭";
			break;
		case 1:
			title = "关闭";
			break;
		case 2:
			title = "关闭";
			break;
		case 3:
			title = "关闭";
			break;
		case 5:
			title = "关闭";
			break;
		case 6:
			title = "关闭";
			break;

		default:
			title = "关闭";
			break;
		}
		
		return title;
	}

	public String GetStringViewBack() {
		String title = "";
		switch (Natives.GetNationCode()) {
		case 0:
			title = "返回";
			break;
		case 1:
			title = "返回";
			break;
		case 2:
			title = "返回";
			break;
		case 3:
			title = "返回";
			break;
		case 4:
			title = "返回";
			break;
		case 5:
			title = "返回";
			break;
		case 6:
			title = "返回";
			break;

		default:
			title = "返回";			
			break;
		}
		
		return title;
	}
    
    public void ReloginReloadResource()
    {
		mReloginReload = true;
    }
    
    public void SetReloginReloadResource()
    {
    	mIsMsg = true;
    	mHandler.removeMessages(156);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(156), 0);    	
    }
    
    public void SetChattingReloadResource()
    {
    	mIsMsg = true;
    	mHandler.removeMessages(155);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(155), 0);    	
    }

	public String GetDeviceIP() {
		return mGame.GetDeviceIP();
	}

	public void SetRequestProductPrices() {
		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "SetRequestProductPrices");
			}
    	mIsMsg = true;
		mHandler.removeMessages(101);
		mHandler.removeMessages(102);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(101), 0);

	}

	public void SetMultiLanguage() {
		// The locale is built from the language code alone, with no country part.
		Locale locale = new Locale(Natives.GetLangCode());
		Resources resources = mActivity.getBaseContext().getResources();
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		// Setting the JVM default as well as the resource configuration keeps locale-sensitive
		// formatting in step with resource lookup. Views already showing text are not re-read by
		// this call.
		Locale.setDefault(locale);
	}
	
	public void GetKakaoFriendList(){
		mIsMsg = true;
		mHandler.removeMessages(85);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(85), 0);
	}
	
	public void GetKakaoInvite(String attachJson){
		mIsMsg = true;
		mHandler.removeMessages(86);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(86, attachJson), 0);
	}

	public void Playpark_Login(int LoginType) {
		mIsMsg = true;
		mHandler.removeMessages(159);
		// The login type travels in arg1; arg2 is always 0.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(159, LoginType,0), 0);
	}

	public void Playpark_UseSandbox(boolean IsSandbox) {
		mIsMsg = true;
		// A new CMIMEArguments is built per call, so each queued message carries its own
		// arguments. A later call cannot change an earlier message's fields.
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_PLAYPARK_IsSandbox = IsSandbox;
		mHandler.removeMessages(158);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(158, IMEArguments), 0);
	}

	public boolean Playpark_IsSandbox() {
		return mGame.Playpark_IsSandbox();
	}

	public void Playpark_RequestGameToken(String szGamePartnerCode) {
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_PLAYPARK_gamePartnerCode = szGamePartnerCode;
		mHandler.removeMessages(161);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(161, IMEArguments), 0);
	}

	public void Playpark_AutoLogin() {
		mIsMsg = true;
		mHandler.removeMessages(160);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(160), 0);
	}

	public boolean Playpark_IsLoggedIn() {
		return mGame.Playpark_IsLoggedIn();
	}

	public void Playpark_Logout() {
		mIsMsg = true;
		mHandler.removeMessages(162);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(162), 0);
	}

	public int Playpark_Get_LoginState() {
		return mGame.Playpark_Get_LoginState();
	}

	public void Playpark_BindAccount() {
		mIsMsg = true;
		mHandler.removeMessages(163);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(163), 0);
	}


	public void SetVideoViewState(int videoViewState) {
		mVideoViewState = videoViewState;			
	}

	public int GetVideoViewState() {
		return mVideoViewState;			
	}

	public void GetUrlImageData(String url) {
		mIsMsg = true;
		mHandler.removeMessages(87);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(87, url), 0);
	}
	
	public void GetVersionInfoToCDN()
	{
		mIsMsg = true;
		mHandler.removeMessages(176);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(176), 0);
	}

	//==Facebook===================================
	public void Facebook_Event_Login()
	{
		mIsMsg = true;
		mHandler.removeMessages(151);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(151), 0);
	}

	public void Facebook_Event_Purchase(double d, String currencyCode)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_FACEBOOK_SDK_Price        	= d;
		IMEArguments.m_FACEBOOK_SDK_CurrencyCode 	= currencyCode;
		mHandler.removeMessages(150);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(150, IMEArguments), 0);
	}

	public void Facebook_Event_Registration()
	{
		mIsMsg = true;
		mHandler.removeMessages(152);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(152), 0);
	}

	public void Facebook_Event_Tutorial_Complete()
	{
		mIsMsg = true;
		mHandler.removeMessages(153);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(153), 0);
	}
	
	//==============Google Analytics=============================
	public void GoogleAnalytics_SendScreen(String screenName)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_AnalyticsScreen         	= screenName;
		mHandler.removeMessages(126);
		// Removing pending 126 first means only the last screen is sent if several are reported
		// before the handler runs. Every analytics and event request below drops its own earlier
		// pending message the same way.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(126, IMEArguments), 0);
	}
	public void GoogleAnalytics_SendEvent(String category, String action, String label, int value)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_AnalyticsCategory       	= category;
		IMEArguments.m_AnalyticsAction         	= action;
		IMEArguments.m_AnalyticsLabel          	= label;
		IMEArguments.m_AnalyticsValue          	= value;
		mHandler.removeMessages(127);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(127, IMEArguments), 0);
	}
	public void GoogleAnalytics_SendEcommerceItem(String transactionId, String name, String SKU, String category, double price, int quantity, String currency)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments  = new CMIMEArguments();
		IMEArguments.m_AnalyticsTransactionID  	= transactionId;
		IMEArguments.m_AnalyticsName           	= name;
		IMEArguments.m_AnalyticsSku            	= SKU;
		IMEArguments.m_AnalyticsCategory       	= category;
		IMEArguments.m_AnalyticsPrice          	= price;
		IMEArguments.m_AnalyticsQuantity       	= quantity;
		IMEArguments.m_AnalyticsCurrencyCode   	= currency;
		mHandler.removeMessages(128);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(128, IMEArguments), 0);
	}
	
	public void GoogleAnalyticsTha_SendScreen(String screenName)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_AnalyticsScreen         	= screenName;
		mHandler.removeMessages(174);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(174, IMEArguments), 0);
	}
	public void GoogleAnalyticsTha_SendEvent(String category, String action, String label, int value)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_AnalyticsCategory       	= category;
		IMEArguments.m_AnalyticsAction         	= action;
		IMEArguments.m_AnalyticsLabel          	= label;
		IMEArguments.m_AnalyticsValue          	= value;
		mHandler.removeMessages(175);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(175, IMEArguments), 0);
	}
	//==============Google Analytics=============================
	//==============DeltaDNA=============================
	public void SimpleDeltaEvent(String eventName)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_DDNA_eventName       = eventName;
		mHandler.removeMessages(167);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(167, IMEArguments), 0);
	}
	public void Int1DeltaEvent(String eventName, String name1, int val1)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_DDNA_eventName       = eventName;
		IMEArguments.m_DDNA_param1Name      = name1;
		IMEArguments.m_DDNA_int1Val         = val1;
		mHandler.removeMessages(168);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(168, IMEArguments), 0);
	}
	public void String1DeltaEvent(String eventName, String name1, String str1)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_DDNA_eventName       = eventName;
		IMEArguments.m_DDNA_param1Name      = name1;
		IMEArguments.m_DDNA_str1Val         = str1;
		mHandler.removeMessages(169);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(169, IMEArguments), 0);
	}
	public void String2DeltaEvent(String eventName, String name1, String str1, String name2, String str2)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_DDNA_eventName       = eventName;
		IMEArguments.m_DDNA_param1Name      = name1;
		IMEArguments.m_DDNA_str1Val         = str1;
		IMEArguments.m_DDNA_param2Name      = name2;
		IMEArguments.m_DDNA_str2Val         = str2;		
		mHandler.removeMessages(170);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(170, IMEArguments), 0);
	}
	//==============DeltaDNA=============================
}
