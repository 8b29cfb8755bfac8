package com.callalin.mapleliven.views;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.gp.CustomKeyboard;
import com.callalin.skyproject.fw.CMIMEArguments;
import com.callalin.skyproject.fw.CMUtil;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;

public class ViewController {
	private Activity mActivity		= null;
	private FrameLayout mLayout	= null;
	private MapleLive mGame			= null;
	public OpenGLSurfaceView m_GLSurfaceView		= null;
	public Handler mHandler			= null;
	private FadeView mFadeView		= null;

	
	ChattingView chatLayOut;
	
	LinearLayout buildinfol;
	TextView buildinfov;
	int buildtouch = 0;
	// Tapping button1, button2, button1, button2 in order reveals the build info layout.
	View.OnTouchListener buildTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				int button1 = mActivity.getResources().getIdentifier("button1", "id", mActivity.getPackageName());
				int button2 = mActivity.getResources().getIdentifier("button2", "id", mActivity.getPackageName());
				// The id lookups repeat on every press; getIdentifier returns 0 when a name is
				// missing, and neither branch then matches any view with a real id.
				if( v.getId() == button1 )
				{
					// Button1 restarts the sequence from any state except 2, so a stray button1
					// press counts as a fresh first step.
					if( buildtouch == 2 )
						buildtouch = 3;
					else
						buildtouch = 1;
				}
				else if( v.getId() == button2 )
				{
					// Any button2 press outside states 1 and 3 resets to 0, so only the exact
					// order 1, 2, 1, 2 reaches state 4.
					if( buildtouch == 1 )
						buildtouch = 2;
					else if( buildtouch == 3 )
					{
						buildtouch = 4;
						// Nothing in this listener hides the layout again; later presses only
						// change buildtouch.
						buildinfol.setVisibility(View.VISIBLE);
					}
					else
						buildtouch = 0;
				}
			}

			// Returning false leaves the touch unconsumed, so the buttons' own handling still
			// runs.
			return false;
		}
		
	};
	
	/**
	 * These values are used as view ids to find and remove children of mLayout, so each must be
	 * unique; the list is not in numeric order.
	 */
	public static final int VIEWID_PROGRESSBAR		= 1;
	public static final int VIEWID_INFO		    	= 2;
	public static final int VIEWID_FADE     		= 3;
	public static final int VIEWID_GAMEOVER     	= 5;
	public static final int VIEWID_NETCON			= 6;
	public static final int VIEWID_HELP				= 7;
	public static final int VIEWID_DIALOG			= 8;
	public static final int VIEWID_MAXDIALOG		= 9;
	public static final int VIEWID_UNSUPPROTLANGDIALOG	= 10;
	public static final int VIEWID_SELECTCHARACTER	= 11;
	public static final int VIEWID_NOTICEWEBVIEW	= 13;
	public static final int VIEWID_RELOGIN	= 15;
	public static final int VIEWID_SENDRCV	= 16;
	
	public static final int VIEWID_NOTICEWEBIMAGENOTI	= 18;
	public static final int VIEWID_GAMELOADING		= 17;
	public static final int VIEWID_VIDEOVIEW		= 21;
	
	public static final int VIEWID_CHATTING = 14;
	public static final int VIEWID_CHANNEL_LIST = 19;
	public static final int VIEWID_KEYBOARD = 20;
	
	public static final String mNetWaitingStr = "Please Wait...";
	private final static int FADE_DELAY = 50;
	
	/**
	 * Message codes are matched by value, so a new code must not reuse any number in this list,
	 * which is neither sorted nor contiguous.
	 */
	private static final int MSG_PROGRESSSTART					= 1;
	private static final int MSG_PROGRESEND						= 2;
	private static final int MSG_FADESTART						= 3;
	private static final int MSG_FADE							= 4;
	private static final int MSG_FADEEND						= 5;
	private static final int MSG_INFOSTART						= 6;
	private static final int MSG_INFOEND						= 7;
	private static final int MSG_NPA_LOGINVIEW					= 8;
	private static final int MSG_NPA_LOGOUTVIEW					= 9;
	private static final int MSG_NPA_SHAREVIEW					= 10;
	private static final int MSG_GAMEOVERPOPUP					= 11;
	private static final int MSG_NETWORKCONPOPUPSTART			= 12;
	private static final int MSG_NETWORKCONPOPUPEND				= 13;
	private static final int MSG_UPDATEDEBUG					= 14;
	private static final int MSG_PURCHASESTART					= 15;
	private static final int MSG_PURCHASEEND					= 16;
	private static final int MSG_HELPSTART						= 17;
	private static final int MSG_HELPEND						= 18;
	private static final int MSG_SETTEXTFIELD					= 19;
	private static final int MSG_SETTEXTFIELDTEXT				= 20;
	private static final int MSG_HIDINGTEXTFIELD				= 21;
	private static final int MSG_RESIGNTEXTFIELDKEYBOARD		= 22;
	private static final int MSG_REMOVETEXTFIELD				= 23;
	private static final int MSG_SETTEXTVIEW					= 24;
	private static final int MSG_SETTEXTVIEWTEXT				= 25;
	private static final int MSG_SETLENGTHVIEWPOS 				= 26;
	private static final int MSG_HIDINGTEXTVIEW					= 27;
	private static final int MSG_RESIGNTEXTVIEWKEYBOARD 		= 28;
	private static final int MSG_REMOVETEXTVIEW					= 29;
	private static final int MSG_CALLWEBPAGE					= 30;
	private static final int MSG_CALLDIALOG						= 31;
	private static final int MSG_SHOWMAXDIALOG					= 34;
	private static final int MSG_REMOVEMAXDIALOG				= 35;
	private static final int MSG_SHOWUNSUPPORTLANGDIALOG		= 36;
	private static final int MSG_REMOVEUNSUPPORTLANGDIALOG		= 37;
	private static final int MSG_SETCLAUSEVIEW					= 38;
	private static final int MSG_REMOVECLAUSEVIEW				= 39;
	private static final int MSG_ADDWEBVIEW 					= 41;
	private static final int MSG_ADDWEBIMAGENOTI 				= 42;
	private static final int MSG_ADDVIDEOVIEW 					= 44;
	private static final int MSG_KAKAO_LOGIN					= 82;
	private static final int MSG_KAKAO_LOGOUT					= 83;
	private static final int MSG_KAKAO_UNREGISTER				= 84;
	private static final int MSG_GET_KAKAO_FRIEND				= 85;
	private static final int MSG_KAKAO_INVITE_FRIEND			= 86;
	private static final int MSG_GET_URL_IMAGE_DATA				= 87;
	private static final int MSG_NPA_UNREGISTER					= 88;
	private static final int MSG_NPA_RECOVER					= 89; 
	private static final int MSG_REMOVE_CHAT_DATA				= 90;
	
	private static final int MSG_ConsumePurchaseSTART			= 91;
	private static final int MSG_ConsumePurchaseEND				= 92;	
	private static final int MSG_AlreadyPurchaseItemsSTART		= 93;	
	private static final int MSG_AlreadyPurchaseItemsEND		= 94;	
	private static final int MSG_ConsumePurchasePIDSTART		= 95;	
	private static final int MSG_ConsumePurchasePIDEND			= 96;	
	private static final int MSG_LINKTOMARKET					= 97; 
	private static final int MSG_OPEN_TERMS_VIEW				= 98;
	
	private static final int MSG_NPA_TITLE_LOGIN				= 99;
	private static final int MSG_NPA_TITLE_BASE_PLATE			= 100;
	
	private static final int MSG_RequestProductPricesSTART		= 101;	
	private static final int MSG_RequestProductPricesEND		= 102;
	
	private static final int MSG_TSI_LOGIN						= 103;	
	private static final int MSG_TSI_LOGOUT						= 104;
	private static final int MSG_TALKINGDATA_SETACCOUNT			= 105;
	private static final int MSG_TALKINGDATA_ONCHARGEREQUEST	= 106;
	private static final int MSG_TALKINGDATA_ONCHARGESUCCESS	= 107;
	private static final int MSG_TALKINGDATA_ONREWARD			= 108;
	private static final int MSG_TALKINGDATA_ONPURCHASE			= 109;
	private static final int MSG_TALKINGDATA_ONUSE				= 110;
	private static final int MSG_TALKINGDATA_ONBEGIN			= 111;
	private static final int MSG_TALKINGDATA_ONCOMPLETED 		= 112;
	private static final int MSG_TALKINGDATA_ONFAILED 			= 113;
	private static final int MSG_TALKINGDATA_ONEVENT 			= 114;
	private static final int MSG_TALKINGDATA_APPCPA_ONREGISTER 			= 115;
	private static final int MSG_HELPLOADING					= 116;
	
	private static final int MSG_TALKINGDATA_APPCPA_ONLOGIN			= 117;
	private static final int MSG_TALKINGDATA_APPCPA_ONPLACEORDER	= 118;
	private static final int MSG_TALKINGDATA_APPCPA_ONORDERPAYSUCC	= 119;
	private static final int MSG_TALKINGDATA_APPCPA_ONCREATEROLE	= 120;
	private static final int MSG_TALKINGDATA_APPCPA_ONPAY	   		= 121;
	
	private static final int MSG_NPA_ENDBANNERVIEW				= 76;
	private static final int MSG_NPA_NOTICEVIEW					= 77; 
	private static final int MSG_NPA_FAQ	    				= 78; 
	private static final int MSG_NPA_CUSTOMERCENTER				= 79;
	private static final int MSG_NPA_COUPON						= 80; 
	private static final int MSG_DOWNLOADPAGE 					= 81;
	private static final int MSG_NPA_CONNECTION_CHECK 			= 125;
	
	private static final int MSG_GOOGLEANALYTICS_SEND_SCREEN			= 126;
	private static final int MSG_GOOGLEANALYTICS_SEND_EVENT				= 127;
	private static final int MSG_GOOGLEANALYTICS_SEND_ECOMMERCEITEM		= 128;
	
	private static final int MSG_APPS_FLYER_SEND_SCREEN			= 129;
	private static final int MSG_APPS_FLYER_SEND_EVENT				= 130;
	private static final int MSG_APPS_FLYER_SEND_ECOMMERCEITEM		= 131;
	private static final int MSG_CALL_JOYMOBEE						= 132;
	private static final int MSG_NPA_RESOLVE_ALREADY_LOGINED_USER	= 133;
	private static final int MSG_TSI_PAY							= 134;
	private static final int MSG_TSI_EXIT							= 135;
	private static final int MSG_TSI_SUBMITROLEDATA					= 136;
	private static final int MSG_TSI_SHOWFLOATTOOLBAR				= 137;
	private static final int MSG_TSI_HIDEFLOATTOOLBAR				= 138;
	private static final int MSG_TSI_ANTIADDICTIONQUERY				= 139;
	private static final int MSG_TSI_ENTERSDKBBS					= 140;
	private static final int MSG_TSI_ENTERUSERCENTER				= 141;
	private static final int MSG_TSI_UPDATEUSERINFO					= 143;
	private static final int MSG_TUNE_SDK_EVENT_LOGIN				= 144;
	private static final int MSG_TUNE_SDK_EVENT_REGISTRATION		= 145;
	private static final int MSG_TUNE_SDK_EVENT_TUTORIAL_COMPLETE	= 146;
	private static final int MSG_TUNE_SDK_EVENT_LEVEL				= 147;
	private static final int MSG_TUNE_SDK_EVENT_EVENTID				= 148;
	private static final int MSG_TUNE_SDK_EVENT_PURCHASE			= 149;
	private static final int MSG_FACEBOOK_SDK_EVENT_PURCHASE		= 150;
	private static final int MSG_FACEBOOK_SDK_EVENT_LOGIN			= 151;
	private static final int MSG_FACEBOOK_SDK_EVENT_REGISTRATION	= 152;
	private static final int MSG_FACEBOOK_SDK_EVENT_TUTORIAL_COMPLETE	= 153;
	private static final int MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL	= 154;
	private static final int MSG_NPA_PUSH_SETTING					= 157;
	private static final int MSG_PLAYPARK_USESANDBOX				= 158;
	private static final int MSG_PLAYPARK_LOGIN						= 159;
	private static final int MSG_PLAYPARK_AUTOLOGIN					= 160;
	private static final int MSG_PLAYPARK_REQUESTGAMETOKEN			= 161;
	private static final int MSG_PLAYPARK_LOGOUT					= 162;
	private static final int MSG_PLAYPARK_BINDACCOUNT				= 163;
	private static final int MSG_NPA_SET_LOCALE						= 164;
	private static final int MSG_GOOGLEANALYTICSTHA_SEND_SCREEN		= 174;
	private static final int MSG_GOOGLEANALYTICSTHA_SEND_EVENT		= 175;
	private static final int MSG_GETVERSININFOTOCDN					= 176;
	private static final int MSG_TSI_USERFEEDBACK					= 177;
	private static final int MSG_ADFRESCA_EVENT		  				= 74;
	private static final int MSG_NPA_STARTBANNERVIEW 				= 75;
	private static final int MSG_ADD_KEYBOARDVIEW	  		= 71;
	private static final int MSG_APPS_FLYER_SEND_REACH_LEVEL			= 173;
	
	private static final int MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE		= 172;
	private static final int MSG_APPS_FLYER_SEND_LOGIN		= 171;
	private static final int MSG_CHAT_RELOAD_RES		=155;
	private static final int MSG_DELTADNASDK_SIMPLE	=167;	//dna simple
	private static final int MSG_DELTADNASDK_CLIENTDEVICE	=166;	//dna serverevent
	private static final int MSG_DELTADNASDK_ONEINT	=168;	//dna 이벤트 전송 한 가지 파라미터 integer형
	private static final int MSG_DELTADNASDK_ONESTRING	=169;	//dna 이벤트 전송 한 가지 파라미터 스트링형
	private static final int MSG_DELTADNASDK_TWOSTRING	=170;	//dna 이벤트 전송 두 가지 파라미터 스트링형
	private static final int MSG_DELTADNASDK_TEST	=165;	//dna 테스트용
	private static final int MSG_RELOGIN_RELOAD_RES		=156;
	private static final int MSG_GAME_LOADING_START		= 67;
	private static final int MSG_GAME_LOADING_END		= 68;
	private static final int MSG_KEYBOARD_CHANNEL_INSERT		= 69;
	private static final int MSG_KEBOARD_SHOW_FORCE		= 72;
	private static final int MSG_CHATINGVIEW_CHANEL_LIST_ADD_VIEW		= 70;
	private static final int MSG_CHANGE_CHAT_TYPE		= 73;
	
	private static final int MSG_ADDCHATTINGVIEW		= 49;
	private static final int MSG_HIDECHATTINGVIEW 		= 52;
	private static final int MSG_RECEIVED_MESSAGE 		= 53;
	private static final int MSG_CHATINGVIEW_REDUCE 		= 54;

	private static final int MSG_CHATINGVIEW_INCREASE_LARGE = 55;
	private static final int MSG_CHATINGVIEW_SELECTED_FRIEND = 56;
	private static final int MSG_CHATINGVIEW_GUILD_NAME = 57;
	private static final int MSG_CHATINGVIEW_CHANEL_NAME = 58;
	private static final int MSG_CHATINGVIEW_SPEAKER_COUNT = 59;
	private static final int MSG_CHATINGVIEW_REMOVE_SPEAKER_VIEW = 60;
	private static final int MSG_CHATINGVIEW_CHANNEL_LIST	= 61;
	private static final int MSG_NETWORKRELOGINPOPUPSTART	= 63;
	private static final int MSG_NETWORKRELOGINPOPUPEND		= 64;
	private static final int MSG_NETWORKSENDINGPOPUPSTART	= 65;
	private static final int MSG_NETWORKSENDINGPOPUPEND		= 66;

	private ProgressDialog mDialog	= null;
	private boolean mDialogShow		= false;
	
	public ProgressBar mProgressbar= null;
	
	private String mTitle = null;
	private String mMsg = null;
	private String mUrl = null;

	private int mMaxMessageNumber = 0;
	private int mMaxMessageByteNumber = 0;
	
	private String mConStr = null;
	
	private String mHelpNation = new String("");
	
	private int mActivedView = 0;
	
	private boolean mIsMsg = false;
	
	private boolean mReloginReload = true;
	

	
	private static int mVideoViewState = 0;
	
	private ImageView speakerImageViewArray[] = null;
	
	TextView mTextView = null;
	TextView mTextView2 = null;
	ScrollView mScrollView = null;
	ProgressDialog mProgressDialog = null;
	WebView mWebView = null;
	Button mWebViewBackBtn = null;
	Button mWebViewCloseBtn = null;
	TextView mWebViewTextView = null;
	ImageButton mWebImageNotiBtn = null;
	ImageView mWebImageNoti = null;
	Bitmap mWebImageBmp = null;
	VideoView mVideoView = null;
	Button mVideoViewSkipBtn = null;
	LinearLayout btnLayout = null;
	ImageButton mReBtn = null;
	ImageButton mCloseBtn = null;
	TextView tipTxt = null;
	Button tipBtn0 = null;
	Button tipBtn1 = null;
	GameTip gametip = null;
	private EditText ed_msg = null;
	private Button btn_send = null;
	CustomKeyboard mCustomKeyboard = null;
	ImageView speakerCount0 = null;
	ImageView speakerCount1 = null;
	ImageView speakerCount2 = null;
	Dialog mServerDialog = null;
	
	private static ViewController mViewController = null;
	
	public static ViewController GetInstens()
	{
		// Created on first call; the private constructor sets nothing, so mLayout, mHandler and
		// mActivity start null.
		if( mViewController == null )
			mViewController = new ViewController();
		return mViewController;
	}

	private ViewController()
	{
		
	}
	
	// Converts a pixel value of the current screen into the 1280x720 reference size.
	public static int DPFrom240DPByGameSize(int value, boolean vertical)
	{
		// Multiply before dividing to keep precision in integer math; a screen height of 0 throws
		// ArithmeticException, and a value above about 1.67 million overflows int.
		if( vertical )
			return value * 720 / MapleLive.m_ScreenHeight;
		// For example, 960 on a 1920-wide screen gives 960 * 1280 / 1920 = 640, and 540 vertically
		// on a 1080-high screen gives 360.
		return value * 1280 / MapleLive.m_ScreenWidth;
	}
	
	// Converts a value of the 1280x720 reference size into pixels of the current screen.
	public static int PixelFrom240DPByGameSize(int value, boolean vertical)
	{
		// The result truncates toward zero, so a round trip can lose a pixel: 1 on a 1920-wide
		// screen maps to 0 and back to 0.
		if( vertical )
			return value * MapleLive.m_ScreenHeight / 720;
		// For example, 640 on a 1920-wide screen gives 640 * 1920 / 1280 = 960.
		return value * MapleLive.m_ScreenWidth / 1280;
	}
	
	private void UpdateActiveView()
	{
		// The active view is the top (last) child of mLayout, or 0 when it has no children.
		mActivedView = 0;
		if( mLayout.getChildCount() > 0 )
			mActivedView = mLayout.getChildAt(mLayout.getChildCount()-1).getId();
	}
	
	/**
	 * Returns the first child with this id, or null when none matches; ids should be unique among
	 * children for this to find the intended view.
	 */
	private View  getView(int viewId)
	{
		try
		{
			for( int i = 0; i < mLayout.getChildCount(); ++i )
			{
				if( mLayout.getChildAt(i).getId() == viewId )
				{
					return mLayout.getChildAt(i);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			Log.v("MapleLive", "!!!!!!!!!!!!!!!removeView err : " + viewId );
		}
		return null;
	}
	private void removeView(int viewId)
	{
		try
		{
			// Only the first matching child is removed; a second child with the same id stays
			// attached.
			View temp = getView(viewId);
			if( temp != null )
			{
				// The subtree is passed to recursiveRecycle while still attached, and removed from
				// the layout only afterwards.
				CMUtil.recursiveRecycle(temp);
				System.gc();
				mLayout.removeView(temp);
			}
		}catch(Exception e) {
			e.printStackTrace();
			Log.v("MapleLive", "!!!!!!!!!!!!!!!removeView err : " + viewId );
		}
		// Runs even when the removal threw, so mActivedView always follows the current top child.
		UpdateActiveView();
	}
	
	private void AddView(View child)
	{
		// The new child goes on top, so its id is the same value UpdateActiveView would compute.
		mActivedView = child.getId();
		mLayout.addView(child);
	}
	public void CallAdFresca(int type)
	{
		// The work is posted to mHandler and runs on its looper thread, not the caller's; a delay
		// of 0 queues it behind messages already waiting.
		mIsMsg = true;
		// No pending messages are removed here, so every call is delivered, unlike most other
		// senders in this class.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADFRESCA_EVENT, type, 0), 0);
	}
	public void CallAdFrescaLevelChanged(int level)
	{
		mIsMsg = true;
		// An arg1 of -1 marks a level change with the level in arg2, so ordinary event types must
		// not use -1.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADFRESCA_EVENT, -1, level), 0);
	}
	public void CallDialog(String type, String title, String msg, String url)
	{
		mTitle = title;
		mMsg = msg;
		mUrl = url;
		mIsMsg = true;
		// The text travels in the fields, not the message, so a pending dialog would read the
		// newest title anyway; dropping it keeps only one dialog per burst of calls.
		mHandler.removeMessages(MSG_CALLDIALOG);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALLDIALOG, type), 0);
	}
	public void CallJoyMobee(String m_JoyMobee_Service_Code, String m_JoyMobee_Service_Region)
	{
		mIsMsg = true;
		// A fresh argument object per call keeps a message already in the queue from seeing later
		// values.
		CMIMEArguments mArg = new CMIMEArguments();
		mArg.m_JoyMobee_Service_Code = m_JoyMobee_Service_Code;
		mArg.m_JoyMobee_Service_Region = m_JoyMobee_Service_Region;
		// Dropping the pending message of this kind means only the last call's arguments are
		// delivered when calls come faster than the handler runs.
		mHandler.removeMessages(MSG_CALL_JOYMOBEE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALL_JOYMOBEE, mArg), 0);
	}
	public void CallWebPage(String url)
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_CALLWEBPAGE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALLWEBPAGE, url), 0);
	}
	public void ClientDeviceEvent()
	{
		
		// The message carries no arguments; repeated calls collapse to a single pending event.
		mIsMsg = true;
		mHandler.removeMessages(MSG_DELTADNASDK_CLIENTDEVICE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_CLIENTDEVICE), 0);
		
		
	}
	public void ChattingReloadResource()
	{
		// Runs directly on the caller's thread and does nothing until chatLayOut exists.
		if( chatLayOut == null ) return;
		chatLayOut.loadLanguageResources();
	}
	
	public void AppsFlyer_SendScreen(String m_AnalyticsScreen)
	{
		mIsMsg = true;
		CMIMEArguments mArg = new CMIMEArguments();
		// Only the screen field is filled; the rest of the argument object keeps its defaults.
		mArg.m_AnalyticsScreen = m_AnalyticsScreen;
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_SCREEN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_SCREEN, mArg), 0);
	}

	public void AppsFlyer_SendEvent(String m_AnalyticsAction, String m_AnalyticsLabel)
	{
		mIsMsg = true;
		CMIMEArguments mArg = new CMIMEArguments();
		mArg.m_AnalyticsAction = m_AnalyticsAction;
		mArg.m_AnalyticsLabel = m_AnalyticsLabel;
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_EVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_EVENT, mArg), 0);
	}

	public void AppsFlyer_SendEcommerceItem(double m_AnalyticsPrice, String m_AnalyticsCurrencyCode)
	{
		mIsMsg = true;
		CMIMEArguments mArg = new CMIMEArguments();
		// Price and currency are sent together in one argument object so they cannot be split
		// between two messages.
		mArg.m_AnalyticsPrice = m_AnalyticsPrice;
		mArg.m_AnalyticsCurrencyCode = m_AnalyticsCurrencyCode;
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_ECOMMERCEITEM);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_ECOMMERCEITEM, mArg), 0);
	}
	public void AppsFlyer_SendLogin()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_LOGIN), 0);		
	}

	public void AppsFlyer_SendReachLevel(int level)
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_REACH_LEVEL);
		// The level goes in arg1, with arg2 unused.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_REACH_LEVEL, level, 0), 0);		
	}
	public void AppsFlyer_SendTutorialComplete()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE), 0);		
	}
	private int mNativeMem = 0;
		
	public void Facebook_Event_Achieved_Level(int m_FACEBOOK_SDK_Level)
	{
		mIsMsg = true;
		CMIMEArguments mArg = new CMIMEArguments();
		// Only the level is set in the argument object.
		mArg.m_FACEBOOK_SDK_Level = m_FACEBOOK_SDK_Level;
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL, mArg), 0);
	}
}
