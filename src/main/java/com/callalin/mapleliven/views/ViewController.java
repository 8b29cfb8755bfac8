/*
 * Runs the game's Android overlay views, dialogs and a long list of account, store and
 * event-reporting requests through one ViewController obtained from GetInstens. Request methods
 * store their arguments in fields, in a CMIMEArguments packet or in the message args, usually drop
 * a pending message of the same code, post a new one on the Handler given to Init and set mIsMsg;
 * a few query and close methods act at once on the caller's thread instead. handleMessage later
 * switches on the code and either builds, shows, hides or removes a view in the FrameLayout given
 * to setParent, or passes the values to the MapleLive game object or to the activity cast to
 * MapleLiveStoreInfo. Overlays carry VIEWID_ ids so getView, removeView and UpdateActiveView can
 * find them and keep the topmost one in mActivedView, which dispatchKeyEvent, isView and
 * onCreateDialog read. FadeView is the black overlay whose alpha the self-reposting MSG_FADE loop
 * lowers in ten steps.
 */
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
import android.content.res.Configuration;
import android.content.res.Resources;
import com.callalin.skyproject.jni.Natives;
import java.util.Locale;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.mapleliven.gp.Consts;
import com.callalin.skyproject.fw.CMEditText;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.fw.CMThread;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ViewController {
	/**
	 * All public methods only queue a message on mHandler and return, so the work runs later on
	 * that handler's thread; mHandler must be set before any of them is called.
	 */
	// 기본
	private Activity mActivity		= null;
	/**
	 * Container that every overlay built here is added to and searched in. Only setParent assigns
	 * it, so getView, removeView, UpdateActiveView and every view-building message need setParent
	 * to have run first.
	 */
	private FrameLayout mLayout	= null;
	/**
	 * Game object that most service, account and event messages are forwarded to unchanged, and
	 * that answers the synchronous query methods such as Playpark_IsLoggedIn and
	 * TSI_IsHideFloatToolBar.
	 */
	private MapleLive mGame			= null;
	public OpenGLSurfaceView m_GLSurfaceView		= null;
	/**
	 * Every request method posts to this handler. The codes it carries are the MSG_ constants
	 * below, plus a few literals equal to them, and each has a matching case in handleMessage.
	 */
	public Handler mHandler			= null;
	/**
	 * Full-screen fade overlay, created by the first MSG_FADESTART and kept for reuse afterwards;
	 * MSG_FADE does nothing while this is still null.
	 */
	private FadeView mFadeView		= null;

	
	/**
	 * Controller for the chat panel, created by the first MSG_ADDCHATTINGVIEW and kept from then
	 * on. Several chat messages use it without a null check, so they rely on that first build
	 * having happened.
	 */
	ChattingView chatLayOut;
	
	/**
	 * Build-info panel and its text, looked up inside the info view by MSG_INFOSTART; the panel is
	 * only made visible by the tap sequence in buildTouchListener.
	 */
	LinearLayout buildinfol;
	TextView buildinfov;
	/**
	 * Progress through the hidden tap sequence: 0 means nothing matched and 4 means the panel has
	 * been shown.
	 */
	int buildtouch = 0;
	// Tapping button1, button2, button1, button2 in order reveals the build info layout.
	View.OnTouchListener buildTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only the press is counted, so a tap advances the sequence by one step however long
			// the finger stays down.
			if( event.getAction() == MotionEvent.ACTION_DOWN )
			{
				int button1 = mActivity.getResources().getIdentifier("button1", "id", mActivity.getPackageName());
				int button2 = mActivity.getResources().getIdentifier("button2", "id", mActivity.getPackageName());
				// A tap that does not continue the sequence restarts it: button1 goes to 1 from
				// any state but 2, and button2 from state 0 or 4 goes back to 0. So button1,
				// button1, button2, button1, button2 still ends at 4, because the second button1
				// just stays at 1.
				if( v.getId() == button1 )
				{
					if( buildtouch == 2 )
						buildtouch = 3;
					else
						buildtouch = 1;
				}
				else if( v.getId() == button2 )
				{
					if( buildtouch == 1 )
						buildtouch = 2;
					else if( buildtouch == 3 )
					{
						buildtouch = 4;
						buildinfol.setVisibility(View.VISIBLE);
					}
					else
						buildtouch = 0;
				}
			}

			// Returning false leaves the touch unconsumed, so the buttons still get their normal
			// touch handling.
			return false;
		}
		
	};
	
	/**
	 * Ids given with setId to the overlays added here and passed as dialog ids to showDialog.
	 * getView and removeView find views by them, and mActivedView holds one of them, a layout
	 * child's own id, or 0.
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
	 * Values carried in Message.what. The purchase and product-price codes, and MSG_TSI_PAY, are
	 * also posted and matched as the bare literals 15, 16, 91 to 96, 101, 102 and 134 further
	 * down.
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

	/**
	 * Wait dialog created by MSG_NETWORKCONPOPUPSTART and dismissed by MSG_NETWORKCONPOPUPEND; the
	 * VIEWID_NETCON case of onCreateDialog also assigns it.
	 */
	private ProgressDialog mDialog	= null;
	private boolean mDialogShow		= false;
	
	/**
	 * Looked up again from the activity layout by every MSG_PROGRESSSTART; it is null until the
	 * first one runs.
	 */
	public ProgressBar mProgressbar= null;
	
	/**
	 * Text saved by CallDialog before it posts MSG_CALLDIALOG. The handler reads the field when it
	 * runs, so a later call that replaces the pending message also replaces the text it shows.
	 */
	private String mTitle = null;
	private String mMsg = null;
	private String mUrl = null;

	/**
	 * Counts stored by showMaxDialog and written into the VIEWID_MAXDIALOG message when
	 * onCreateDialog builds that dialog.
	 */
	private int mMaxMessageNumber = 0;
	private int mMaxMessageByteNumber = 0;
	
	/**
	 * Text for the wait dialog, set by SetOnNetworkConPopup and reset by MSG_HELPSTART.
	 * MSG_NETWORKCONPOPUPSTART reads it when it runs, and a null value falls back to "Please
	 * Wait...".
	 */
	private String mConStr = null;
	
	/**
	 * Argument of the last MSG_HELPLOADING, handed to HelpImageAdapter when MSG_HELPSTART builds
	 * the help screen.
	 */
	private String mHelpNation = new String("");
	
	/**
	 * Id treated as the active view or dialog. AddView sets it to the new child, UpdateActiveView
	 * resets it to the topmost child or 0, and the dialog cases set it to their dialog id so
	 * onCreateDialog knows which dialog to build.
	 */
	private int mActivedView = 0;
	
	/**
	 * Set by the posting methods and cleared when handleMessage finishes a message or catches an
	 * exception. It is one flag, not a count, so it can already read false while further messages
	 * are still waiting in the queue.
	 */
	private boolean mIsMsg = false;
	
	/**
	 * Cleared when MSG_NETWORKRELOGINPOPUPSTART builds a fresh relogin view and set again by
	 * ReloginReloadResource.
	 */
	private boolean mReloginReload = true;
	

	
	/**
	 * Static playback state read through GetVideoViewState: MSG_ADDVIDEOVIEW sets 0, onPrepared
	 * sets 1, completion or the skip button sets 2, and a player error sets -1.
	 */
	private static int mVideoViewState = 0;
	
	/**
	 * Digit views added by the last MSG_CHATINGVIEW_SPEAKER_COUNT, kept so
	 * MSG_CHATINGVIEW_REMOVE_SPEAKER_VIEW can take exactly those out again.
	 */
	private ImageView speakerImageViewArray[] = null;
	
	TextView mTextView = null;
	TextView mTextView2 = null;
	ScrollView mScrollView = null;
	// WEBVIEW
	ProgressDialog mProgressDialog = null;
	/**
	 * Widgets of the current web panel, filled by MSG_ADDWEBVIEW. closeWebview acts only while all
	 * four are set and clears them afterwards.
	 */
	WebView mWebView = null;
	Button mWebViewBackBtn = null;
	Button mWebViewCloseBtn = null;
	TextView mWebViewTextView = null;
	ImageButton mWebImageNotiBtn = null;
	ImageView mWebImageNoti = null;
	/**
	 * Bitmap fetched by checkAddWebImageNoti and shown by MSG_ADDWEBIMAGENOTI; the next fetch or
	 * closeWebNotiImage recycles it.
	 */
	Bitmap mWebImageBmp = null;
	/**
	 * Set by each MSG_ADDVIDEOVIEW and cleared by clossVideoView, together with the skip button.
	 */
	VideoView mVideoView = null;
	Button mVideoViewSkipBtn = null;
	LinearLayout btnLayout = null;
	ImageButton mReBtn = null;
	ImageButton mCloseBtn = null;
	TextView tipTxt = null;
	Button tipBtn0 = null;
	Button tipBtn1 = null;
	/**
	 * Tip source for the loading view: SetOnGameLoading creates it when null and
	 * MSG_GAME_LOADING_END clears it.
	 */
	GameTip gametip = null;
	private EditText ed_msg = null;
	private Button btn_send = null;
	CustomKeyboard mCustomKeyboard = null;
	/**
	 * With one or two digits speakerCount0 holds the leading digit; with three digits it holds the
	 * units, speakerCount1 the tens and speakerCount2 the hundreds.
	 */
	ImageView speakerCount0 = null;
	ImageView speakerCount1 = null;
	ImageView speakerCount2 = null;
	/**
	 * Confirmation dialog for a server change, created on the first tap of a server button and
	 * reused; MSG_HIDECHATTINGVIEW hides it along with the chat view.
	 */
	Dialog mServerDialog = null;
	
	private static ViewController mViewController = null;
	
	/**
	 * Creates the single instance on first use and returns that same object on every later call;
	 * the private constructor leaves all setup to Init and setParent.
	 */
	public static ViewController GetInstens()
	{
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
		// Integer arithmetic truncates. On a 1920x1080 screen, x 961 gives 961 * 1280 / 1920 = 640
		// and y 540 gives 540 * 720 / 1080 = 360. A screen size of 0 makes the division throw
		// ArithmeticException.
		if( vertical )
			return value * 720 / MapleLive.m_ScreenHeight;
		return value * 1280 / MapleLive.m_ScreenWidth;
	}
	
	// Converts a value of the 1280x720 reference size into pixels of the current screen.
	public static int PixelFrom240DPByGameSize(int value, boolean vertical)
	{
		// Inverse of DPFrom240DPByGameSize and also truncating: on 1920x1080, x 640 gives 640 *
		// 1920 / 1280 = 960, so 961 converted there and back returns as 960.
		if( vertical )
			return value * MapleLive.m_ScreenHeight / 720;
		return value * MapleLive.m_ScreenWidth / 1280;
	}
	
	private void UpdateActiveView()
	{
		// The last child is the one drawn on top, and bringToFront moves a view to that slot, so
		// this follows the most recently added or raised overlay. Visibility is not checked, so a
		// hidden last child still counts; an empty container gives 0, which matches no VIEWID_
		// constant.
		mActivedView = 0;
		if( mLayout.getChildCount() > 0 )
			mActivedView = mLayout.getChildAt(mLayout.getChildCount()-1).getId();
	}
	
	/**
	 * Returns the first child whose id matches. Any exception during the scan, such as mLayout
	 * still being null, is printed and logged and then treated as not found.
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
	/**
	 * Passes the view to CMUtil.recursiveRecycle and requests a GC before detaching it.
	 * UpdateActiveView runs even when no view matched, so every call also refreshes mActivedView.
	 */
	private void removeView(int viewId)
	{
		try
		{
			View temp = getView(viewId);
			if( temp != null )
			{
				CMUtil.recursiveRecycle(temp);
				System.gc();
				mLayout.removeView(temp);
			}
		}catch(Exception e) {
			e.printStackTrace();
			Log.v("MapleLive", "!!!!!!!!!!!!!!!removeView err : " + viewId );
		}
		UpdateActiveView();
	}
	
	/**
	 * Marks the child active before adding it. addView appends, so the child also becomes the
	 * topmost, which keeps mActivedView equal to what UpdateActiveView would compute.
	 */
	private void AddView(View child)
	{
		mActivedView = child.getId();
		mLayout.addView(child);
	}
	/**
	 * The type travels in arg1 with arg2 0, while CallAdFrescaLevelChanged sends arg1 -1 and the
	 * level in arg2. Neither removes pending messages, so every call reaches the handler.
	 */
	public void CallAdFresca(int type)
	{
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADFRESCA_EVENT, type, 0), 0);
	}
	public void CallAdFrescaLevelChanged(int level)
	{
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_ADFRESCA_EVENT, -1, level), 0);
	}
	/**
	 * A pending MSG_CALLDIALOG is removed first, so two quick calls show one dialog built from the
	 * second call's fields and label.
	 */
	public void CallDialog(String title, String msg, String buttonLabel, String url)
	{
		mTitle = title;
		mMsg = msg;
		mUrl = url;
		mIsMsg = true;
		mHandler.removeMessages(MSG_CALLDIALOG);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALLDIALOG, buttonLabel), 0);
	}
	/**
	 * Both codes are packed into one CMIMEArguments for the MSG_CALL_JOYMOBEE case, which hands
	 * them to the game object in the same order.
	 */
	public void CallJoyMobee(String m_JoyMobee_Service_Code, String m_JoyMobee_Service_Region)
	{
		mIsMsg = true;
		CMIMEArguments mArg = new CMIMEArguments();
		mArg.m_JoyMobee_Service_Code = m_JoyMobee_Service_Code;
		mArg.m_JoyMobee_Service_Region = m_JoyMobee_Service_Region;
		mHandler.removeMessages(MSG_CALL_JOYMOBEE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALL_JOYMOBEE, mArg), 0);
	}
	/**
	 * When the message runs the URL is opened through an ACTION_VIEW intent. A pending request is
	 * replaced, so of several quick calls only the last URL is opened.
	 */
	public void CallWebPage(String url)
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_CALLWEBPAGE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALLWEBPAGE, url), 0);
	}
	public void ClientDeviceEvent()
	{
		
		mIsMsg = true;
		mHandler.removeMessages(MSG_DELTADNASDK_CLIENTDEVICE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_CLIENTDEVICE), 0);
		
		
	}
	/**
	 * Runs directly on the caller's thread, unlike the posting methods; SetChattingReloadResource
	 * is the queued form, which reaches this through MSG_CHAT_RELOAD_RES. Nothing happens before
	 * the chat view has been built.
	 */
	public void ChattingReloadResource()
	{
		if( chatLayOut == null ) return;
		chatLayOut.loadLanguageResources();
	}
	
	/**
	 * Each AppsFlyer_ method packs its values into a fresh CMIMEArguments or into the message
	 * args; the handler passes them unchanged to the game method with the same name.
	 */
	public void AppsFlyer_SendScreen(String m_AnalyticsScreen)
	{
		mIsMsg = true;
		CMIMEArguments mArg = new CMIMEArguments();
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

	/**
	 * The level travels in arg1, so no argument object is allocated;
	 * MSG_APPS_FLYER_SEND_REACH_LEVEL reads it back from arg1.
	 */
	public void AppsFlyer_SendReachLevel(int level)
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_REACH_LEVEL);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_REACH_LEVEL, level, 0), 0);		
	}
	public void AppsFlyer_SendTutorialComplete()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE), 0);		
	}
	/**
	 * Last value of Natives.UseMemory seen by MSG_UPDATEDEBUG. The debug view is redrawn only when
	 * a new reading differs, so 2048 followed by 2048 causes no redraw.
	 */
	private int mNativeMem = 0;
		
	public void Facebook_Event_Achieved_Level(int m_FACEBOOK_SDK_Level)
	{
		mIsMsg = true;
		CMIMEArguments mArg = new CMIMEArguments();
		mArg.m_FACEBOOK_SDK_Level = m_FACEBOOK_SDK_Level;
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL, mArg), 0);
	}


	// View and message dispatch: each request posts a message to the handler for a view or analytics event.


	public void Init(Activity activity, OpenGLSurfaceView glsurfaceView, Handler handler, MapleLive glgame) {
		// Stores the four collaborators and nothing else. The overlay container comes separately
		// from setParent, and a message that builds a view needs both calls to have run before it
		// is handled.
		mActivity       = activity;
		m_GLSurfaceView = glsurfaceView;
		mHandler        = handler;
		mGame           = glgame;
		}

    /**
     * pos and max travel as arg1 and arg2, and MSG_PROGRESSSTART uses them as the x and y of the
     * bar's centre. No pending message is removed, so every call is handled.
     */
    public void SetOnProgressbar(int pos, int max) {
    	mIsMsg = true;
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PROGRESSSTART, pos, max), 0);
    }

    public void SetOnNetworkSendingPopup() {
    	mIsMsg = true;
    	// Show and hide share the pair MSG_NETWORKSENDINGPOPUPSTART/MSG_NETWORKSENDINGPOPUPEND. Both are removed before posting, so at most one is
    	// pending and the last call wins; the other show/hide pairs below follow the same rule.
    	mHandler.removeMessages(MSG_NETWORKSENDINGPOPUPSTART);
    	mHandler.removeMessages(MSG_NETWORKSENDINGPOPUPEND);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKSENDINGPOPUPSTART), 0);
    }

    public void SetOnReloginView() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NETWORKRELOGINPOPUPSTART);
    	mHandler.removeMessages(MSG_NETWORKRELOGINPOPUPEND);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKRELOGINPOPUPSTART), 0);
    }

    public void SetOnHelp(String url) {
    	mIsMsg = true;
    	// Both messages are posted with zero delay, so the handler gets popup MSG_NETWORKCONPOPUPSTART before help
    	// request MSG_HELPLOADING, in posting order.
    	SetOnNetworkConPopup("加载中...");
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HELPLOADING, url), 0);
    }

    /**
     * No pending MSG_INFOSTART is removed, so each call builds another info view with id
     * VIEWID_INFO.
     */
    public void SetOnInfo(String url) {
    	mIsMsg = true;
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INFOSTART, url), 0);
    }

    public void SetOnFade() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_FADESTART);
    	// Only a pending MSG_FADESTART is removed here; a MSG_FADE or MSG_FADEEND posted earlier still runs.
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADESTART), 0);
    }

    public void SetOffFade() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_FADE);
    	mHandler.removeMessages(MSG_FADEEND);
    	// Removing MSG_FADE cancels a delayed step posted by SetIngFade, so that step cannot run after
    	// the fade-off.
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADEEND), 0);
    }

    public void SetIngFade() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_FADE);
    	mHandler.removeMessages(MSG_FADESTART);
    	// Pending MSG_FADESTART and MSG_FADE are removed before this step is posted with a 50 ms delay. Repeated
    	// calls therefore keep one pending step and restart its delay, rather than stacking steps.
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE), 50);
    }

    /**
     * 93 and 94 are the values of MSG_AlreadyPurchaseItemsSTART and MSG_AlreadyPurchaseItemsEND;
     * only 93 has a case in handleMessage, which calls AlreadyPurchaseItems on the activity cast
     * to MapleLiveStoreInfo.
     */
    public void SetAlreadyPurchaseItems() {
    	mIsMsg = true;
    	mHandler.removeMessages(93);
    	mHandler.removeMessages(94);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(93), 0);
    }

    /**
     * 91 and 92 are MSG_ConsumePurchaseSTART and MSG_ConsumePurchaseEND; the index travels in arg1
     * and reaches consumePurchase on the store activity.
     */
    public void SetConsumePurchase(int PurchaseIndex) {
    	mIsMsg = true;
		  mHandler.removeMessages(91);
		  mHandler.removeMessages(92);
		  mHandler.sendMessageDelayed(mHandler.obtainMessage(91, PurchaseIndex, 0), 0);
    }

    /**
     * 95 and 96 are MSG_ConsumePurchasePIDSTART and MSG_ConsumePurchasePIDEND; the product id
     * string travels in obj to consumePurchasePID.
     */
    public void SetConsumePurchasePID(String PID) {
    	mIsMsg = true;
    	mHandler.removeMessages(95);
    	mHandler.removeMessages(96);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(95, PID), 0);
    }

    /**
     * 15 and 16 are MSG_PURCHASESTART and MSG_PURCHASEEND. arg2 is InfoNum + 1, so InfoNum 3
     * reaches startPurchase as (3, 4, SKUCode).
     */
    public void SetOnPurchasePopup(int InfoNum, String SKUCode) {
    	mIsMsg = true;
    	mHandler.removeMessages(15);
    	mHandler.removeMessages(16);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(15, InfoNum, InfoNum + 1, SKUCode), 0);
    }
    

    /**
     * The text goes into mConStr rather than into the message, so the dialog shows whatever
     * mConStr holds when MSG_NETWORKCONPOPUPSTART runs. A wait dialog already on screen keeps its
     * old text, because that case skips while mDialogShow is set.
     */
    public void SetOnNetworkConPopup(String str) {
    	mIsMsg = true;
    	mConStr = str;
    	mHandler.removeMessages(MSG_NETWORKCONPOPUPEND);
    	mHandler.removeMessages(MSG_NETWORKCONPOPUPSTART);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKCONPOPUPSTART), 0);
    }
    
    
    /**
     * Each SetOnNPA method, like NPAUnregister, NPARecover, OpenDownloadPage and OpenTermsView,
     * drops a pending message of its own code, posts a new one, and lets handleMessage call the
     * matching game method, with no arguments except for the two Boolean flags.
     */
    public void SetOnNPAShareView() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NPA_SHAREVIEW);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_SHAREVIEW), 0);
    }
    
    public void SetOnNPALogOutView() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NPA_LOGOUTVIEW);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_LOGOUTVIEW), 0);
    }
    
    public void SetOnNPAEndBannerView() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NPA_ENDBANNERVIEW);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_ENDBANNERVIEW), 0);
    }
    
    public void SetOnNPAStartBannerView() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NPA_STARTBANNERVIEW);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_STARTBANNERVIEW), 0);
    }
    
    /**
     * The flag is boxed into obj, and MSG_NPA_LOGINVIEW unboxes it with a cast, so obj must stay a
     * Boolean.
     */
    public void SetOnNPALoginView(boolean isFirst) {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NPA_LOGINVIEW);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_LOGINVIEW, Boolean.valueOf(isFirst)), 0);
    }

    public void SetOnNPATitleLogin() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NPA_TITLE_LOGIN);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_TITLE_LOGIN), 0);
    }

    public void SetOnNPATitleBasePlate() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NPA_TITLE_BASE_PLATE);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_TITLE_BASE_PLATE), 0);
    }
    
    public void OpenDownloadPage(){
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_DOWNLOADPAGE);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DOWNLOADPAGE), 0);
    }	
    
    public void OpenTermsView(){
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_OPEN_TERMS_VIEW);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_OPEN_TERMS_VIEW), 0);
    }	

	public void NPAUnregister() {
    	mIsMsg = true;
		mHandler.removeMessages(MSG_NPA_UNREGISTER);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_UNREGISTER), 0);
	}
	
	public void NPARecover() {
    	mIsMsg = true;
		mHandler.removeMessages(MSG_NPA_RECOVER);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_RECOVER), 0);
	}
	
	public void SetOnNPAFAQView() {
    	mIsMsg = true;
		mHandler.removeMessages(MSG_NPA_FAQ);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_FAQ), 0);
	}
	
	public void SetOnNPACustomerCenter() {
    	mIsMsg = true;
		mHandler.removeMessages(MSG_NPA_CUSTOMERCENTER);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_CUSTOMERCENTER), 0);
	}
	
	public void SetOnNPANoticeView() {
    	mIsMsg = true;
		mHandler.removeMessages(MSG_NPA_NOTICEVIEW);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_NOTICEVIEW), 0);
	}
	
	public void SetOnNPACoupon() {
    	mIsMsg = true;
		mHandler.removeMessages(MSG_NPA_COUPON);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_COUPON), 0);
	}
	
	/**
	 * The country string travels in obj and reaches mGame.SetNPALocale unchanged.
	 */
	public void SetNPALocale(String country) {
		mIsMsg = true;
		mHandler.removeMessages(MSG_NPA_SET_LOCALE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_SET_LOCALE, country), 0);		
		
	}
	
	/**
	 * The query is only posted, while TSI_IsAntiAddictionQuery reads the game object at once, so a
	 * read made right after this call can come before the message has run.
	 */
	public void TSI_AntiAddictionQuery(){
		mIsMsg = true;
		mHandler.removeMessages(MSG_TSI_ANTIADDICTIONQUERY);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_ANTIADDICTIONQUERY), 0);
	}
	
	/**
	 * Synchronous pass-throughs to the game object: unlike the posting methods they return its
	 * answer immediately and leave mIsMsg alone.
	 */
	public boolean Is_TSI_EnterUserCenter() {
		return mGame.Is_TSI_EnterUserCenter();
	}

	public boolean Is_TSI_EnterSdkBBS() {
		return mGame.Is_TSI_EnterSdkBBS();
	}
	
	public void OpenNPAresolveAlreadyLoginedUserView(){
    	mIsMsg = true;
		mHandler.removeMessages(MSG_NPA_RESOLVE_ALREADY_LOGINED_USER);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_RESOLVE_ALREADY_LOGINED_USER), 0);		
	}
	
	public void NPAConnectCheck()
	{
    	mIsMsg = true;
		mHandler.removeMessages(MSG_NPA_CONNECTION_CHECK);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_CONNECTION_CHECK), 0);		
	}
	
	/**
	 * Carries its flag as a Boolean in obj, like SetOnNPALoginView, and MSG_NPA_PUSH_SETTING
	 * unboxes it.
	 */
	public void SetOnNPAPushSettingView(boolean isFirst) {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NPA_PUSH_SETTING);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NPA_PUSH_SETTING, Boolean.valueOf(isFirst)), 0);
    }
    public void SetOffNetworkConPopup() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NETWORKCONPOPUPSTART);
    	mHandler.removeMessages(MSG_NETWORKCONPOPUPEND);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKCONPOPUPEND), 0);
    }

    public void SetOnGameOverPopup() {
		mIsMsg = true;
		mHandler.removeMessages(MSG_GAMEOVERPOPUP);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GAMEOVERPOPUP), 0);
	}

    /**
     * Removing both loading codes lets the last of SetOnGameLoading and SetOffGameLoading win: a
     * start posted right after an unhandled stop cancels that stop, and gametip is reused because
     * the stop never cleared it.
     */
    public void SetOnGameLoading() {
		mIsMsg = true;
		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "GameLoading Start ~~~ ");
			}
		if(gametip == null) {
	    	gametip = new GameTip();
	    	}
		mHandler.removeMessages(MSG_GAME_LOADING_START);
		mHandler.removeMessages(MSG_GAME_LOADING_END);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GAME_LOADING_START), 0);
		}

    public void SetOffGameLoading() {
		mIsMsg = true;
		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "GameLoading End ~~~ ");
			}
		mHandler.removeMessages(MSG_GAME_LOADING_START);
		mHandler.removeMessages(MSG_GAME_LOADING_END);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GAME_LOADING_END), 0);
		}

    public void SetOffNetworkSendingPopup() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NETWORKSENDINGPOPUPSTART);
    	mHandler.removeMessages(MSG_NETWORKSENDINGPOPUPEND);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKSENDINGPOPUPEND), 0);
    }

    public void SetOffReloginView() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_NETWORKRELOGINPOPUPSTART);
    	mHandler.removeMessages(MSG_NETWORKRELOGINPOPUPEND);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_NETWORKRELOGINPOPUPEND), 0);
    }

    public void SetOffHelp() {
    	mIsMsg = true;
    	// Removing MSG_HELPLOADING drops a help request that is still queued, so closing help before it opens
    	// leaves nothing to open afterwards.
    	mHandler.removeMessages(MSG_HELPLOADING);
    	mHandler.removeMessages(MSG_HELPSTART);
    	mHandler.removeMessages(MSG_HELPEND);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HELPEND), 0);
    }

    /**
     * MSG_INFOEND removes one view with id VIEWID_INFO, the earliest one added, so every info view
     * built needs its own close.
     */
    public void SetOffInfo() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_INFOEND);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_INFOEND), 0);
    }

    public void SetOffProgressbar() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_PROGRESEND);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PROGRESEND), 0);
    }


	/**
	 * Nation code 0 has its own title, codes 1 to 6 give an empty string, and any other code gives
	 * "Help"; MSG_ADDWEBVIEW shows the result in the web panel's title bar.
	 */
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

		default:
			title = "Help";			
			break;
		}
		
		return title;
	}
	
	/**
	 * Returns the same text for every nation code; code 4 has no case of its own and reaches it
	 * through default. MSG_ADDWEBVIEW uses it as the close button label.
	 */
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

	/**
	 * Returns the same text for every nation code; MSG_ADDWEBVIEW uses it as the back button
	 * label.
	 */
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
    
    /**
     * Sets the flag directly on the caller's thread; SetReloginReloadResource is the queued form,
     * which reaches this through MSG_RELOGIN_RELOAD_RES.
     */
    public void ReloginReloadResource()
    {
		mReloginReload = true;
    }
    
    public void SetReloginReloadResource()
    {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_RELOGIN_RELOAD_RES);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RELOGIN_RELOAD_RES), 0);    	
    }
    
    public void SetChattingReloadResource()
    {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_CHAT_RELOAD_RES);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHAT_RELOAD_RES), 0);    	
    }

	/**
	 * Synchronous pass-through to the game object; nothing is posted.
	 */
	public String GetDeviceIP() {
		return mGame.GetDeviceIP();
	}

	/**
	 * 101 and 102 are MSG_RequestProductPricesSTART and MSG_RequestProductPricesEND; only 101 has
	 * a case, which calls RequestProductPrices on the store activity.
	 */
	public void SetRequestProductPrices() {
		if(Natives.GetIsCheat()) {
			Log.v("MapleLive", "SetRequestProductPrices");
			}
    	mIsMsg = true;
		mHandler.removeMessages(101);
		mHandler.removeMessages(102);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(101), 0);

	}

	/**
	 * Runs at once on the caller's thread: it writes the language code from Natives.GetLangCode
	 * into the base context's configuration and into the JVM default locale, so later resource
	 * lookups and locale-sensitive formatting use that language.
	 */
	public void SetMultiLanguage() {
		Locale locale = new Locale(Natives.GetLangCode());
		Resources resources = mActivity.getBaseContext().getResources();
		Configuration config = resources.getConfiguration();
		config.locale = locale;
		resources.updateConfiguration(config, resources.getDisplayMetrics());
		Locale.setDefault(locale);
	}
	
	public void GetKakaoFriendList(){
		mIsMsg = true;
		mHandler.removeMessages(MSG_GET_KAKAO_FRIEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GET_KAKAO_FRIEND), 0);
	}
	
	/**
	 * attachJson travels in obj unchanged to mGame.sendInviteLinkMessage; its content is not
	 * examined here.
	 */
	public void GetKakaoInvite(String attachJson){
		mIsMsg = true;
		mHandler.removeMessages(MSG_KAKAO_INVITE_FRIEND);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KAKAO_INVITE_FRIEND, attachJson), 0);
	}

	/**
	 * The login type travels in arg1, while the sandbox flag and partner code in the methods below
	 * travel in CMIMEArguments fields.
	 */
	public void Playpark_Login(int LoginType) {
		mIsMsg = true;
		mHandler.removeMessages(MSG_PLAYPARK_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PLAYPARK_LOGIN, LoginType,0), 0);
	}

	public void Playpark_UseSandbox(boolean IsSandbox) {
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_PLAYPARK_IsSandbox = IsSandbox;
		mHandler.removeMessages(MSG_PLAYPARK_USESANDBOX);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PLAYPARK_USESANDBOX, IMEArguments), 0);
	}

	public boolean Playpark_IsSandbox() {
		return mGame.Playpark_IsSandbox();
	}

	public void Playpark_RequestGameToken(String szGamePartnerCode) {
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_PLAYPARK_gamePartnerCode = szGamePartnerCode;
		mHandler.removeMessages(MSG_PLAYPARK_REQUESTGAMETOKEN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PLAYPARK_REQUESTGAMETOKEN, IMEArguments), 0);
	}

	public void Playpark_AutoLogin() {
		mIsMsg = true;
		mHandler.removeMessages(MSG_PLAYPARK_AUTOLOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PLAYPARK_AUTOLOGIN), 0);
	}

	public boolean Playpark_IsLoggedIn() {
		return mGame.Playpark_IsLoggedIn();
	}

	public void Playpark_Logout() {
		mIsMsg = true;
		mHandler.removeMessages(MSG_PLAYPARK_LOGOUT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PLAYPARK_LOGOUT), 0);
	}

	public int Playpark_Get_LoginState() {
		return mGame.Playpark_Get_LoginState();
	}

	public void Playpark_BindAccount() {
		mIsMsg = true;
		mHandler.removeMessages(MSG_PLAYPARK_BINDACCOUNT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_PLAYPARK_BINDACCOUNT), 0);
	}


	public void SetVideoViewState(int videoViewState) {
		mVideoViewState = videoViewState;			
	}

	/**
	 * Read by callers to follow a video started with addVideoView; mVideoViewState lists the value
	 * each listener sets.
	 */
	public int GetVideoViewState() {
		return mVideoViewState;			
	}

	/**
	 * The URL travels in obj to mGame.Connect when the message runs; this is separate from
	 * checkAddWebImageNoti, which fetches on the caller's thread.
	 */
	public void GetUrlImageData(String url) {
		mIsMsg = true;
		mHandler.removeMessages(MSG_GET_URL_IMAGE_DATA);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GET_URL_IMAGE_DATA, url), 0);
	}
	
	public void GetVersionInfoToCDN()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_GETVERSININFOTOCDN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GETVERSININFOTOCDN), 0);
	}

	//==Facebook===================================
	public void Facebook_Event_Login()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_LOGIN), 0);
	}

	/**
	 * Price and currency code are packed into the m_FACEBOOK_SDK_ fields and passed back in the
	 * same order by MSG_FACEBOOK_SDK_EVENT_PURCHASE.
	 */
	public void Facebook_Event_Purchase(double price, String currencyCode)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_FACEBOOK_SDK_Price        	= price;
		IMEArguments.m_FACEBOOK_SDK_CurrencyCode 	= currencyCode;
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_PURCHASE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_PURCHASE, IMEArguments), 0);
	}

	public void Facebook_Event_Registration()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_REGISTRATION);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_REGISTRATION), 0);
	}

	public void Facebook_Event_Tutorial_Complete()
	{
		mIsMsg = true;
		mHandler.removeMessages(MSG_FACEBOOK_SDK_EVENT_TUTORIAL_COMPLETE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FACEBOOK_SDK_EVENT_TUTORIAL_COMPLETE), 0);
	}
	
	//==============Google Analytics=============================
	public void GoogleAnalytics_SendScreen(String screenName)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_AnalyticsScreen         	= screenName;
		mHandler.removeMessages(MSG_GOOGLEANALYTICS_SEND_SCREEN);
		// Removing pending MSG_GOOGLEANALYTICS_SEND_SCREEN first means only the last screen is sent if several are reported
		// before the handler runs. Every analytics and event request below drops its own earlier
		// pending message the same way.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICS_SEND_SCREEN, IMEArguments), 0);
	}
	/**
	 * Category, action, label and value travel in one CMIMEArguments. GoogleAnalyticsTha_SendEvent
	 * packs the same four fields under its own code, so the two never replace each other's pending
	 * message.
	 */
	public void GoogleAnalytics_SendEvent(String category, String action, String label, int value)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_AnalyticsCategory       	= category;
		IMEArguments.m_AnalyticsAction         	= action;
		IMEArguments.m_AnalyticsLabel          	= label;
		IMEArguments.m_AnalyticsValue          	= value;
		mHandler.removeMessages(MSG_GOOGLEANALYTICS_SEND_EVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICS_SEND_EVENT, IMEArguments), 0);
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
		mHandler.removeMessages(MSG_GOOGLEANALYTICS_SEND_ECOMMERCEITEM);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICS_SEND_ECOMMERCEITEM, IMEArguments), 0);
	}
	
	public void GoogleAnalyticsTha_SendScreen(String screenName)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_AnalyticsScreen         	= screenName;
		mHandler.removeMessages(MSG_GOOGLEANALYTICSTHA_SEND_SCREEN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICSTHA_SEND_SCREEN, IMEArguments), 0);
	}
	public void GoogleAnalyticsTha_SendEvent(String category, String action, String label, int value)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_AnalyticsCategory       	= category;
		IMEArguments.m_AnalyticsAction         	= action;
		IMEArguments.m_AnalyticsLabel          	= label;
		IMEArguments.m_AnalyticsValue          	= value;
		mHandler.removeMessages(MSG_GOOGLEANALYTICSTHA_SEND_EVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_GOOGLEANALYTICSTHA_SEND_EVENT, IMEArguments), 0);
	}
	//==============Google Analytics=============================
	//==============DeltaDNA=============================
	public void SimpleDeltaEvent(String eventName)
	{
		// The four Delta event methods differ only in how many named parameters they pack. Each
		// drops only its own pending code, so an Int1DeltaEvent and a String1DeltaEvent queued
		// together are both sent.
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_DDNA_eventName       = eventName;
		mHandler.removeMessages(MSG_DELTADNASDK_SIMPLE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_SIMPLE, IMEArguments), 0);
	}
	public void Int1DeltaEvent(String eventName, String name1, int val1)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_DDNA_eventName       = eventName;
		IMEArguments.m_DDNA_param1Name      = name1;
		IMEArguments.m_DDNA_int1Val         = val1;
		mHandler.removeMessages(MSG_DELTADNASDK_ONEINT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_ONEINT, IMEArguments), 0);
	}
	public void String1DeltaEvent(String eventName, String name1, String str1)
	{
		mIsMsg = true;
		CMIMEArguments IMEArguments = new CMIMEArguments();
		IMEArguments.m_DDNA_eventName       = eventName;
		IMEArguments.m_DDNA_param1Name      = name1;
		IMEArguments.m_DDNA_str1Val         = str1;
		mHandler.removeMessages(MSG_DELTADNASDK_ONESTRING);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_ONESTRING, IMEArguments), 0);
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
		mHandler.removeMessages(MSG_DELTADNASDK_TWOSTRING);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_TWOSTRING, IMEArguments), 0);
	}
	//==============DeltaDNA=============================


	// 핸들러로 메세지 보내기

	public void addWebView(String msg) {
		// No pending message is removed, so every call is handled in order. MSG_ADDWEBVIEW removes
		// any existing web panel before building, so the URL handled last is the one left on
		// screen.
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(
				MSG_ADDWEBVIEW, msg), 0);
	}

	public void addWebImageNoti(String msg) {
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(
				MSG_ADDWEBIMAGENOTI, msg), 0);
	}

	/**
	 * The edit-text id travels in a CMIMEArguments and is read back by MSG_ADD_KEYBOARDVIEW when
	 * it builds the keyboard.
	 */
	public void addKeyboardView(int msg) {
		mIsMsg = true;
		CMIMEArguments packet = new CMIMEArguments();
		packet.setRegisterEditTextId(msg);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(
				MSG_ADD_KEYBOARDVIEW, packet), 0);
	}

	/**
	 * The two flags travel as arg1 and arg2 of message MSG_ADDCHATTINGVIEW, 1 for true and 0 for false. For
	 * example, (true, false) sends arg1 = 1 and arg2 = 0. A null Boolean throws on unboxing before
	 * anything is sent.
	 */
	public void addChattingView(Boolean msg, Boolean msg1) {
		mIsMsg = true;
		if (msg) {
			if (msg1) {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(
						MSG_ADDCHATTINGVIEW, 1, 1), 0);
			} else {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(
						MSG_ADDCHATTINGVIEW, 1, 0), 0);
			}
		} else {
			if (msg1) {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(
						MSG_ADDCHATTINGVIEW, 0, 1), 0);
			} else {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(
						MSG_ADDCHATTINGVIEW, 0, 0), 0);
			}
		}
	}

	/**
	 * msg is the path handed to setVideoPath. Each call inflates another video view and replaces
	 * mVideoView and mVideoViewSkipBtn.
	 */
	public void addVideoView(String msg) {
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(
				MSG_ADDVIDEOVIEW, msg), 0);
	}

	/**
	 * Unlike the other posting methods, this does not set mIsMsg. Repeated calls collapse into one
	 * pending message MSG_UPDATEDEBUG.
	 */
	public void UpdateDebugInfo() {
		mHandler.removeMessages(MSG_UPDATEDEBUG);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_UPDATEDEBUG), 0);
	}

	/**
	 * Each call queues one MSG_CHATINGVIEW_CHANEL_LIST_ADD_VIEW, and each of those adds a new
	 * ChannelView.
	 */
	public void creatChannelSelectView() {
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_CHANEL_LIST_ADD_VIEW), 0);
	}
    
    public boolean getIsNoticeShow(boolean msg) 
    {
    	
    	return mGame.getIsNoticeShow(msg);
    }

	// Back key closes the active view; the web view keeps the key event
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// For VIEWID_HELP only the close is queued, so the help view is still on top when
				// the return value is chosen; for VIEWID_INFO removeView updates mActivedView at
				// once.
				if (mActivedView == VIEWID_NOTICEWEBVIEW) {
					closeWebview();
				}else if(mActivedView == VIEWID_NOTICEWEBIMAGENOTI)
				{
					closeWebNotiImage();
				} 
				else if (mActivedView == VIEWID_INFO
						|| mActivedView == VIEWID_HELP) {
					if (mActivedView == VIEWID_HELP) SetOffHelp();
					else removeView(mActivedView);
				}
			}
		}
		// This reads mActivedView after the back handling above, so once back has closed the web
		// panel the value reflects the next top view, and true is returned unless that one is also
		// a web panel.
		if (mActivedView == VIEWID_NOTICEWEBVIEW)
			return false;
		else
			return true;
	}

	/**
	 * Downloads and decodes on the calling thread and returns only after the transfer. On the main
	 * thread Android's default policy throws NetworkOnMainThreadException, which the catch turns
	 * into false. The previous bitmap is recycled first; any exception leaves mWebImageBmp null
	 * and returns false.
	 */
	public boolean checkAddWebImageNoti(String msg) {
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "checkAddWebImageNoti : " + msg);
		}

		if (mWebImageBmp != null) {
			mWebImageBmp.recycle();
			mWebImageBmp = null;
		}

		boolean check = false;
		URLConnection urlConnection;
		InputStream is;
		try {
			URL url = new URL(msg);
			urlConnection = url.openConnection();
			is = urlConnection.getInputStream();
			// The stream is closed when decoding ends, whether or not it throws. If the data is
			// not an image, decodeStream returns null without throwing, so the method still
			// returns true with a null bitmap.
			try (is) {
				mWebImageBmp = BitmapFactory.decodeStream(is);
			}
			check = true;
		} catch (Exception e) {
			if (Natives.GetIsCheat()) {
				Log.v("MapleLive", "load bmp err : " + e.getMessage());
			}
			check = false;
			mWebImageBmp = null;
		}

		return check;

	}

	/**
	 * Works directly, not through the handler, so it must run on the thread that owns the views.
	 * It expects mWebImageBmp to be non-null, recycles it only after the view showing it is
	 * detached, then tells native code the notice is closed.
	 */
	public void closeWebNotiImage() {
		removeView(VIEWID_NOTICEWEBIMAGENOTI);
		mWebImageBmp.recycle();
		mWebImageBmp = null;
		mWebImageNotiBtn = null;

		mWebImageNoti = null;
		Natives.CloseWebView();
	}

	public void closeWebview() {
		if (mWebView != null && mWebViewBackBtn != null
				&& mWebViewCloseBtn != null && mWebViewTextView != null) {
			// The loading dialog is dismissed and cleared only while it is showing; one that is
			// already hidden stays in mProgressDialog.
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			removeView(VIEWID_NOTICEWEBVIEW);
			// Runs after removeView(VIEWID_NOTICEWEBVIEW), and before the widget references are dropped.
			Natives.CloseWebView();
			mWebView = null;
			mWebViewBackBtn = null;
			mWebViewCloseBtn = null;
			mWebViewTextView = null;
		} else {
			// Without a web panel nothing changes; the early return and the final return have the
			// same effect, and the log line is the only difference.
			if (Natives.GetIsCheat()) {
				Log.v("MapleLive", "close no webview what??");
				return;
			}
		}
		return;
	}

	/**
	 * Acts only when both the video view and its skip button are set, then removes view VIEWID_VIDEOVIEW.
	 */
	public void clossVideoView() {
		if (mVideoView != null && mVideoViewSkipBtn != null) {
			removeView(VIEWID_VIDEOVIEW);
			mVideoView = null;
			mVideoViewSkipBtn = null;
		}
		return;
	}

	/**
	 * Maps 0 to 9 onto the drawables status_01_mp_number_0 to status_01_mp_number_9 by name, and
	 * any other value, such as -1 or 12, onto the 0 drawable. getIdentifier returns 0 when a name
	 * is missing from the resources.
	 */
	public int getImageNumber(int msg) {
		if (msg == 0) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_0", "drawable",
							mActivity.getPackageName());
		} else if (msg == 1) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_1", "drawable",
							mActivity.getPackageName());
		} else if (msg == 2) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_2", "drawable",
							mActivity.getPackageName());
		} else if (msg == 3) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_3", "drawable",
							mActivity.getPackageName());
		} else if (msg == 4) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_4", "drawable",
							mActivity.getPackageName());
		} else if (msg == 5) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_5", "drawable",
							mActivity.getPackageName());
		} else if (msg == 6) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_6", "drawable",
							mActivity.getPackageName());
		} else if (msg == 7) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_7", "drawable",
							mActivity.getPackageName());
		} else if (msg == 8) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_8", "drawable",
							mActivity.getPackageName());
		} else if (msg == 9) {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_9", "drawable",
							mActivity.getPackageName());
		} else {
			return mActivity
					.getResources()
					.getIdentifier("status_01_mp_number_0", "drawable",
							mActivity.getPackageName());
		}
	}

	/**
	 * Handled by MSG_LINKTOMARKET, which casts the activity to MapleLiveStoreInfo and calls
	 * CallMarketLink.
	 */
	public void callMarketLink() {
		mIsMsg = true;
		mHandler.sendMessageDelayed(
				mHandler.obtainMessage(MSG_LINKTOMARKET), 0);
	}

    /**
     * The TSI_ request methods post as usual, while the Is_ and TSI_Is methods answer
     * synchronously from the game object.
     */
    public void TSI_Login() {
        mIsMsg = true;
        mHandler.removeMessages(MSG_TSI_LOGIN);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_LOGIN), 0);
    }
    
    public void TSI_Logout() {    
        mIsMsg = true;
        mHandler.removeMessages(MSG_TSI_LOGOUT);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_LOGOUT), 0);
    }

    /**
     * Values are copied positionally: msg to pid, msg1 candycount, msg2 orderSerial, msg3 price,
     * msg4 callbackUrl, msg5 pItemID, msg6 poid, msg7 cusinfo, msg8 hzf and msg9 chUID. 134 is
     * MSG_TSI_PAY, and its handler passes them back in the same order.
     */
    public void TSI_Pay(int msg, int msg1, String msg2, int msg3, String msg4,
            String msg5, String msg6, String msg7, String msg8, String msg9) {
        mIsMsg = true;
        CMIMEArguments arg = new CMIMEArguments();
        arg.m_TSI_PAY_pid = msg;
        arg.m_TSI_PAY_candycount = msg1;
        arg.m_TSI_PAY_orderSerial = msg2;
        arg.m_TSI_PAY_price = msg3;
        arg.m_TSI_PAY_callbackUrl = msg4;
        arg.m_TSI_PAY_pItemID = msg5;
        arg.m_TSI_PAY_poid = msg6;
        arg.m_TSI_PAY_cusinfo = msg7;
        arg.m_TSI_PAY_hzf = msg8;
        arg.m_TSI_PAY_chUID = msg9;
        mHandler.removeMessages(134);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(134, arg), 0);
    }
    
    public void TSI_EnterUserCenter() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_TSI_ENTERUSERCENTER);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_ENTERUSERCENTER), 0);
    }
    
    public void TSI_EnterSdkBBS() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_TSI_ENTERSDKBBS);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_ENTERSDKBBS), 0);
    }
    
    public boolean TSI_IsAntiAddictionQuery() {
        return mGame.TSI_IsAntiAddictionQuery();
    }
    
    public void TSI_UserFeedBack() {
    	mIsMsg = true;
        mHandler.removeMessages(MSG_TSI_USERFEEDBACK);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_USERFEEDBACK), 0);
    }

    public void TSI_UpdateUserInfo(String userAge) {
        mIsMsg = true;
    	mHandler.removeMessages(MSG_TSI_UPDATEUSERINFO);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_UPDATEUSERINFO, userAge), 0);
    }
    
    public void TSI_Exit() {
        mIsMsg = true;
    	mHandler.removeMessages(MSG_TSI_EXIT);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_EXIT), 0);
    }

    public void TSI_ShowFloatToolBar()
    {
        mIsMsg = true;
    	mHandler.removeMessages(MSG_TSI_SHOWFLOATTOOLBAR);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_SHOWFLOATTOOLBAR), 0);
    }
    
    public void TSI_HideFloatToolBar() {
    	mIsMsg = true;
    	mHandler.removeMessages(MSG_TSI_HIDEFLOATTOOLBAR);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_HIDEFLOATTOOLBAR), 0);
    }

    public boolean TSI_IsHideFloatToolBar() {
        return mGame.TSI_IsHideFloatToolBar();
    }

    /**
     * serverTime is a long, so it travels in m_TSI_ServerTime; Message arg1 and arg2 hold only
     * ints.
     */
    public void TSI_SubmitRoleData(int arg, String uid, String userName, int userLevel, long serverTime) {
        mIsMsg = true;
    	CMIMEArguments msg = new CMIMEArguments();
    	msg.m_TSI_type = arg;
    	msg.m_TSI_UID = uid;
    	msg.m_TSI_UserName = userName;
    	msg.m_TSI_Level = userLevel;
    	msg.m_TSI_ServerTime = serverTime;
    	mHandler.removeMessages(MSG_TSI_SUBMITROLEDATA);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TSI_SUBMITROLEDATA, msg), 0);
    }

	public void TestDeltaEvent(){
		mIsMsg = true;
		mHandler.removeMessages(MSG_DELTADNASDK_TEST);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_DELTADNASDK_TEST),0);
	}

	// Tune SDK.
	public void TuneSDK_Event_Login(String msg) {
		// Every Tune method carries the user id in m_TUNE_SDK_userId, except
		// TuneSDK_Event_EventId, which carries only the event id.
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = msg;

		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_LOGIN, packet), 0);
	}

	public void TuneSDK_Event_Registration(String msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = msg;

		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_REGISTRATION);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_REGISTRATION, packet), 0);
	}

	public void TuneSDK_Event_Tutorial_Complete(String msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = msg;

		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_TUTORIAL_COMPLETE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_TUTORIAL_COMPLETE, packet), 0);
	}

	public void TuneSDK_Event_Level(String userId, int level) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = userId;
		packet.m_TUNE_SDK_level = level;

		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_LEVEL);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_LEVEL, packet), 0);
	}

	public void TuneSDK_Event_EventId(int msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_eventId = msg;

		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_EVENTID);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_EVENTID, packet), 0);
	}

	/**
	 * Four values travel together and are passed back in the same order by
	 * MSG_TUNE_SDK_EVENT_PURCHASE.
	 */
	public void TuneSDK_Event_Purchase(String userId, double revenue, String currencyCode,
									   String advertiserRefId)
	{
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = userId;
		packet.m_TUNE_SDK_Revenue = revenue;
		packet.m_TUNE_SDK_CurrencyCode = currencyCode;
		packet.m_TUNE_SDK_AdvertiserRefId = advertiserRefId;

		mHandler.removeMessages(MSG_TUNE_SDK_EVENT_PURCHASE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TUNE_SDK_EVENT_PURCHASE, packet), 0);
	}

	// Talking Data Fox.
	public void TalkingData_OnReward(float virtualCurrencyAmount,String reason) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		// The same field is also filled by TalkingData_OnChargeRequest; message MSG_TALKINGDATA_ONREWARD versus MSG_TALKINGDATA_ONCHARGEREQUEST
		// tells the handler which meaning applies.
		packet.m_TAD_virtualCurrencyAmount = virtualCurrencyAmount;
		packet.m_TAD_reason = reason;
		
		mHandler.removeMessages(MSG_TALKINGDATA_ONREWARD);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONREWARD, packet), 0);
		
	}
	
	public void TalkingData_OnPurchase(String itemName,int itemNum,float itemPrice) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_itemName = itemName;
		packet.m_TAD_itemNum = itemNum;
		packet.m_TAD_itemPrice = itemPrice;
		
		mHandler.removeMessages(MSG_TALKINGDATA_ONPURCHASE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONPURCHASE, packet), 0);
	}
	
	public void TalkingData_OnUse(String itemName,int itemNum) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_itemName = itemName;
		packet.m_TAD_itemNum = itemNum;
		
		mHandler.removeMessages(MSG_TALKINGDATA_ONUSE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONUSE, packet), 0);
		
	}
	
	public void TalkingData_OnBegin(String missionID) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_missionID = missionID;
		
		mHandler.removeMessages(MSG_TALKINGDATA_ONBEGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONBEGIN, packet), 0);	
	}
	
	public void TalkingData_OnCompleted(String missionID) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_missionID = missionID;
		
		mHandler.removeMessages(MSG_TALKINGDATA_ONCOMPLETED);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONCOMPLETED, packet), 0);		
	}
	
	public void TalkingData_OnFailed(String missionID,String cause) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_missionID = missionID;
		packet.m_TAD_cause = cause;

		mHandler.removeMessages(MSG_TALKINGDATA_ONFAILED);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONFAILED, packet), 0);		
	}
	
	public void TalkingData_OnEvent(String event,String value) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_event = event;
		packet.m_TAD_value = value;
		
		mHandler.removeMessages(MSG_TALKINGDATA_ONEVENT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONEVENT, packet), 0);		
	}
	
	public void TalkingData_SetAccount(String accountID,String accountName,int lev) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_accountID = accountID;
		packet.m_TAD_accountName = accountName;
		packet.m_TAD_lev = lev;
		
		mHandler.removeMessages(MSG_TALKINGDATA_SETACCOUNT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_SETACCOUNT, packet), 0);		
	}
	
	/**
	 * Six values travel together, and MSG_TALKINGDATA_ONCHARGEREQUEST passes them to the game
	 * method in the same order.
	 */
	public void TalkingData_OnChargeRequest(String orderID, int iapID,
			float currencyAmount, String currencyType, float virtualCurrencyAmount, String paymentType) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_orderID = orderID;
		packet.m_TAD_iapID = iapID;
		packet.m_TAD_currencyAmount = currencyAmount;
		packet.m_TAD_currencyType = currencyType;
		packet.m_TAD_virtualCurrencyAmount = virtualCurrencyAmount;
		packet.m_TAD_paymentType = paymentType;
		
		mHandler.removeMessages(MSG_TALKINGDATA_ONCHARGEREQUEST);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONCHARGEREQUEST, packet), 0);		
	}
	
	public void TalkingData_OnChargeSuccess(String orderID) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_orderID = orderID;
		
		mHandler.removeMessages(MSG_TALKINGDATA_ONCHARGESUCCESS);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_ONCHARGESUCCESS, packet), 0);		
	}
	

	// Talking Data App Cpa.
	public void TalkingDataAppCpa_OnLogin(String userID) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_userID = userID;
		
		mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONLOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONLOGIN, packet), 0);
		
	}
	
	public void TalkingDataAppCpa_OnRegister(String account) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_account = account;
		
		mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONREGISTER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONREGISTER, packet), 0);
		
	}
	
	public void TalkingDataAppCpa_OnPlaceOrder(String orderID,int total,
			String currencyType,String itemCategory, String itemName, int unitPrice, int count, String account) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_orderID = orderID;
		packet.m_TAD_total = total;
		packet.m_TAD_currencyType = currencyType;
		packet.m_TAD_itemCategory = itemCategory;
		packet.m_TAD_itemName = itemName;
		packet.m_TAD_unitPrice = unitPrice;
		packet.m_TAD_Count =count;
		packet.m_TAD_account = account;
		
		mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONPLACEORDER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONPLACEORDER, packet), 0);
		
	}
	
	/**
	 * TalkingDataAppCpa_OnOrderPaySucc and TalkingDataAppCpa_OnPay pack the same five fields and
	 * differ only in message code, so each keeps its own pending message.
	 */
	public void TalkingDataAppCpa_OnOrderPaySucc(String account,String orderID,
			int amount,String currencyType, String payType) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_account = account;
		packet.m_TAD_orderID = orderID;
		packet.m_TAD_amount = amount;
		packet.m_TAD_currencyType = currencyType;
		packet.m_TAD_payType = payType;
		
		mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONORDERPAYSUCC);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONORDERPAYSUCC, packet), 0);	
	}
	
	public void TalkingDataAppCpa_OnPay(String account,String orderID,
			int amount,String currencyType, String payType) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_account = account;
		packet.m_TAD_orderID = orderID;
		packet.m_TAD_amount = amount;
		packet.m_TAD_currencyType = currencyType;
		packet.m_TAD_payType = payType;
		
		mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONPAY);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONPAY, packet), 0);	
		
	}
	
	public void TalkingDataAppCpa_OnCreateRole(String name) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_name = name;
		
		mHandler.removeMessages(MSG_TALKINGDATA_APPCPA_ONCREATEROLE);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_TALKINGDATA_APPCPA_ONCREATEROLE, packet), 0);
	}


	/**
	 * Runs one queued request: it switches on msg.what, does the view or forwarding work, clears
	 * mIsMsg and returns true. An unknown code returns false. An exception thrown by any case is
	 * swallowed without a log, mIsMsg is cleared and true is returned as if it had worked. Cases
	 * that return true early skip the final mIsMsg reset.
	 */
	@SuppressLint("NewApi")
	public boolean handleMessage( Message msg )
	{
		try
		{
			switch(msg.what)
			{
				case MSG_PROGRESSSTART:
				{
					// Centres the bar on (arg1, arg2) by subtracting half its size from the
					// margins: a 100 by 100 bar at (640, 360) gets margins 590 and 310. Before the
					// bar's first layout getWidth and getHeight return 0, so the first placement
					// uses the raw point.
					int id_LL = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
					LinearLayout pbLayout = (LinearLayout)mActivity.findViewById(id_LL);
					int id_PB =  mActivity.getResources().getIdentifier("MainProgressbar", "id", mActivity.getPackageName());
					mProgressbar = (ProgressBar)mActivity.findViewById(id_PB);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mProgressbar.getLayoutParams();
					params.leftMargin = msg.arg1 - (mProgressbar.getWidth() >> 1);
					params.topMargin = msg.arg2 - (mProgressbar.getHeight() >> 1);
					mProgressbar.setLayoutParams(params);
					pbLayout.bringToFront();
					pbLayout.setVisibility(View.VISIBLE);
				}
				break;
				case MSG_PROGRESEND:
				{
					// Hiding the bar also queues a fade step through SetIngFade; that step only
					// animates if an earlier MSG_FADESTART has created mFadeView.
					int id_LL = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
					LinearLayout pbLayout = (LinearLayout)mActivity.findViewById(id_LL);
					pbLayout.setVisibility(View.GONE);
					SetIngFade();
				}
				break;

				case MSG_FADESTART:
					// The fade view is created once, under id VIEWID_FADE, and reused; clear resets it
					// before each new fade.
					if ( mFadeView == null )
					{
						mFadeView = new FadeView(mActivity);
						mFadeView.setId(VIEWID_FADE);
						mFadeView.setVisibility(View.GONE);
						AddView(mFadeView);
					}
					// clear restores full opacity and step 0, so a fade started while another is
					// running begins again from opaque black.
					mFadeView.clear();
					mFadeView.setVisibility(View.VISIBLE);
					mFadeView.bringToFront();
					break;

				case MSG_FADE:
					// With the 50 ms repost, a full fade of ten steps takes about half a second
					// from the first MSG_FADE.
					if ( mFadeView != null )
					{
						mFadeView.fade();
						if ( mFadeView.mFade == true )
						{
							// MSG_FADE reposts itself every 50 ms while mFade stays true,
							// stepping the fade each time. Once mFade is false, SetOffFade ends
							// the loop.
							mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_FADE), 50);
						}
						else
						{
							SetOffFade();
						}
					}
					break;

				case MSG_FADEEND:
					// Needs mFadeView from an earlier MSG_FADESTART; if it is null the exception
					// is caught and nothing else happens. The view is hidden, not removed, and
					// since UpdateActiveView ignores visibility, mActivedView becomes VIEWID_FADE
					// if the hidden fade view is still the last child.
					mFadeView.setVisibility(View.GONE);
					UpdateActiveView();
					break;

				case MSG_INFOSTART:
				{
					// Inflates the info layout, sets its two images, wires imageView2 to close it,
					// and installs buildTouchListener on the two buttons before the view is added.
					LayoutInflater li = mActivity.getLayoutInflater();
					int idxml = mActivity.getResources().getIdentifier("info", "layout",mActivity.getPackageName());
					View l = li.inflate(idxml, null);
					int idimg = mActivity.getResources().getIdentifier("imageView1", "id",mActivity.getPackageName());
					idxml = mActivity.getResources().getIdentifier("infoko", "drawable",mActivity.getPackageName());
					ImageView bgimg = (ImageView)l.findViewById(idimg);
					bgimg.setBackgroundResource(idxml);


					idimg = mActivity.getResources().getIdentifier("imageView2", "id",mActivity.getPackageName());
					idxml = mActivity.getResources().getIdentifier("out2", "drawable",mActivity.getPackageName());
					ImageView imageView2 = (ImageView)l.findViewById(idimg);

					imageView2.setImageResource(idxml);
					// Every touch event calls SetOffInfo, and SetOffInfo drops a pending
					// MSG_INFOEND before posting, so the several events of one tap collapse into
					// one close.
					imageView2.setOnTouchListener(new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							SetOffInfo();
							return true;
						}
					});


					idxml = mActivity.getResources().getIdentifier("button1", "id",mActivity.getPackageName());
					int btn2 = mActivity.getResources().getIdentifier("button2", "id",mActivity.getPackageName());
					int buildl = mActivity.getResources().getIdentifier("buildinfoLayout", "id",mActivity.getPackageName());
					int buildv = mActivity.getResources().getIdentifier("buildinfo", "id",mActivity.getPackageName());
					Button b = (Button)l.findViewById(idxml);
					b.setOnTouchListener(buildTouchListener);
					// Alpha 0 makes the button backgrounds invisible while the buttons still
					// receive the taps of the hidden sequence.
					b.getBackground().setAlpha(0);
					b = (Button)l.findViewById(btn2);
					b.setOnTouchListener(buildTouchListener);
					b.getBackground().setAlpha(0);

					buildinfol = (LinearLayout)l.findViewById(buildl);
					buildinfov = (TextView)l.findViewById(buildv);

					// The text lists the build version, the store, one of two lines chosen by
					// Natives.GetIsTestServer, an extra line when Natives.GetIsCheat() is true,
					// and a fixed last line; the panel background is then drawn at alpha 200 of
					// 255.
					StringBuilder sb = new StringBuilder();
					sb.append("--빌드정보--\n");
					sb.append("빌드버전 : ");
					sb.append(Natives.GetBuildVersion());
					sb.append("\n");
					sb.append(MapleLive.GetStoreInfo()+" store\n");
					if(Natives.GetIsTestServer())
						sb.append("테스트서버\n");
					else
						sb.append("상용서버\n");
					if(Natives.GetIsCheat())
						sb.append("치트버전\n");
					sb.append("유료버전\n");
					buildinfov.setText(sb.toString());
					buildinfov.getBackground().setAlpha(200);
					// Id VIEWID_INFO lets message MSG_INFOEND find and remove this view.
					l.setId(VIEWID_INFO);
					AddView(l);
				}
				break;

				case MSG_INFOEND:
					removeView(VIEWID_INFO);
					break;

				case MSG_NPA_LOGINVIEW:
				{
					// msg.obj must be the Boolean posted by SetOnNPALoginView; its unboxed value
					// is passed on as isautologin.
					boolean isautologin = (Boolean) msg.obj;
					mGame.OpenNPALoginView(isautologin);
				}
				break;

				case MSG_NPA_LOGOUTVIEW:
				{
					if(Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_NPA_LOGOUTVIEW");
					mGame.OpenNPALogOutView();
				}
				break;

				case MSG_NPA_SHAREVIEW:
					if(Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_NPA_SHAREVIEW");
					mGame.OpenNpaShareView();
					break;

				// mActivedView records the last dialog or view requested.
				case MSG_GAMEOVERPOPUP:
					// mActivedView is set before showDialog because onCreateDialog chooses the
					// dialog from mActivedView rather than from its id. Activity.showDialog builds
					// a given id once and reuses it, and this id is never removed, so the
					// VIEWID_GAMEOVER dialog is created only on the first request.
					mActivedView = VIEWID_GAMEOVER;
					mActivity.showDialog(VIEWID_GAMEOVER);
					break;

				case MSG_NETWORKCONPOPUPSTART:
				{
					// mDialogShow keeps repeated message MSG_NETWORKCONPOPUPSTART from stacking wait dialogs; message MSG_NETWORKCONPOPUPEND
					// clears it.
					if(mDialogShow == false)
					{
						// A new ProgressDialog is built each time; setCancelable(false) keeps the
						// back key from closing it, so only MSG_NETWORKCONPOPUPEND does.
						mActivedView = VIEWID_NETCON;
						mDialog = new ProgressDialog(mActivity);
						if(mConStr == null)
							mDialog.setMessage("Please Wait...");
						else
							mDialog.setMessage(mConStr);
						mDialog.setIndeterminate(true);
						mDialog.setCancelable(false);
						mDialog.show();
						mDialogShow = true;
					}
				}
				break;

				case MSG_NETWORKCONPOPUPEND:
				{
					// mDialog is kept after dismiss, and dismissing a dialog that is already
					// closed does nothing, so extra end messages have no effect.
					if(mDialog != null)
					{
						mDialog.dismiss();
						mDialogShow = false;
						UpdateActiveView();
					}
				}
				break;

				case MSG_UPDATEDEBUG:
				{
					int nativeMem = Natives.UseMemory();
					if (nativeMem != mNativeMem) {
						mNativeMem = nativeMem;
						mGame.mDebugView.postInvalidate();
					}
				}
				break;

				// 15 is MSG_PURCHASESTART. The activity must implement MapleLiveStoreInfo;
				// otherwise the cast throws and the catch below drops the request.
				case 15:
				{
					((MapleLiveStoreInfo) mActivity).startPurchase(msg.arg1
							, msg.arg2
							, (String) msg.obj);
				}
				break;

				case MSG_HELPSTART:
				{
					// Resets the wait text and queues the dismissal of the wait dialog that
					// SetOnHelp opened; because it is only queued, the dismissal runs after this
					// help view has been added.
					mConStr = "Please Wait...";
					SetOffNetworkConPopup();

					LayoutInflater li = mActivity.getLayoutInflater();
					int idxml = mActivity.getResources().getIdentifier("help","layout", mActivity.getPackageName());
					int navi = mActivity.getResources().getIdentifier("helpnavi","id", mActivity.getPackageName());
					int gallery = mActivity.getResources().getIdentifier("helpgallery","id", mActivity.getPackageName());
					View helpView = li.inflate(idxml, null);

					final GalleryNavigator pager = (GalleryNavigator)helpView.findViewById(navi);
					GalleryForOneFling fling = (GalleryForOneFling)helpView.findViewById(gallery);

					// The gallery adapter is built from mHelpNation; the navigator gets the page
					// count once, and each selection moves its indicator to the selected position.
					fling.setAdapter(new HelpImageAdapter(mHelpNation));
					pager.setSize(fling.getCount());
					fling.setOnItemSelectedListener(new OnItemSelectedListener()
					{
						public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
						{
							pager.setPosition(position);
							pager.invalidate();
						}
						public void onNothingSelected(AdapterView<?> parent) {}
					});

					int id_c = mActivity.getResources().getIdentifier("helpoutimage","id", mActivity.getPackageName());
					ImageView closeImage = (ImageView)helpView.findViewById(id_c);
					// Like the info close image, every touch event calls SetOffHelp, whose
					// removals collapse one tap into one MSG_HELPEND.
					closeImage.setOnTouchListener(new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							SetOffHelp();
							return true;
						}

					});
					// The navigator is raised within the help layout, and the whole help view is
					// then added on top of the container.
					pager.bringToFront();
					helpView.setId(VIEWID_HELP);
					AddView(helpView);
				}
				break;

				case MSG_HELPEND:
				{
					// Natives.HelpCB(1) is called after removal even when no help view exists, for
					// example when SetOffHelp ran before the help screen was built.
					removeView(VIEWID_HELP);
					Natives.HelpCB(1);
					UpdateActiveView();
				}
				break;

				case MSG_SETTEXTFIELD:
				{
					// Position and size are converted from the 1280x720 reference to screen pixels
					// here, and the other values go to CMIME unchanged: on 1920x1080, x 100 and
					// width 200 become 150 and 300.
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.setTextField(PixelFrom240DPByGameSize(im.getX(),false),
					PixelFrom240DPByGameSize(im.getY(),true),
					PixelFrom240DPByGameSize(im.getW(),false),
					PixelFrom240DPByGameSize(im.getH(),true),
					im.getPadType(), im.get_fontSize(), im.get_alignment(),
					im.get_fontTransparent(), im.get_strLength(), im.get_isLengthIsByteCount());
				}
				break;

				case MSG_SETTEXTFIELDTEXT:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.setTextFieldText(im.get_text());
				}
				break;

				case MSG_HIDINGTEXTFIELD:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.hidingTextField(im.get_val());
				}
				break;


				case MSG_RESIGNTEXTFIELDKEYBOARD:
				{
					CMIME cmime = CMIME.GetInstens();
					cmime.resignTextFieldKeyboard();
				}
				break;

				case MSG_REMOVETEXTFIELD:
				{
					CMIME cmime = CMIME.GetInstens();
					cmime.removeTextField();
				}
				break;

				case MSG_SETTEXTVIEW:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					// Converted the same way as MSG_SETTEXTFIELD; only font size and alignment
					// follow the four geometry values.
					cmime.setTextView(PixelFrom240DPByGameSize(im.getX(),false),
					PixelFrom240DPByGameSize(im.getY(),true),
					PixelFrom240DPByGameSize(im.getW(),false),
					PixelFrom240DPByGameSize(im.getH(),true),
							im.get_fontSize(), im.get_alignment());
				}
				break;

				case MSG_SETTEXTVIEWTEXT:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.setTextViewText(im.get_text());
				}
				break;

				case MSG_SETLENGTHVIEWPOS:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					// Unlike messages MSG_SETTEXTFIELD and MSG_SETTEXTVIEW, these coordinates are passed through unconverted.
					cmime.setLengthViewPos(im.getX(),im.getY(),im.getW(),im.getH());
				}
				break;

				case MSG_HIDINGTEXTVIEW:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.hidingTextView(im.get_val());
				}
				break;

				case MSG_RESIGNTEXTVIEWKEYBOARD:
				{
					CMIME cmime = CMIME.GetInstens();
					cmime.resignTextViewKeyboard();
				}
				break;

				case MSG_REMOVETEXTVIEW:
				{
					CMIME cmime = CMIME.GetInstens();
					cmime.removeTextView();
				}
				break;
				case MSG_CALLWEBPAGE:
				{
					// If no app handles ACTION_VIEW for the URL, startActivity throws
					// ActivityNotFoundException, which the catch below swallows.
					String url = (String)msg.obj;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mActivity.startActivity(i);
				}
				break;

				case MSG_CALLDIALOG:
				{
					// msg.obj.toString() gives the button label, so a null label throws and no
					// dialog appears. The only button dismisses the dialog and calls CMThread's
					// OnDestroyActivity, and setCancelable(false) keeps the back key from closing
					// it.
					mActivedView = VIEWID_DIALOG;
					String buttonLabel = msg.obj.toString();
					AlertDialog dia = new AlertDialog.Builder(mActivity).setMessage(mMsg).setCancelable(false)
							.setPositiveButton(buttonLabel , new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									CMThread.GetInstens().OnDestroyActivity();
								}
							}
							).create();
					dia.show();
				}
				break;


				case MSG_SHOWMAXDIALOG:
					// MSG_REMOVEMAXDIALOG removes this dialog after each use, so the next
					// showDialog builds it again with the current counts instead of reusing the
					// old text.
					mActivedView = VIEWID_MAXDIALOG;
					mActivity.showDialog(VIEWID_MAXDIALOG);
					break;

				case MSG_REMOVEMAXDIALOG:
					// After removeDialog, mActivedView is recomputed from the top layout child.
					mActivedView = VIEWID_MAXDIALOG;
					mActivity.removeDialog(VIEWID_MAXDIALOG);
					UpdateActiveView();
					break;

				case MSG_SHOWUNSUPPORTLANGDIALOG:
					// Shown and removed the same way as the max dialog, so each request builds it
					// again.
					mActivedView = VIEWID_UNSUPPROTLANGDIALOG;
					mActivity.showDialog(VIEWID_UNSUPPROTLANGDIALOG);
					break;

				case MSG_REMOVEUNSUPPORTLANGDIALOG:
					mActivedView = VIEWID_UNSUPPROTLANGDIALOG;
					mActivity.removeDialog(VIEWID_UNSUPPROTLANGDIALOG);
					UpdateActiveView();
					break;

				case MSG_ADDWEBVIEW:
				{

					// Any earlier web panel (id VIEWID_NOTICEWEBVIEW) is removed first, so only one exists at a
					// time.
					removeView(VIEWID_NOTICEWEBVIEW);
					LayoutInflater li = mActivity.getLayoutInflater();
					int idxml = mActivity.getResources().getIdentifier("webview","layout", mActivity.getPackageName());

					int webview = mActivity.getResources().getIdentifier("noticewebview","id", mActivity.getPackageName());

					int btnleft = mActivity.getResources().getIdentifier("webviewBtnReturn","id", mActivity.getPackageName());
					int btnclose = mActivity.getResources().getIdentifier("webviewBtnClose","id", mActivity.getPackageName());
					int textview = mActivity.getResources().getIdentifier("webviewTextView","id", mActivity.getPackageName());

					View l = li.inflate(idxml, null);

					mWebView = (WebView)l.findViewById(webview);
					mWebViewBackBtn = (Button)l.findViewById(btnleft);
					mWebViewCloseBtn = (Button)l.findViewById(btnclose);
					mWebViewTextView = (TextView)l.findViewById(textview);
					
					mWebViewTextView.setText(GetStringViewTitle());
					mWebViewTextView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
					mWebViewTextView.setTextSize(20);
					mWebViewTextView.setGravity(Gravity.CENTER);
					mWebViewTextView.setTextColor(Color.rgb(0,0,0));
					mWebViewTextView.setBackgroundColor(Color.LTGRAY);
					
					mWebViewBackBtn.setText(GetStringViewBack());
					mWebViewBackBtn.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
					mWebViewBackBtn.setTextSize(10);
					mWebViewBackBtn.setGravity(Gravity.CENTER);
					mWebViewBackBtn.setTextColor(Color.rgb(0,0,0));

					mWebViewBackBtn.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							if (mWebView != null && mWebView.canGoBack())
								mWebView.goBack();
						}
					});
					mWebViewCloseBtn.setText(GetStringViewClose());
					mWebViewCloseBtn.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
					mWebViewCloseBtn.setTextSize(10);
					mWebViewCloseBtn.setGravity(Gravity.CENTER);
					mWebViewCloseBtn.setTextColor(Color.rgb(0,0,0));

					mWebViewCloseBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							InputMethodManager keyboard = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
							keyboard.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							closeWebview();
						}
					});
					// Sizes follow the screen: on 1280x720, btnheight = 700 / 8 = 87 and btnwidth
					// = 1260 / 10 = 126, the title spans 1260 px, the back button gets left margin
					// -252, and the web view is 1260 by 720 - 20 - 87 = 613.
					int btnheight = (MapleLive.m_ScreenHeight-20)/8;
					int btnwidth = (MapleLive.m_ScreenWidth -20)/10;

					LinearLayout.LayoutParams lpTexr = (LinearLayout.LayoutParams)mWebViewTextView.getLayoutParams();
					lpTexr.leftMargin =10;
					lpTexr.topMargin = 10;
					lpTexr.width = MapleLive.m_ScreenWidth - 20;
					lpTexr.height = btnheight;
					mWebViewTextView.setLayoutParams(lpTexr);

					LinearLayout.LayoutParams lpLeftParams = (LinearLayout.LayoutParams)mWebViewBackBtn.getLayoutParams();
					lpLeftParams.leftMargin = -btnwidth*2;
					lpLeftParams.topMargin = 10;
					lpLeftParams.width = btnwidth;
					lpLeftParams.height = btnheight;
					lpLeftParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					mWebViewBackBtn.setLayoutParams(lpLeftParams);

					LinearLayout.LayoutParams lpCloseParams = (LinearLayout.LayoutParams)mWebViewCloseBtn.getLayoutParams();
					lpCloseParams.leftMargin = 0;
					lpCloseParams.topMargin = 10;
					lpCloseParams.width = btnwidth;
					lpCloseParams.height = btnheight;
					lpCloseParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					mWebViewCloseBtn.setLayoutParams(lpCloseParams);

					LinearLayout.LayoutParams lpWebParams = ( LinearLayout.LayoutParams)mWebView.getLayoutParams();
					lpWebParams.leftMargin = 10;
					lpWebParams.topMargin = 0;
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", "MapleLive.m_ScreenWidth : "+MapleLive.m_ScreenWidth+" MapleLive.m_ScreenHeight : "+MapleLive.m_ScreenHeight+" naviheight : "+btnheight );}
					lpWebParams.width = MapleLive.m_ScreenWidth -20;
					lpWebParams.height= MapleLive.m_ScreenHeight-20-btnheight;
					mWebView.setLayoutParams(lpWebParams);

					mWebView.setWebViewClient(new WebViewClient()
					{
						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon) { 
							// Later page starts reuse the dialog already open because of the null
							// check; onPageFinished, onReceivedError or either SSL button closes
							// it.
							if (mProgressDialog == null) { 
								mProgressDialog = new ProgressDialog(mActivity);
								mProgressDialog.setMessage("加载中...");
								mProgressDialog.show(); 
							} 
						}
						
						@Override
    						public void onPageFinished(WebView view, String url)
						{
							if (mProgressDialog != null && mProgressDialog.isShowing())
							{
								mProgressDialog.dismiss(); 
								mProgressDialog = null; 
							} 
						}
						
						@Override
						public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
							// The load waits for the user's choice: the negative button calls
							// handler.cancel and the positive one handler.proceed, each after
							// closing the loading dialog. The title, message and labels come from
							// Natives.GetSystemMsg.
							AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
							builder.setTitle(Natives.GetSystemMsg(37));
							builder.setMessage(Natives.GetSystemMsg(38));
							builder.setNegativeButton(Natives.GetSystemMsg(26), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (mProgressDialog != null && mProgressDialog.isShowing())
									{
										mProgressDialog.dismiss();
										mProgressDialog = null; 
									}
									handler.cancel();
								}
							});
							builder.setPositiveButton(Natives.GetSystemMsg(25), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (mProgressDialog != null && mProgressDialog.isShowing())
									{
										mProgressDialog.dismiss();
										mProgressDialog = null; 
									}
									handler.proceed();
								}
							});
							builder.create().show();
						}
						
						@Override
						public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
							if (mProgressDialog != null && mProgressDialog.isShowing())
							{
								mProgressDialog.dismiss();
								mProgressDialog = null;
							}
						}
					});


					WebSettings setting = mWebView.getSettings();
					// JavaScript is enabled for pages in this panel, and the built-in zoom
					// controls are turned off.
					setting.setJavaScriptEnabled(true);

					setting.setBuiltInZoomControls(false);
					// obj must be the URL string posted by addWebView.
					String url = (String)msg.obj;
					mWebView.loadUrl(url);

					l.setId(VIEWID_NOTICEWEBVIEW);
					AddView(l);
				}
				break;

				case MSG_ADDWEBIMAGENOTI:
				{
					// If the image notice (id VIEWID_NOTICEWEBIMAGENOTI) already exists, it is only shown again.
					// mWebImageBmp must be set before the first build.
					View w = getView(VIEWID_NOTICEWEBIMAGENOTI);
					if ( w != null )
					{
						w.setVisibility(View.VISIBLE);
						w.bringToFront();
						return true;
					}

					LayoutInflater li = mActivity.getLayoutInflater();
					int idxml = mActivity.getResources().getIdentifier("webnoti","layout", mActivity.getPackageName());
					int closebtn = mActivity.getResources().getIdentifier("btntitlenotiOut","id", mActivity.getPackageName());
					View l = li.inflate(idxml, null);
					l.setId(VIEWID_NOTICEWEBIMAGENOTI);
					mWebImageNotiBtn = (ImageButton)l.findViewById(closebtn);
					// This close path leaves mWebImageBmp and the widget fields set, unlike
					// closeWebNotiImage, so the bitmap stays until the next checkAddWebImageNoti
					// recycles it.
					mWebImageNotiBtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							removeView(VIEWID_NOTICEWEBIMAGENOTI);
							Natives.CloseWebView();
						}
					});
					int imgnotiimg = mActivity.getResources().getIdentifier("titlenotiimg","id", mActivity.getPackageName());
					mWebImageNoti = (ImageView)l.findViewById(imgnotiimg);
					mWebImageNoti.setImageBitmap(mWebImageBmp);

					// The view fades in from transparent and grows from 10% to full size around
					// its centre, both over 100 ms; the animation is attached before the view is
					// added.
					AnimationSet aniSet = new AnimationSet(true); 

					Animation anialpha = new AlphaAnimation(0,1);
					anialpha.setDuration(100);

					Animation aniScale = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f
							, Animation.RELATIVE_TO_SELF, 0.5f
							, Animation.RELATIVE_TO_SELF, 0.5f);
					aniScale.setDuration(100);

					aniSet.addAnimation(anialpha);
					aniSet.addAnimation(aniScale);

					l.setAnimation(aniSet);
					aniSet.start();

					AddView(l);
				}
				break;

				case MSG_ADDVIDEOVIEW:
				{

					// Each message inflates a fresh video view; the skip button's background is
					// made transparent and the button stays invisible until onPrepared.
					int idxml = mActivity.getResources().getIdentifier("videoview","layout", mActivity.getPackageName());
					int videoId = mActivity.getResources().getIdentifier("movieview","id", mActivity.getPackageName());
					int skipbtnId = mActivity.getResources().getIdentifier("buttonskip","id", mActivity.getPackageName());

					View l = mActivity.getLayoutInflater().inflate(idxml, null);

					l.setId(VIEWID_VIDEOVIEW);

					mVideoView = (VideoView)l.findViewById(videoId);
					mVideoViewSkipBtn = (Button)l.findViewById(skipbtnId);
					mVideoViewSkipBtn.setText("SKIP");
					mVideoViewSkipBtn.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
					mVideoViewSkipBtn.setTextSize(20);
					mVideoViewSkipBtn.setGravity(Gravity.CENTER);
					mVideoViewSkipBtn.setTextColor(Color.rgb(255, 255, 255));

					mVideoViewSkipBtn.getBackground().setAlpha(0);
					mVideoViewSkipBtn.setVisibility(View.INVISIBLE);

					// Acts only while the video is playing: it stops playback, sets state 2 and
					// removes the view. The button is invisible until onPrepared, and invisible
					// views get no clicks.
					mVideoViewSkipBtn.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v) {
							mVideoViewSkipBtn.setVisibility(View.INVISIBLE);
							if (mVideoView != null && mVideoView.isPlaying() == true)
							{
								mVideoView.stopPlayback();
								SetVideoViewState(2);
								clossVideoView();
							}
						}

					});

					// State 0 marks a video that is loading, and the path comes from obj.
					// setZOrderMediaOverlay(true) places the video's surface above regular surface
					// views in the window.
					SetVideoViewState(0);
					mVideoView.setZOrderMediaOverlay(true);
					mVideoView.setVideoPath((String)msg.obj);
					mVideoView.requestFocus();
					// The loading dialog is created only if none is open; onPrepared, onCompletion
					// and onError each close it.
					if (mProgressDialog == null)
					{
						mProgressDialog = new ProgressDialog(mActivity);
						mProgressDialog.setMessage("Movie Loading...");
						mProgressDialog.show();
					}

					mVideoView.setOnPreparedListener(
							new MediaPlayer.OnPreparedListener()
							{
								@Override
								public void onPrepared(MediaPlayer mediaPlayer)
								{
									if (mProgressDialog != null && mProgressDialog.isShowing())
									{
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}

									mVideoViewSkipBtn.setVisibility(View.VISIBLE);

									mVideoView.start();

									SetVideoViewState(1);
								}
							}
					);

					mVideoView.setOnCompletionListener(
							new MediaPlayer.OnCompletionListener()
							{
								@Override
								public void onCompletion(MediaPlayer mediaPlayer)
								{
									if (mProgressDialog != null && mProgressDialog.isShowing())
									{
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}

									mVideoViewSkipBtn.setVisibility(View.INVISIBLE);

									clossVideoView();
									SetVideoViewState(2);
								}
							}
					);

					mVideoView.setOnErrorListener(
							new MediaPlayer.OnErrorListener()
							{
								@Override
								public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
									if (mProgressDialog != null && mProgressDialog.isShowing()) {
										mProgressDialog.dismiss();
										mProgressDialog = null;
									}
									mVideoViewSkipBtn.setVisibility(View.INVISIBLE);
									clossVideoView();
									SetVideoViewState(-1);
									// Returning true marks the error as handled, so MediaPlayer
									// does not go on to call onCompletion and state -1 stays in
									// place.
									return true;
								}
							}
					);

					// The view is added after all listeners are set, which also makes it the
					// active view.
					AddView(l);
				}
				break;

				case MSG_ADDCHATTINGVIEW:
				{
					// The chat view (id VIEWID_CHATTING) is built once and then only shown and updated, so the
					// ChattingView in chatLayOut persists between openings.
					View ChatView = getView(VIEWID_CHATTING);
					if ( ChatView != null )
					{

						ChatView.setVisibility(View.VISIBLE);
						ChatView.bringToFront();
						// On reshow the message input gets focus and a visible cursor, and
						// chattingViewDown runs before the tabs are set up.
						int idET = mActivity.getResources().getIdentifier("ed_msg", "id", mActivity.getPackageName());
						((CMEditText)mActivity.findViewById(idET)).requestFocus();
						((CMEditText)mActivity.findViewById(idET)).setCursorVisible(true);

						chatLayOut.chattingViewDown();

						// arg1 1 shows the channel tab; any other value makes it INVISIBLE, which
						// keeps its space in the layout, while the party tab below uses GONE and
						// gives its space up.
						if(msg.arg1 == 1 ){
							chatLayOut.channelTabLayout.setVisibility(View.VISIBLE);
						}else{
							chatLayOut.channelTabLayout.setVisibility(View.INVISIBLE);
						}


						// arg2 1 turns on dungeon mode and shows the party tab, drawn selected
						// when the party tab is current, with the language code appended to the
						// label drawable name when Natives.GetUseMultiLanguage is true. Otherwise
						// a current party tab first switches to type 0, then the party tab is
						// removed from the layout.
						if(msg.arg2 == 1){
							chatLayOut.isDungeon = true;
							chatLayOut.partyTabLayout.setVisibility(View.VISIBLE);

							if(chatLayOut.isParty ){
								chatLayOut.btnTabParty.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_chatting_tab_on_", "drawable",mActivity.getPackageName()));

								if(Natives.GetUseMultiLanguage()){
									chatLayOut.txtTabParty.setImageResource(mActivity.getResources().getIdentifier("ingame_chatting_txt_55_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName()));
								}else{
									chatLayOut.txtTabParty.setImageResource(mActivity.getResources().getIdentifier("ingame_chatting_txt_55_", "drawable",mActivity.getPackageName()));
								}

							}else{
								chatLayOut.btnTabParty.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_chatting_tab_button_", "drawable",mActivity.getPackageName()));
								if(Natives.GetUseMultiLanguage()){
									chatLayOut.txtTabParty.setImageResource(mActivity.getResources().getIdentifier("ingame_chatting_txt_05_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName()));
								}else{
									chatLayOut.txtTabParty.setImageResource(mActivity.getResources().getIdentifier("ingame_chatting_txt_05_", "drawable",mActivity.getPackageName()));
								}
							}

						}else{

							chatLayOut.isDungeon = false;
							if(chatLayOut.isParty){
								chatLayOut.changeType(0);
							}
							chatLayOut.partyTabLayout.setVisibility(View.GONE);
						}


					}
					else
					{

						int idxml = mActivity.getResources().getIdentifier("chatting","layout", mActivity.getPackageName());
						mActivity.getResources().getIdentifier("ed_msg","id", mActivity.getPackageName());

						// The tab setup that follows matches the reshow branch and runs after the
						// ChattingView exists, because the tab layouts are its fields.
						View l = mActivity.getLayoutInflater().inflate(idxml, null);
						l.setId(VIEWID_CHATTING);
						AddView(l);

						// The native side is told the chat view is open; message MSG_HIDECHATTINGVIEW tells it the
						// view is closed.
						Natives.SetChattingViewOff(false);
						ChattingView mChattingView = new ChattingView(MapleLive.mActivity, mActivity,l);
						chatLayOut = mChattingView;
					
						if(msg.arg1 == 1 ){
							chatLayOut.channelTabLayout.setVisibility(View.VISIBLE);
						}else{
							chatLayOut.channelTabLayout.setVisibility(View.INVISIBLE);
						}

						if(msg.arg2 == 1){
							chatLayOut.isDungeon = true;
							chatLayOut.partyTabLayout.setVisibility(View.VISIBLE);

							if(chatLayOut.isParty ){
								chatLayOut.btnTabParty.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_chatting_tab_on_", "drawable",mActivity.getPackageName()));

								if(Natives.GetUseMultiLanguage()){
									chatLayOut.txtTabParty.setImageResource(mActivity.getResources().getIdentifier("ingame_chatting_txt_55_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName()));
								}else{
									chatLayOut.txtTabParty.setImageResource(mActivity.getResources().getIdentifier("ingame_chatting_txt_55_", "drawable",mActivity.getPackageName()));
								}

							}else{
								chatLayOut.btnTabParty.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_chatting_tab_button_", "drawable",mActivity.getPackageName()));
								if(Natives.GetUseMultiLanguage()){
									chatLayOut.txtTabParty.setImageResource(mActivity.getResources().getIdentifier("ingame_chatting_txt_05_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName()));
								}else{
									chatLayOut.txtTabParty.setImageResource(mActivity.getResources().getIdentifier("ingame_chatting_txt_05_", "drawable",mActivity.getPackageName()));
								}
							}

						}else{

							chatLayOut.isDungeon = false;
							if(chatLayOut.isParty){
								chatLayOut.changeType(0);
							}
							chatLayOut.partyTabLayout.setVisibility(View.GONE);
						}



					}
				}
				break;

				case MSG_HIDECHATTINGVIEW:
				{

					// A server-change dialog still open is hidden with the chat view. Native code
					// is told the view is off even when no chat view exists, and that early return
					// skips the mIsMsg reset; a pending channel-change flag is cleared on hide.
					if(mServerDialog!=null && mServerDialog.isShowing()){
						mServerDialog.hide();
					}
					View ChatView = getView(VIEWID_CHATTING);
					Natives.SetChattingViewOff(true);
					if ( ChatView != null )
					{
						ChatView.setVisibility(View.GONE);
						ChatView.getVisibility();
						if ( ChattingView.isChanelChange ){
							ChattingView.isChanelChange = false;
						}

					}
					else
						return true;
				}
				break;

				case MSG_RECEIVED_MESSAGE:
				{
					// The tab flags used for routing are static fields of ChattingView, read
					// without an instance.
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					Consts.ChatMessageType msgType = imeArg.getChat_msgType();
					View ChatView = getView(VIEWID_CHATTING);
					if ( ChatView != null ){
						// If more than one tab flag is set, the text is added once for each
						// matching tab.
						if(ChattingView.isGeneral){
							chatLayOut.addText(imeArg.getSendUser(),imeArg.getChat_message(),msgType,imeArg.getMsgFrom(),imeArg.getIcon());

						}
						if(ChattingView.isScreat){
							// Routing rules: the general and all tabs take every message. The
							// secret, party and guild tabs take only their own type and error lines,
							// plus ALL type messages when allChatOnOff is set.
							if(msgType == Consts.ChatMessageType.SECREAT || imeArg.getMsgFrom() == Consts.ChatMessageType.ERROR || (msgType == Consts.ChatMessageType.ALL && chatLayOut.allChatOnOff)){
								chatLayOut.addText(imeArg.getSendUser(),imeArg.getChat_message(),msgType,imeArg.getMsgFrom(),imeArg.getIcon());
							}
						}


						if(ChattingView.isParty){
							if(msgType == Consts.ChatMessageType.PARTY || imeArg.getMsgFrom() == Consts.ChatMessageType.ERROR || (msgType == Consts.ChatMessageType.ALL && chatLayOut.allChatOnOff)) {
								chatLayOut.addText(imeArg.getSendUser(), imeArg.getChat_message(), msgType, imeArg.getMsgFrom(), imeArg.getIcon());
							}
						}


						if(ChattingView.isGuild){
							if(msgType == Consts.ChatMessageType.GUILD || imeArg.getMsgFrom() == Consts.ChatMessageType.ERROR || (msgType == Consts.ChatMessageType.ALL && chatLayOut.allChatOnOff)){
								chatLayOut.addText(imeArg.getSendUser(),imeArg.getChat_message(),msgType,imeArg.getMsgFrom(),imeArg.getIcon());
							}
						}

						if(ChattingView.isAll){
							chatLayOut.addText(imeArg.getSendUser(),imeArg.getChat_message(),msgType,imeArg.getMsgFrom(),imeArg.getIcon());

						}
					}

					// Called whether or not the chat view exists, with msgType passed twice;
					// before the first MSG_ADDCHATTINGVIEW chatLayOut is null and the exception is
					// swallowed by the catch below.
					chatLayOut.containMessage(imeArg.getSendUser(),imeArg.getChat_message(),msgType,msgType,imeArg.getMsgFrom(),imeArg.getIcon());
				}
				break;

				// Codes MSG_CHATINGVIEW_REDUCE and MSG_CHATINGVIEW_INCREASE_LARGE are accepted without action, so they return true instead of
				// falling to default.
				case MSG_CHATINGVIEW_REDUCE:
				case MSG_CHATINGVIEW_INCREASE_LARGE:
				break;

				case MSG_CHATINGVIEW_SELECTED_FRIEND:
				{
					// On the secret tab the speaker image is hidden and the option text shows the
					// friend with an @ prefix, so "abc" becomes "@abc". The name and index are
					// then stored for every tab, but only while the chat view exists; without it
					// the early return skips the mIsMsg reset.
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					View ChatView = getView(VIEWID_CHATTING);
					if ( ChatView != null )	{
						if(ChattingView.isScreat){
							if(chatLayOut.img_speaker.getVisibility() == View.VISIBLE )
								chatLayOut.img_speaker.setVisibility(View.GONE);

							int textBoxId = mActivity.getResources().getIdentifier("txt_option_text","id" , mActivity.getPackageName());
							final TextView textBox = (TextView) ChatView.findViewById(textBoxId);
							textBox.setText("@"+imeArg.getSelectedFriend());
							textBox.setVisibility(View.VISIBLE);
							textBox.bringToFront();

						}
						if(chatLayOut != null){

							chatLayOut.selectedFriendNick = null;
							chatLayOut.selectedFriendIndex = 0;
							chatLayOut.selectedFriendNick = imeArg.getSelectedFriend();
							chatLayOut.selectedFriendIndex = imeArg.getSelectedFriendIndex();
						}
					}
					else
						return true;
				}
				break;

				case MSG_CHATINGVIEW_GUILD_NAME:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					View ChatView = getView(VIEWID_CHATTING);

					// guildState 0 and 3 hide the guild tab and move a current guild tab back to
					// type 0; any other state shows the tab and, when it is current, sets the
					// option text to @Guild. setGap runs in every case. chatLayOut is used without
					// a check, so the chat view must have been built.
					chatLayOut.guildName = null;

					chatLayOut.guildState = -1;
					chatLayOut.guildState = imeArg.getGuildState();
					chatLayOut.guildName = imeArg.getGuildName();

					if(chatLayOut.guildState == 0 || chatLayOut.guildState == 3){
						chatLayOut.guildTabLayout.setVisibility(View.GONE);
						if(ChattingView.isGuild){
							chatLayOut.changeType(0);
						}

					}else{
						chatLayOut.guildTabLayout.setVisibility(View.VISIBLE);
						if(ChattingView.isGuild){
							int titleBoxId = mActivity.getResources().getIdentifier("txt_option_text","id" , mActivity.getPackageName());
							final TextView textBox1 = (TextView)ChatView.findViewById(titleBoxId);
							textBox1.setVisibility(View.VISIBLE);
							textBox1.bringToFront();
							textBox1.setText("@Guild");
						}
					}

					chatLayOut.setGap();


				}
				break;

				case MSG_CHATINGVIEW_CHANEL_NAME:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;

					View ChatView = getView(VIEWID_CHATTING);

					// The channel label is read from the chat view without a check, so this case
					// needs the chat view to exist.
					int channelName = mActivity.getResources().getIdentifier("txt_chanel_Name", "id", mActivity.getPackageName());
					TextView chaName = (TextView)ChatView.findViewById(channelName);
					chaName.setText(imeArg.getChanelName());

					if(chatLayOut != null){

						// A system line from Natives.GetSystemMsg(33) is queued when the new
						// channel name differs from the stored one. receivedMessage only posts, so
						// that line is added after this handler has stored the new names.
						if(imeArg.getChanelName().equals(chatLayOut.chanelName)){
							if (chatLayOut.chanelName == null){
								receivedMessage("SYSTEM",Natives.GetSystemMsg(33),Consts.ChatMessageType.GENERAL,Consts.ChatMessageType.SYSTEM, Consts.ChatIconType.Ci_0);
							}
						}else{
							receivedMessage("SYSTEM",Natives.GetSystemMsg(33),Consts.ChatMessageType.GENERAL,Consts.ChatMessageType.SYSTEM, Consts.ChatIconType.Ci_0);
						}
					}

					// Server, channel and port are stored for the server list, the port as text,
					// so 8585 becomes "8585" and can be compared with the port part of a server
					// entry.
					if(chatLayOut != null){
						chatLayOut.chanelName = null;
						chatLayOut.chanelName = imeArg.getChanelName();
						chatLayOut.currentServerName = null;
						chatLayOut.currentServerName = imeArg.getServerName();
						chatLayOut.currentPortName = null;
						chatLayOut.currentPortName = String.valueOf(imeArg.getPortName());
					}


				}
				break;




				case MSG_CHATINGVIEW_SPEAKER_COUNT: {
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					View ChatView = getView(VIEWID_CHATTING);
					int titleBoxId = mActivity.getResources().getIdentifier("layout_options", "id",mActivity.getPackageName());

					// Digits are drawn only while the all tab is current, and the old digit views
					// are removed first so repeated updates do not pile up.
					if (ChattingView.isAll){
						LinearLayout nameBox = (LinearLayout) ChatView.findViewById(titleBoxId);
						if(speakerCount0!=null){
							nameBox.removeView(speakerCount0);
							speakerCount0 = null;
						}


						if(speakerCount1!=null){
							nameBox.removeView(speakerCount1);
							speakerCount1 = null;
						}


						if(speakerCount2!=null){
							nameBox.removeView(speakerCount2);
							speakerCount2 = null;
						}

						if(Natives.GetIsCheat()){
							Log.i("_______SPEAKER","SPEAKER COUNT : "+imeArg.getSpeakerCount());
						}

						// 7 gives one view; 42 gives speakerCount0 = 4, then speakerCount1 = 2;
						// 315 gives speakerCount2 = 3, speakerCount1 = 1, speakerCount0 = 5, added
						// hundreds first so they read 3, 1, 5. A negative count takes the
						// one-digit path and shows the 0 image, and 1000 or more adds no digits
						// and keeps the previous speakerImageViewArray.
						if(imeArg.getSpeakerCount()<10){
							speakerCount0 = new ImageView(mActivity);
							// Each digit is 14 by 18 scaled by MapleLive.scaleDensity, so 28 by 36
							// px at density 2.0, and the negative left margins pull neighbouring
							// digits together.
							LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
							params0.setMargins(-1, 7,0,0);
							params0.width = (int)(14.0f * MapleLive.scaleDensity);
							params0.height = (int)(18.0f * MapleLive.scaleDensity);
							speakerCount0.setImageResource(getImageNumber(imeArg.getSpeakerCount()));
							speakerCount0.setLayoutParams(params0);
							speakerImageViewArray = new ImageView[1];
							speakerImageViewArray[0] = speakerCount0;
							nameBox.addView(speakerCount0);
						}else if(imeArg.getSpeakerCount()<100){
							speakerCount0 = new ImageView(mActivity);
							speakerCount1 = new ImageView(mActivity);
							LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
							LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
							params0.setMargins(-1, 7,0,0);
							params0.width = (int)(14.0f * MapleLive.scaleDensity);
							params0.height = (int)(18.0f * MapleLive.scaleDensity);
							params1.setMargins(-6, 7,0,0);
							params1.width = (int)(14.0f * MapleLive.scaleDensity);
							params1.height = (int)(18.0f * MapleLive.scaleDensity);
							speakerCount0.setImageResource(getImageNumber(imeArg.getSpeakerCount() / 10));
							speakerCount0.setLayoutParams(params0);
							speakerCount1.setImageResource(getImageNumber(imeArg.getSpeakerCount() % 10));
							speakerCount1.setLayoutParams(params1);
							speakerImageViewArray = new ImageView[2];
							speakerImageViewArray[0] = speakerCount0;
							speakerImageViewArray[1] = speakerCount1;
							nameBox.addView(speakerCount0);
							nameBox.addView(speakerCount1);
						}else if(imeArg.getSpeakerCount()<1000){
							speakerCount0 = new ImageView(mActivity);
							speakerCount1 = new ImageView(mActivity);
							speakerCount2 = new ImageView(mActivity);
							LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
							LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
							LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
							params0.setMargins(-6, 7,0,0);
							params0.width = (int)(14.0f * MapleLive.scaleDensity);
							params0.height = (int)(18.0f * MapleLive.scaleDensity);
							params1.setMargins(-6, 7,0,0);
							params1.width = (int)(14.0f * MapleLive.scaleDensity);
							params1.height = (int)(18.0f * MapleLive.scaleDensity);
							params2.setMargins(-1, 7,0,0);
							params2.width = (int)(14.0f * MapleLive.scaleDensity);
							params2.height = (int)(18.0f * MapleLive.scaleDensity);
							speakerCount0.setImageResource(getImageNumber((imeArg.getSpeakerCount() % 10)));
							speakerCount0.setLayoutParams(params0);
							speakerCount1.setImageResource(getImageNumber((imeArg.getSpeakerCount() / 10) % 10));
							speakerCount1.setLayoutParams(params1);
							speakerCount2.setImageResource(getImageNumber(imeArg.getSpeakerCount() / 100));
							speakerCount2.setLayoutParams(params2);
							speakerImageViewArray = new ImageView[3];
							speakerImageViewArray[0] = speakerCount0;
							speakerImageViewArray[1] = speakerCount1;
							speakerImageViewArray[2] = speakerCount2;
							nameBox.addView(speakerCount2);
							nameBox.addView(speakerCount1);
							nameBox.addView(speakerCount0);
						}
					}



					// The count is stored on chatLayOut when it exists; without it, a count of 0
					// hides the all tab in the chat view instead.
					if (chatLayOut != null){

						chatLayOut.speakerCount = 0;

						chatLayOut.speakerCount = imeArg.getSpeakerCount();
					}else{

						if (imeArg.getSpeakerCount() == 0){
							View allTab = ChatView.findViewById(mActivity.getResources().getIdentifier("layout_all_tab", "id", mActivity.getPackageName()));
							allTab.setVisibility(View.INVISIBLE);
						}
					}
				}
				break;

				case MSG_CHATINGVIEW_REMOVE_SPEAKER_VIEW: {
					// MSG_CHATINGVIEW_REMOVE_SPEAKER_VIEW expects the chat view to exist.
					LinearLayout nameBox = (LinearLayout) getView(VIEWID_CHATTING).findViewById(mActivity.getResources().getIdentifier("layout_options", "id", mActivity.getPackageName()));
					if(speakerImageViewArray!=null){
						// Removes exactly the digit views recorded by the last message MSG_CHATINGVIEW_SPEAKER_COUNT,
						// whichever of the one, two or three digit layouts that was.
						for(int i=0; i<speakerImageViewArray.length;i++){
							nameBox.removeView(speakerImageViewArray[i]);
						}
					}
				}
				break;

				case MSG_CHATINGVIEW_CHANNEL_LIST:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;

					if (chatLayOut != null){

						// rowCount is the number of entries on this page and totalCount the
						// overall number; both come from setChannelList's count and totalNum.
						chatLayOut.rowCount = imeArg.getChannelCount();

						chatLayOut.totalCount = imeArg.getChannelTotalCount();

						chatLayOut.channelName = imeArg.getChanelNameList();

						chatLayOut.peopleChannel = imeArg.getPeoPleChannel();
						// Rounded up: 23 channels at 10 per page give ceil(2.3) = 3 pages.
						chatLayOut.totalPage = (int) Math.ceil((double) chatLayOut.totalCount / (double) chatLayOut.requestRowCount );

						if(Natives.GetIsCheat()){
							Log.i("CHANNEL",chatLayOut.rowCount+" / "+chatLayOut.totalCount+" / "+chatLayOut.channelName.length+" / "+chatLayOut.peopleChannel.length+" / "+chatLayOut.totalPage+" / "+chatLayOut.pageCount);
							for(int i = 0; i<chatLayOut.rowCount; i++ ){
								Log.i("NAME : ",String.valueOf(chatLayOut.channelName[i]));
								Log.i("PEOPLE : ",String.valueOf(chatLayOut.peopleChannel[i]));
							}
						}
					}

					// the channel list panel is rebuilt from the static ChattingView state
					int frameID = mActivity.getResources().getIdentifier("channel", "layout",mActivity.getPackageName());

					// The panel lives as child 3 of the chat layout: it is reused when present,
					// and otherwise inflated here and appended at the end of this case.
					LinearLayout separated =(LinearLayout)getView(VIEWID_CHATTING).findViewById(mActivity.getResources().getIdentifier("chat_layOut", "id", mActivity.getPackageName()));

					View serverlistLayout;

					if (separated.getChildAt(3)!=null){
						serverlistLayout = separated.getChildAt(3);
						if ( chatLayOut.IsChannelListView )
						{
						}
					}else{
						serverlistLayout = mActivity.getLayoutInflater().inflate(frameID, null);
					}


					LinearLayout frame = (LinearLayout)serverlistLayout.findViewById(mActivity.getResources().getIdentifier("l_channelList", "id", mActivity.getPackageName()));
					frame.setOrientation(LinearLayout.VERTICAL);
					// Height 0 with weight 0.91 sizes the list from the space its parent shares
					// out by weight, not from its own content.
					LayoutParams frameParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,0,0.91f);
					frame.setLayoutParams(frameParams);

					LinearLayout body = (LinearLayout)serverlistLayout.findViewById(mActivity.getResources().getIdentifier("channel_layout_body", "id", mActivity.getPackageName()));
					LinearLayout footer = (LinearLayout)serverlistLayout.findViewById(mActivity.getResources().getIdentifier("channel_layout_footer", "id", mActivity.getPackageName()));

					body.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_frame", "drawable", mActivity.getPackageName()));
					footer.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_chatting_underbar", "drawable", mActivity.getPackageName()));

					LinearLayout serverList = (LinearLayout)serverlistLayout.findViewById(mActivity.getResources().getIdentifier("channel_server_list","id", mActivity.getPackageName()));

					TableLayout channelList = (TableLayout)serverlistLayout.findViewById(mActivity.getResources().getIdentifier("channel_list", "id", mActivity.getPackageName()));



					Button channelPrevious = (Button)serverlistLayout.findViewById(mActivity.getResources().getIdentifier("layout_channel_page_left", "id", mActivity.getPackageName()));
					Button channelNext = (Button)serverlistLayout.findViewById(mActivity.getResources().getIdentifier("layout_channel_page_right", "id", mActivity.getPackageName()));


					ImageButton chanellSearchButton = (ImageButton)serverlistLayout.findViewById(mActivity.getResources().getIdentifier("btn_channel_search", "id", mActivity.getPackageName()));
					final EditText searchChannelName = (EditText)serverlistLayout.findViewById(mActivity.getResources().getIdentifier("txt_channel_search_name", "id", mActivity.getPackageName()));



                    // The search field starts with a native system string; the search button
                    // requests a change to whatever text it holds and switches back to tab type 0.
                    searchChannelName.setText(Natives.GetSystemMsg(7));

                    chanellSearchButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Natives.changeChannel(String.valueOf(searchChannelName.getText()));
                            chatLayOut.changeType(0);
                        }
                    });


					channelPrevious.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {

							// Going back from page 0 wraps to the last page, so totalPage 3 gives
							// page 2; both paths request that page from native code.
							if ( chatLayOut.pageCount > 0 ){
								chatLayOut.pageCount--;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount );
							}
							else{
								chatLayOut.pageCount = chatLayOut.totalPage-1;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount );
							}
						}
					});

					channelNext.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							// Going forward past the last page wraps to page 0. Either way a fresh
							// list is requested from native code, which answers with another
							// message MSG_CHATINGVIEW_CHANNEL_LIST.
							if ( (chatLayOut.pageCount+1) < chatLayOut.totalPage ){
								chatLayOut.pageCount++;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount);
								if(Natives.GetIsCheat()){
									Log.i("REQUEST CHANNLE","PAGE : "+chatLayOut.pageCount);
								}
							}
							else{
								chatLayOut.pageCount = 0;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount);
								if(Natives.GetIsCheat()){
									Log.i("REQUEST CHANNLE","PAGE : "+chatLayOut.pageCount);
								}
							}
						}
					});




					// removeAllViews in the first pass empties serverList, so the loop ends after
					// one pass and the list is rebuilt from scratch below.
					for(int i = 0; i<serverList.getChildCount(); i++){
						serverList.removeAllViews();
						serverList.removeView(serverList.getChildAt(i));
						ChattingView.recursiveRecycle(serverList.getChildAt(i));

					}
					if(Natives.GetIsCheat()){
						if (chatLayOut.serverList == null){
							if(Natives.GetIsCheat()){
								Log.i("SEVERLIST","___________NULL!!!");
							}
						}

					}

					if (chatLayOut.serverList != null){

						// Entries of chatLayOut.serverList have the form name:port, split on the
						// colon, so "alpha:9000" gives the server "alpha" and the port "9000".
						int totalServer = chatLayOut.serverList.length;

						for(int iServer = 0; iServer < totalServer; iServer++){

							FrameLayout serverItem = new FrameLayout(mActivity);
							final int serverIdx = iServer;
							LayoutParams serverLayout  = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

							serverLayout.gravity = Gravity.CENTER;
							// Adding 0.5 before the cast rounds to the nearest pixel: at density
							// 1.5, 30 * 1.5 + 0.5 = 45.5 gives 45.
							int height_30 = (int) (30.0f * MapleLive.scaleDensity + 0.5);

							serverLayout.height = height_30;
							serverItem.setLayoutParams(serverLayout);

							TextView serverText = new TextView(mActivity);
							ImageButton serverButton = new ImageButton(mActivity);
							LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
							params.gravity = Gravity.CENTER;
							serverText.setLayoutParams(params);
							serverText.setTextSize(10);

							// Each label is a native system string followed by the server's index,
							// counting from 0.
							serverText.setText(Natives.GetSystemMsg(29)+" "+iServer);
							serverText.setGravity(Gravity.CENTER);
							serverText.setTextColor(mActivity.getResources().getColor(mActivity.getResources().getIdentifier("meMsgColor", "color", mActivity.getPackageName())));


							LayoutParams serverImageParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

							// The entry that matches the name and port stored by
							// MSG_CHATINGVIEW_CHANEL_NAME gets the on background and all others
							// the off one, so that message must have run first.
							if(chatLayOut.currentServerName.equals(chatLayOut.serverList[iServer].split(":")[0])&& chatLayOut.currentPortName.equals(chatLayOut.serverList[iServer].split(":")[1])){
								if(chatLayOut.currentServerName != null && chatLayOut.currentPortName != null){
									serverButton.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_server_on", "drawable", mActivity.getPackageName()));
								}else{
									serverButton.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_server_off", "drawable", mActivity.getPackageName()));
								}
							}else{
								serverButton.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_server_off", "drawable", mActivity.getPackageName()));
							}

							serverButton.setLayoutParams(serverImageParams);

							serverButton.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {

									// Tapping the current server does nothing. Otherwise the
									// confirmation dialog is shown near the top of the screen; its
									// content view is inflated again on every tap, while the
									// Dialog object itself is reused.
									if(chatLayOut.serverList[serverIdx].split(":")[0].equals(chatLayOut.currentServerName) && chatLayOut.serverList[serverIdx].split(":")[1].equals(chatLayOut.currentPortName)){
										return;
									}
									if(mServerDialog == null ){
										int alertDialog = mActivity.getResources().getIdentifier("CustomAlertDialog", "style", mActivity.getPackageName());
										mServerDialog = new Dialog(mActivity,alertDialog);
									}



									int dialog = mActivity.getResources().getIdentifier("custom_dialog", "layout", mActivity.getPackageName());
									int dialog_title = mActivity.getResources().getIdentifier("alert_title", "id", mActivity.getPackageName());
									int dialog_subtitle = mActivity.getResources().getIdentifier("alert_sub_title", "id", mActivity.getPackageName());
									int dialog_no = mActivity.getResources().getIdentifier("alert_no", "id", mActivity.getPackageName());
									int dialog_yes = mActivity.getResources().getIdentifier("alert_yes", "id", mActivity.getPackageName());

									LayoutInflater layoutIn = mActivity.getLayoutInflater();

									View l = layoutIn.inflate(dialog, null);

									TextView alertText = (TextView)l.findViewById(dialog_title);


									Button canalfalse = (Button)l.findViewById(dialog_no);
									canalfalse.setText(Natives.GetSystemMsg(26));

									TextView alertSubText = (TextView)l.findViewById(dialog_subtitle);
									alertSubText.setVisibility(View.GONE);
									Button canalTrue = (Button)l.findViewById(dialog_yes);
									canalTrue.setText(Natives.GetSystemMsg(25));
									LayoutParams otherParams = (LayoutParams)canalTrue.getLayoutParams();
									otherParams.leftMargin = 0;
									canalTrue.setLayoutParams(otherParams);

									alertText.setText(Natives.GetSystemMsg(24));

									mServerDialog.setContentView(l);


									canalTrue.setOnClickListener(new OnClickListener(){
										@Override
										public void onClick(View v) {
											// Yes asks native code to change to that server, with
											// the port parsed by Integer.parseInt so it must be
											// numeric, then resets paging to page 0, hides the
											// dialog and queues hiding of the chat view.
											Natives.changeServer(chatLayOut.serverList[serverIdx].split(":")[0], Integer.parseInt(chatLayOut.serverList[serverIdx].split(":")[1]));
											chatLayOut.pageCount = 0;
											mServerDialog.hide();
											GetInstens().hideChattingView();

										}
									});

									canalfalse.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											mServerDialog.hide();
										}
									});

									mServerDialog.show();
									mServerDialog.getWindow().setGravity(Gravity.TOP);

								}
							});


							serverItem.addView(serverButton);
							serverItem.addView(serverText);
							serverList.addView(serverItem);

						}
					}

					int startIndex = 0;
					// Cell i sits in row i / 5 and column i % 5, so i = 12 goes to row 2, column
					// 2; the if-chain covers rows 0 to 9, that is i below 50. Cells at or past
					// rowCount are made invisible, keeping their space, so a short last page
					// leaves blanks.
					for(int i = startIndex; i < chatLayOut.requestRowCount; i++ ){

						TableRow channelRow = null;


						if (i < 5)
						{

							channelRow = (TableRow)channelList.getChildAt(0);
						}
						else if (i < 10){

							channelRow = (TableRow)channelList.getChildAt(1);
						}
						else if (i < 15){

							channelRow = (TableRow)channelList.getChildAt(2);
						}
						else if (i < 20){
							channelRow = (TableRow)channelList.getChildAt(3);
						}
						else if (i < 25){
							channelRow = (TableRow)channelList.getChildAt(4);
						}
						else if (i < 30){
							channelRow = (TableRow)channelList.getChildAt(5);
						}
						else if (i < 35){
							channelRow = (TableRow)channelList.getChildAt(6);
						}
						else if (i < 40){
							channelRow = (TableRow)channelList.getChildAt(7);
						}	  else if (i < 45){

							channelRow = (TableRow)channelList.getChildAt(8);
						}	  else if (i < 50){
							channelRow = (TableRow)channelList.getChildAt(9);
						}

						if (i < chatLayOut.rowCount){
							final FrameLayout channelFrameLayout = (FrameLayout)channelRow.getChildAt(i%5);
							channelFrameLayout.setVisibility(View.VISIBLE);

							final ImageButton channelButton = (ImageButton)channelFrameLayout.getChildAt(0);
							LinearLayout labelLayOut = (LinearLayout)channelFrameLayout.getChildAt(1);
							ImageView colorImage = (ImageView)labelLayOut.getChildAt(0);
							LinearLayout textZone = (LinearLayout)labelLayOut.getChildAt(1);
							TextView text = (TextView)textZone.getChildAt(0);

							text.setText(Natives.GetSystemMsg(34)+" "+String.valueOf(chatLayOut.channelName[i]));
							final int channelIdx = i;
							if(Natives.GetIsCheat()){
								if (chatLayOut.serverList == null){
									if(Natives.GetIsCheat()){
										Log.i("MapleLive","chatLayOut.channelName[i] : "+String.valueOf(chatLayOut.channelName[i]));
									}
								}
							}

							// Occupancy picks one of three background and label drawable pairs:
							// below 10, from 10 to 29, and 30 or more, so 25 selects the middle
							// pair. The label drawable names end with the language code.
							if(chatLayOut.peopleChannel[i] < 10){
								channelButton.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_translation", "drawable",mActivity.getPackageName()));
								colorImage.setImageResource(mActivity.getResources().getIdentifier("ingame_channel_txt_smoothly_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName()));
								colorImage.invalidate();
							}else if(chatLayOut.peopleChannel[i] < 30){
								channelButton.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_crowd", "drawable",mActivity.getPackageName()));
								colorImage.setImageResource(mActivity.getResources().getIdentifier("ingame_channel_txt_busy_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName()));
								colorImage.invalidate();
							}else{
								channelButton.setBackgroundResource(mActivity.getResources().getIdentifier("ingame_channel_saturation", "drawable",mActivity.getPackageName()));
								colorImage.setImageResource(mActivity.getResources().getIdentifier("ingame_channel_txt_saturation_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName()));
								colorImage.invalidate();
							}
							channelButton.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v) {
									// Tapping a channel requests it by its value in channelName
									// and returns to tab type 0.
									Natives.changeChannel(String.valueOf(chatLayOut.channelName[channelIdx]));
									chatLayOut.changeType(0);
								}
							});
						}
						else
						{
							final FrameLayout channelFrameLayout = (FrameLayout)channelRow.getChildAt(i%5);
							channelFrameLayout.setVisibility(View.INVISIBLE);
						}

					}
					// The other two sections of the chat layout are hidden, the panel is appended
					// only if it was freshly inflated, and IsChannelListView records that the list
					// is on screen.
					separated.getChildAt(1).setVisibility(View.GONE);
					separated.getChildAt(2).setVisibility(View.GONE);
					if (separated.getChildAt(3)!=null){
						if ( chatLayOut.IsChannelListView )
						{
						}
					}else{
						separated.addView(serverlistLayout);
					}
					chatLayOut.IsChannelListView = true;

				}break;

				case MSG_CHATINGVIEW_CHANEL_LIST_ADD_VIEW:
				{
					// Each message creates a new ChannelView over mLayout and adds it with id
					// VIEWID_CHANNEL_LIST; no existing one is looked up first.
					ChannelView channelView = new ChannelView(mActivity, mActivity, mLayout);
					channelView.setId(VIEWID_CHANNEL_LIST);
					AddView(channelView);
				}
				break;

				case MSG_NETWORKRELOGINPOPUPSTART:
				{

					// Skipped while mActivedView is VIEWID_RELOGIN. Otherwise an existing relogin view (id VIEWID_RELOGIN)
					// is brought back instead of being rebuilt.
					if ( mActivedView != VIEWID_RELOGIN )
					{
						View relogin = getView( VIEWID_RELOGIN);
						if ( relogin != null )
						{
							// The login and close images are reloaded for the current language
							// before the view is raised again, so a language change after the
							// first build shows on reshow.
							if(Natives.GetUseMultiLanguage())
							{
								int idxml = mActivity.getResources().getIdentifier("relogin","layout", mActivity.getPackageName());
								View re = relogin;
								int id = mActivity.getResources().getIdentifier("imageView3","id", mActivity.getPackageName());
								ImageView t1 = (ImageView)re.findViewById(id);
								idxml = mActivity.getResources().getIdentifier("txt_login_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName());
								t1.setImageResource(idxml);
								t1.invalidate();

								id = mActivity.getResources().getIdentifier("imageView4","id", mActivity.getPackageName());
								t1 = (ImageView)re.findViewById(id);
								idxml = mActivity.getResources().getIdentifier("txt_close_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName());
								t1.setImageResource(idxml);
								t1.invalidate();
							}

							relogin.setVisibility(View.VISIBLE);
							relogin.bringToFront();
							return true;
						}
						else
						{
							// The three texts come from native system strings 18 to 20, and the
							// frame animation set as the image background is started before the
							// view is added.
							int idxml = mActivity.getResources().getIdentifier("relogin","layout", mActivity.getPackageName());
							int idimageview = mActivity.getResources().getIdentifier("iv_rlAni","id", mActivity.getPackageName());
							int id_relogin = mActivity.getResources().getIdentifier("anim_relogin","anim", mActivity.getPackageName());
							int reloginBtn = mActivity.getResources().getIdentifier("Relogin","id", mActivity.getPackageName());
							int closeBtn = mActivity.getResources().getIdentifier("GameClose","id", mActivity.getPackageName());
							View re = mActivity.getLayoutInflater().inflate(idxml, null);

							int id = mActivity.getResources().getIdentifier("rl_title","id", mActivity.getPackageName());
							TextView t1 = (TextView)re.findViewById(id);
							t1.setText(Natives.GetSystemMsg(18));

							id = mActivity.getResources().getIdentifier("rl_desc1","id", mActivity.getPackageName());
							t1 = (TextView)re.findViewById(id);
							t1.setText(Natives.GetSystemMsg(19));

							id = mActivity.getResources().getIdentifier("rl_desc2","id", mActivity.getPackageName());
							t1 = (TextView)re.findViewById(id);
							t1.setText(Natives.GetSystemMsg(20));


							ImageView ReAni = (ImageView)re.findViewById(idimageview);
							ReAni.setBackgroundResource(id_relogin);
							AnimationDrawable mReMation = (AnimationDrawable)ReAni.getBackground();
							mReMation.start();

							mReBtn = (ImageButton)re.findViewById(reloginBtn);
							// Relogin asks native code to reconnect and removes this view
							// directly; the close button finishes the activity.
							mReBtn.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									Natives.ReConnectLogin();
									removeView(VIEWID_RELOGIN);
								}
							});
							mCloseBtn = (ImageButton)re.findViewById(closeBtn);
							mCloseBtn.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									mActivity.finish();
								}
							});


							if(Natives.GetUseMultiLanguage())
							{
								int id1 = mActivity.getResources().getIdentifier("imageView3","id", mActivity.getPackageName());
								ImageView t = (ImageView)re.findViewById(id1);
								id1 = mActivity.getResources().getIdentifier("txt_login_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName());
								t.setImageResource(id1);
								t.invalidate();

								id1 = mActivity.getResources().getIdentifier("imageView4","id", mActivity.getPackageName());
								t = (ImageView)re.findViewById(id1);
								id1 = mActivity.getResources().getIdentifier("txt_close_"+Natives.GetLangCode(), "drawable",mActivity.getPackageName());
								t.setImageResource(id1);
								t.invalidate();
							}
							mReloginReload = false;

							re.setId(VIEWID_RELOGIN);
							AddView(re);
						}
					}


				}
				break;

				case MSG_NETWORKRELOGINPOPUPEND:
				{
					removeView(VIEWID_RELOGIN);
				}
				break;

				case MSG_NETWORKSENDINGPOPUPSTART:
				{
					// Skipped while the overlay is already the active view.
					if ( mActivedView != VIEWID_SENDRCV )
					{
						View w = getView(VIEWID_SENDRCV);
						if ( w != null )
						{
							w.setVisibility(View.VISIBLE);
							w.bringToFront();
							// An existing progress overlay (id VIEWID_SENDRCV) is shown again rather than
							// inflated a second time; this return also skips the mIsMsg reset.
							return true;
						}

						int idxml = mActivity.getResources().getIdentifier("progressbar","layout", mActivity.getPackageName());
						View re = mActivity.getLayoutInflater().inflate(idxml, null);

						re.setId(VIEWID_SENDRCV);
						AddView(re);
					}


				}
				break;

				case MSG_NETWORKSENDINGPOPUPEND:
				{
					removeView(VIEWID_SENDRCV);
				}
				break;

				case MSG_KAKAO_LOGIN:
				{
					mGame.kakaoLogin();
				}
				break;

				case MSG_KAKAO_LOGOUT:
				{
					mGame.kakaoLogout();
				}
				break;

				case MSG_KAKAO_UNREGISTER:
				{
					// obj carries the Boolean boxed by kakaoUnregister.
					boolean isautologin = (Boolean) msg.obj;
					mGame.kakaoUnregister(isautologin);
				}
				break;

				case MSG_GET_KAKAO_FRIEND:
				{
					mGame.GetFriend();
				}
				break;
				case MSG_KAKAO_INVITE_FRIEND:
				{
					String inviteInfo = (String) msg.obj;
					mGame.sendInviteLinkMessage(inviteInfo);
				}
				break;

				case MSG_GET_URL_IMAGE_DATA:
				{
					String apMsg = (String) msg.obj;
					mGame.Connect(apMsg);
				}
				break;

				case MSG_LINKTOMARKET:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", "MSG_LINKTOMARKET  "+mActivity.getPackageName());}
					((MapleLiveStoreInfo) mActivity).CallMarketLink();
				}
				break;

				case MSG_NPA_UNREGISTER:
				{
					mGame.NPAUnregisterServer();
				}
				break;

				case MSG_NPA_RECOVER:
				{
					mGame.NPARecoverUser();
				}
				break;

				case MSG_NPA_STARTBANNERVIEW:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_BANNERVIEW");}
					mGame.OpenNpaStartBannerView();
				}
				break;

				case MSG_NPA_ENDBANNERVIEW:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_BANNERVIEW");}
					mGame.OpenNpaEndBannerView();
				}
				break;

				case MSG_NPA_NOTICEVIEW:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_NOTICEVIEW");}
					mGame.OpenNpaNoticeView();
				}
				break;

				case MSG_NPA_FAQ:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_FAQ");}
					mGame.OpenNPAFAQ();
				}
				break;

				case MSG_NPA_CUSTOMERCENTER:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_CUSTOMERCENTER");}
					mGame.OpenNPACustomerService();
				}
				break;

				case MSG_NPA_COUPON:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_COUPON");}
					mGame.OpenNPACoupon();
				}
				break;

				case MSG_DOWNLOADPAGE:
				{
					mGame.OpenDownloadPage();
				}
				break;


				case MSG_REMOVE_CHAT_DATA:
				{
					View ChatView = getView(VIEWID_CHATTING);
					// The static message list is cleared in every case, while the per-tab state is
					// reset only when the chat view exists. The tab flags written through
					// chatLayOut are the same static fields read as ChattingView.isGeneral and so
					// on, so the general tab becomes current for all later routing.
					ChattingView.TotalMsgList.clear();
					if(ChatView !=null){
						chatLayOut.removeScorllChild();



						chatLayOut.guildName = null;
						chatLayOut.guildState = -1;
						chatLayOut.selectedFriendNick = null;
						chatLayOut.selectedFriendIndex = 0;

						chatLayOut.generalTotalMsg = null;
						chatLayOut.screatTotalMsg = null;
						chatLayOut.guildTotalMsg = null;
						chatLayOut.alllTotalMsg = null;
						chatLayOut.partyTotalMsg = null;

						chatLayOut.generalTotalMsgLineNumber = 0;
						chatLayOut.screatTotalMsgLineNumber = 0;
						chatLayOut.guildTotalMsgLineNumber = 0;
						chatLayOut.alllTotalMsgLineNumber = 0;
						chatLayOut.partyTotalMsgLineNumber = 0;


						chatLayOut.isGeneral = true;
						chatLayOut.isScreat = false;
						chatLayOut.isGuild = false;
						chatLayOut.isAll = false;
						chatLayOut.isParty = false;


					}
				}
				break;

				// 91 is MSG_ConsumePurchaseSTART; the index from SetConsumePurchase arrives in
				// arg1.
				case 91:
				{

					((MapleLiveStoreInfo) mActivity).consumePurchase(msg.arg1);
				}
				break;


				// 93 is MSG_AlreadyPurchaseItemsSTART, posted by SetAlreadyPurchaseItems without
				// arguments.
				case 93:
					((MapleLiveStoreInfo) mActivity).AlreadyPurchaseItems();
					break;

				// 95 is MSG_ConsumePurchasePIDSTART; obj carries the product id string from
				// SetConsumePurchasePID.
				case 95:
				{
					((MapleLiveStoreInfo) mActivity).consumePurchasePID((String) msg.obj);
				}
				break;

				case MSG_OPEN_TERMS_VIEW:
				{
					mGame.OpenNPAShowTerms();
				}
				break;

				case MSG_NPA_TITLE_LOGIN:
				{
					if (Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_TITLE_LOGIN");

					mGame.OpenNPATitleLogin();
				}
				break;

				case MSG_NPA_TITLE_BASE_PLATE:
				{
					if (Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_TITLE_BASE_PLATE");

					mGame.OpenNPATitleBasePlate();
				}
				break;

				case MSG_NPA_PUSH_SETTING:
				{
					if (Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_NPA_COUPON");

					boolean isPush = (Boolean) msg.obj;
					mGame.OpenNPAPushSetting(isPush);
				}
				break;

				case MSG_CHAT_RELOAD_RES:
				{
					ChattingReloadResource();
				}
				break;

				case MSG_RELOGIN_RELOAD_RES:
				{
					ReloginReloadResource();
				}
				break;

				// 101 is MSG_RequestProductPricesSTART, posted by SetRequestProductPrices.
				case 101:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", "MSG_RequestProductPricesSTART");}
					((MapleLiveStoreInfo) mActivity).RequestProductPrices();
				}
				break;

				case MSG_NPA_RESOLVE_ALREADY_LOGINED_USER:
				{
					mGame.OpenNPAresolveAlreadyLoginedUserView();
				}
				break;

				case MSG_NPA_CONNECTION_CHECK:
				{
					mGame.CheckNPAConnectioin();
				}
				break;

				case MSG_GETVERSININFOTOCDN:
				{
					mGame.GetVersionInfoToCDN();
				}
				break;

				case MSG_TSI_LOGIN:
				{
					mGame.TSI_Login();
				}
				break;
				case MSG_TSI_LOGOUT:
				{
					mGame.TSI_Logout();
				}
				break;
				// 134 is MSG_TSI_PAY; the ten fields go to mGame.TSI_Pay in the order TSI_Pay
				// packed them.
				case 134:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TSI_Pay(	imeArg.m_TSI_PAY_pid ,	imeArg.m_TSI_PAY_candycount,	imeArg.m_TSI_PAY_orderSerial,
							imeArg.m_TSI_PAY_price,	imeArg.m_TSI_PAY_callbackUrl,	imeArg.m_TSI_PAY_pItemID,
							imeArg.m_TSI_PAY_poid,	imeArg.m_TSI_PAY_cusinfo,		imeArg.m_TSI_PAY_hzf,
							imeArg.m_TSI_PAY_chUID);
				}
				break;
				case MSG_TSI_EXIT:
				{
					mGame.TSI_Exit();
				}
				break;
				case MSG_TSI_SUBMITROLEDATA:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					// serverTime comes back from the long field it was stored in.
					mGame.TSI_SubmitRoleData(imeArg.m_TSI_type, imeArg.m_TSI_UID,imeArg.m_TSI_UserName, imeArg.m_TSI_Level, imeArg.m_TSI_ServerTime);
				}
				break;

				case MSG_TSI_SHOWFLOATTOOLBAR:
				{
					mGame.TSI_ShowFloatToolBar();
				}
				break;

				case MSG_TSI_HIDEFLOATTOOLBAR:
				{
					mGame.TSI_HideFloatToolBar();
				}
				break;

				case MSG_TSI_ANTIADDICTIONQUERY:
				{
					mGame.TSI_AntiAddictionQuery();
				}
				break;

				case MSG_TSI_ENTERSDKBBS:
				{
					mGame.TSI_EnterSdkBBS();
				}
				break;

				case MSG_TSI_ENTERUSERCENTER:
				{
					mGame.TSI_EnterUserCenter();
				}
				break;

				case MSG_TSI_USERFEEDBACK:
				{
					mGame.TSI_UserFeedBack();
				}
				break;

				case MSG_TSI_UPDATEUSERINFO:
				{
					String UserAge = (String) msg.obj;
					mGame.TSI_UpdateUserInfo(UserAge);
				}
				break;

				case MSG_TUNE_SDK_EVENT_LOGIN:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Login(imeArg.m_TUNE_SDK_userId);
				}
				break;

				case MSG_TUNE_SDK_EVENT_REGISTRATION:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Registration(imeArg.m_TUNE_SDK_userId);
				}
				break;

				case MSG_TUNE_SDK_EVENT_TUTORIAL_COMPLETE:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Tutorial_Complete(imeArg.m_TUNE_SDK_userId);
				}
				break;

				case MSG_TUNE_SDK_EVENT_LEVEL:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Level(imeArg.m_TUNE_SDK_userId,imeArg.m_TUNE_SDK_level);
				}
				break;

				case MSG_TUNE_SDK_EVENT_EVENTID:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_EventId(imeArg.m_TUNE_SDK_eventId);
				}
				break;

				case MSG_TUNE_SDK_EVENT_PURCHASE:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Purchase(imeArg.m_TUNE_SDK_userId, imeArg.m_TUNE_SDK_Revenue, imeArg.m_TUNE_SDK_CurrencyCode, imeArg.m_TUNE_SDK_AdvertiserRefId);
				}
				break;

				case MSG_FACEBOOK_SDK_EVENT_PURCHASE:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.Facebook_Event_Purchase(imeArg.m_FACEBOOK_SDK_Price, imeArg.m_FACEBOOK_SDK_CurrencyCode);
				}
				break;

				case MSG_FACEBOOK_SDK_EVENT_LOGIN:
				{
					mGame.Facebook_Event_Login();
				}
				break;

				case MSG_FACEBOOK_SDK_EVENT_REGISTRATION:
				{
					mGame.Facebook_Event_Registration();
				}
				break;

				case MSG_FACEBOOK_SDK_EVENT_TUTORIAL_COMPLETE:
				{
					mGame.Facebook_Event_Tutorial_Complete();
				}
				break;

				case MSG_FACEBOOK_SDK_EVENT_ACHIEVED_LEVEL:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.Facebook_Event_Achieved_Level(imeArg.m_FACEBOOK_SDK_Level);
				}
				break;

				case MSG_GOOGLEANALYTICS_SEND_SCREEN:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalytics_SendScreen(imeArg.m_AnalyticsScreen);
				}
				break;

				case MSG_GOOGLEANALYTICS_SEND_EVENT:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalytics_SendEvent(imeArg.m_AnalyticsCategory, imeArg.m_AnalyticsAction, imeArg.m_AnalyticsLabel, imeArg.m_AnalyticsValue);
				}
				break;

				case MSG_GOOGLEANALYTICS_SEND_ECOMMERCEITEM:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalytics_SendEcommerceItem(imeArg.m_AnalyticsTransactionID, imeArg.m_AnalyticsName, imeArg.m_AnalyticsSku, imeArg.m_AnalyticsCategory, imeArg.m_AnalyticsPrice, imeArg.m_AnalyticsQuantity, imeArg.m_AnalyticsCurrencyCode);
				}
				break;

				case MSG_GOOGLEANALYTICSTHA_SEND_SCREEN:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalyticsTha_SendScreen(imeArg.m_AnalyticsScreen);
				}
				break;

				case MSG_GOOGLEANALYTICSTHA_SEND_EVENT:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalyticsTha_SendEvent(imeArg.m_AnalyticsCategory, imeArg.m_AnalyticsAction, imeArg.m_AnalyticsLabel, imeArg.m_AnalyticsValue);
				}
				break;

				case MSG_APPS_FLYER_SEND_SCREEN:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.AppsFlyer_SendScreen(imeArg.m_AnalyticsScreen);
				}
				break;

				case MSG_APPS_FLYER_SEND_EVENT:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.AppsFlyer_SendEvent(imeArg.m_AnalyticsAction, imeArg.m_AnalyticsLabel);
				}
				break;

				case MSG_APPS_FLYER_SEND_ECOMMERCEITEM:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.AppsFlyer_SendEcommerceItem(imeArg.m_AnalyticsPrice, imeArg.m_AnalyticsCurrencyCode);
				}
				break;

				case MSG_APPS_FLYER_SEND_LOGIN:
				{
					mGame.AppsFlyer_SendLogin();
				}
				break;

				case MSG_APPS_FLYER_SEND_TUTORIAL_COMPLETE:
				{
					mGame.AppsFlyer_SendTutorialComplete();
				}
				break;

				case MSG_APPS_FLYER_SEND_REACH_LEVEL:
				{
					mGame.AppsFlyer_SendReachLevel(msg.arg1);
				}
				break;

				case MSG_CALL_JOYMOBEE:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.CallJoyMobee(imeArg.m_JoyMobee_Service_Code, imeArg.m_JoyMobee_Service_Region);
				}
				break;

				case MSG_TALKINGDATA_SETACCOUNT:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_SetAccount(imeArg.m_TAD_accountID, imeArg.m_TAD_accountName, imeArg.m_TAD_lev);
				}
				break;

				case MSG_TALKINGDATA_ONCHARGEREQUEST:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnChargeRequest(imeArg.m_TAD_orderID,imeArg.m_TAD_iapID, imeArg.m_TAD_currencyAmount, imeArg.m_TAD_currencyType, imeArg.m_TAD_virtualCurrencyAmount,imeArg.m_TAD_paymentType);
				}
				break;

				case MSG_TALKINGDATA_ONCHARGESUCCESS:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnChargeSuccess(imeArg.m_TAD_orderID);
				}
				break;

				case MSG_TALKINGDATA_ONREWARD:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnReward(imeArg.m_TAD_virtualCurrencyAmount, imeArg.m_TAD_reason);
				}
				break;

				case MSG_TALKINGDATA_ONPURCHASE:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnPurchase(imeArg.m_TAD_itemName, imeArg.m_TAD_itemNum, imeArg.m_TAD_itemPrice);
				}
				break;

				case MSG_TALKINGDATA_ONUSE:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnUse(imeArg.m_TAD_itemName, imeArg.m_TAD_itemNum);
				}
				break;

				case MSG_TALKINGDATA_ONBEGIN:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnBegin(imeArg.m_TAD_missionID);
				}
				break;

				case MSG_TALKINGDATA_ONCOMPLETED:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnCompleted(imeArg.m_TAD_missionID);
				}
				break;

				case MSG_TALKINGDATA_ONFAILED:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnFailed(imeArg.m_TAD_missionID, imeArg.m_TAD_cause);
				}
				break;

				case MSG_TALKINGDATA_ONEVENT:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnEvent(imeArg.m_TAD_event, imeArg.m_TAD_value);
				}
				break;

				case MSG_TALKINGDATA_APPCPA_ONREGISTER:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnRegister(imeArg.m_TAD_account);
				}
				break;

				case MSG_TALKINGDATA_APPCPA_ONLOGIN:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnLogin(imeArg.m_TAD_userID);
				}
				break;

				case MSG_TALKINGDATA_APPCPA_ONPLACEORDER:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnPlaceOrder(imeArg.m_TAD_orderID,imeArg.m_TAD_total,imeArg.m_TAD_currencyType,imeArg.m_TAD_itemCategory,imeArg.m_TAD_itemName,imeArg.m_TAD_unitPrice,imeArg.m_TAD_Count,imeArg.m_TAD_account);
				}
				break;

				case MSG_TALKINGDATA_APPCPA_ONORDERPAYSUCC:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnOrderPaySucc(imeArg.m_TAD_account,imeArg.m_TAD_orderID,imeArg.m_TAD_amount,imeArg.m_TAD_currencyType,imeArg.m_TAD_payType);
				}
				break;

				case MSG_TALKINGDATA_APPCPA_ONCREATEROLE:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnCreateRole(imeArg.m_TAD_name);
				}
				break;

				case MSG_TALKINGDATA_APPCPA_ONPAY:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnPay(imeArg.m_TAD_account,imeArg.m_TAD_orderID,imeArg.m_TAD_amount,imeArg.m_TAD_currencyType,imeArg.m_TAD_payType);
				}
				break;

				case MSG_HELPLOADING:
				{
					// mHelpNation is replaced only when the new value differs. A null obj makes
					// equals return false and new String(null) throw, and the catch then drops the
					// help request without posting MSG_HELPSTART.
					if(!mHelpNation.equals( msg.obj)){

						mHelpNation = null;
						mHelpNation = new String((String )msg.obj);
					}


					// With a delay of 0 the help screen is queued behind pending messages. Message
					// MSG_HELPSTART reads mHelpNation, not its own obj.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HELPSTART,mHelpNation),0);
				}
				break;

				case MSG_GAME_LOADING_START:
				{
					// Skipped while the loading view is already active; an existing one is raised,
					// and the early return skips the mIsMsg reset.
					if ( mActivedView != VIEWID_GAMELOADING )
					{
						View w = getView(VIEWID_GAMELOADING);
						if ( w != null )
						{
							w.setVisibility(View.VISIBLE);
							w.bringToFront();
							return true;
						}

						int idxml = mActivity.getResources().getIdentifier("lo", "layout",mActivity.getPackageName());
						int idBtn0 = mActivity.getResources().getIdentifier("tipBtn0", "id",mActivity.getPackageName());
						int idBtn1 = mActivity.getResources().getIdentifier("tipBtn1", "id",mActivity.getPackageName());
						int idText = mActivity.getResources().getIdentifier("tipText", "id",mActivity.getPackageName());
						View view = mActivity.getLayoutInflater().inflate(idxml, null);

						tipBtn0 = (Button)view.findViewById(idBtn0);
						tipBtn1 = (Button)view.findViewById(idBtn1);
						tipBtn0.getBackground().setAlpha(0);
						tipBtn1.getBackground().setAlpha(0);
						tipTxt = (TextView)view.findViewById(idText);
						// Nation code 2 uses text size 15 for the tip, both on first display and
						// after every tip change.
						if (Natives.GetNationCode() == 2)
							tipTxt.setTextSize(15);
						// gametip must be assigned before message MSG_GAME_LOADING_START arrives; message MSG_GAME_LOADING_END clears
						// it.
						tipTxt.setText(gametip.GetTip());

						// Both transparent buttons replace the tip with the next one from gametip.
						tipBtn0.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								tipTxt.setText(gametip.GetTip());
								if (Natives.GetNationCode() == 2)
									tipTxt.setTextSize(15);
							}
						});
						tipBtn1.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								tipTxt.setText(gametip.GetTip());
								if (Natives.GetNationCode() == 2)
									tipTxt.setTextSize(15);
							}
						});

						view.setId(VIEWID_GAMELOADING);
						AddView(view);
					}
			}
			break;

			case MSG_GAME_LOADING_END:
			{
				// The references are cleared before the view is removed, and native code is told
				// afterwards; a later SetOnGameLoading creates a fresh GameTip.
				gametip = null;
				tipBtn0 = null;
				tipBtn1 = null;
				removeView(VIEWID_GAMELOADING);
				Natives.LoadingViewClosed();
			}
			break;

			case MSG_KEYBOARD_CHANNEL_INSERT:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				// Adds one image at the given margins and size in raw pixels, without the
				// reference conversion used for text fields, into the keyboard layout found
				// through the activity. Every message adds another image, and none are removed
				// here.
				int idxml = mActivity.getResources().getIdentifier("keyboardViewLayOut","id", mActivity.getPackageName());
				FrameLayout kbLayout = (FrameLayout)mActivity.findViewById(idxml);

				ImageView blankImage = new ImageView(mActivity);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

				params.setMargins(imeArg.getChannel_x() ,imeArg.getChannel_y() ,0, 0);
				params.width = imeArg.getChannel_w();
				params.height = imeArg.getChannel_h();
				blankImage.setLayoutParams(params);
				blankImage.setImageResource(mActivity.getResources().getIdentifier("draw9_key_enable", "drawable", mActivity.getPackageName()));

				kbLayout.addView(blankImage);
				kbLayout.setVisibility(View.VISIBLE);
				blankImage.setVisibility(View.VISIBLE);
				blankImage.bringToFront();
			}
			break;

			case MSG_ADD_KEYBOARDVIEW:
			{
				// Each message inflates and adds another keyboard view with id VIEWID_KEYBOARD
				// before building the CustomKeyboard; one keyboard layout is passed as a resource
				// id and two as opened resource streams.
				int idxml = mActivity.getResources().getIdentifier("keyboard","layout", mActivity.getPackageName());
				View lo	= mActivity.getLayoutInflater().inflate(idxml, null);
				lo.setId(VIEWID_KEYBOARD);
				AddView(lo);

				idxml = mActivity.getResources().getIdentifier("keyboardview", "id", mActivity.getPackageName() );
				int xmlKo = mActivity.getResources().getIdentifier("ko_keyboard","xml", mActivity.getPackageName());
				int xmlEn = mActivity.getResources().getIdentifier("lang", "raw", mActivity.getPackageName());
				int xmlSym = mActivity.getResources().getIdentifier("etc_keyboard", "xml", mActivity.getPackageName());

				CustomKeyboard customKeyboard = new CustomKeyboard(mActivity,
						idxml, xmlKo, mActivity.getResources().openRawResource(xmlEn), mActivity.getBaseContext(), mActivity.getResources().openRawResource(xmlSym));

				// The custom keyboard is bound to the field whose id addKeyboardView was given.
				customKeyboard.registerEditText(((CMIMEArguments)msg.obj).getRegisterEditTextId());
			}
			break;

			case MSG_KEBOARD_SHOW_FORCE:
			{

				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				CMIME cmime = CMIME.GetInstens();
				// The touch point is converted to screen pixels, so (640, 360) on 1920x1080
				// becomes (960, 540).
				cmime.showKeyboardforce(PixelFrom240DPByGameSize(imeArg.getTouchX(),false),PixelFrom240DPByGameSize(imeArg.getTouchY(),true));

			}
			break;
			case MSG_CHANGE_CHAT_TYPE:
			{
				// arg2 1 or 0 sets the dungeon flag and any other value leaves it; arg1 is the tab
				// type given to changeType. chatLayOut is used directly, so the chat view must
				// have been built.
				if(msg.arg2 == 1){
					chatLayOut.isDungeon = true;
				}else if(msg.arg2 == 0){
					chatLayOut.isDungeon = false;
				}

				chatLayOut.changeType(msg.arg1);

			}
			break;

			case MSG_ADFRESCA_EVENT:
			{
				// Only logged, and only when Natives.GetIsCheat() is true; no other action is
				// taken for this code.
				if(Natives.GetIsCheat()){
					Log.v("MapleLive", "MSG_ADFRESCA_EVENT : msg.arg1 = " + msg.arg1 +", "+ msg.arg2);
				}
			}
			break;

			case MSG_PLAYPARK_USESANDBOX:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.Playpark_UseSandbox(imeArg.m_PLAYPARK_IsSandbox);
			}
			break;

			case MSG_PLAYPARK_LOGIN:
			{
				mGame.Playpark_Login(msg.arg1);
			}
			break;

			case MSG_PLAYPARK_AUTOLOGIN:
			{
				mGame.Playpark_AutoLogin();
			}
			break;

			case MSG_PLAYPARK_REQUESTGAMETOKEN:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.Playpark_RequestGameToken(imeArg.m_PLAYPARK_gamePartnerCode);
			}
			break;

			case MSG_PLAYPARK_LOGOUT:
			{
				mGame.Playpark_Logout();
			}
			break;

			case MSG_PLAYPARK_BINDACCOUNT:
			{
				mGame.Playpark_BindAccount();
			}
			break;

			case MSG_NPA_SET_LOCALE:
			{
				String locale = (String) msg.obj;
				mGame.SetNPALocale(locale);
			}
			break;

			case MSG_DELTADNASDK_TEST:
			{
				mGame.TestDeltaEvent();
			}
			break;

			case MSG_DELTADNASDK_CLIENTDEVICE:
			{
				mGame.ClientDeviceEvent();
			}
			break;

			case MSG_DELTADNASDK_SIMPLE:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.SimpleDeltaEvent(imeArg.m_DDNA_eventName);
			}
			break;

			case MSG_DELTADNASDK_ONEINT:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.Int1DeltaEvent(imeArg.m_DDNA_eventName, imeArg.m_DDNA_param1Name, imeArg.m_DDNA_int1Val);
			}
			break;

			case MSG_DELTADNASDK_ONESTRING:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.String1DeltaEvent(imeArg.m_DDNA_eventName, imeArg.m_DDNA_param1Name, imeArg.m_DDNA_str1Val);
			}
			break;

			case MSG_DELTADNASDK_TWOSTRING:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.String2DeltaEvent(imeArg.m_DDNA_eventName, imeArg.m_DDNA_param1Name, imeArg.m_DDNA_str1Val, imeArg.m_DDNA_param2Name, imeArg.m_DDNA_str2Val);
			}
			break;

			default:
				// Unknown codes return false and leave mIsMsg as it was.
				return false;
		}
		}catch(Exception e)
		{
			mIsMsg = false;
			return true;
		}

		mIsMsg = false;
		return true;
	}

	// 채팅 / 메세지 다이얼로그 / 프로그래스 다이얼로그
	// 지연처리 - Handler
	
	public void keyBoardInsertChannel(int x, int y, int w, int h){
		// The coordinates stay in raw pixels; MSG_KEYBOARD_CHANNEL_INSERT uses them as margins and
		// size without conversion.
		mIsMsg = true;
		
		CMIMEArguments vArg = new CMIMEArguments();
		vArg.setChannel_x(x);
		vArg.setChannel_y(y);
		vArg.setChannel_w(w);
		vArg.setChannel_h(h);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KEYBOARD_CHANNEL_INSERT, vArg), 0l);
		
	}
	
	public void setChatType(int chatType, boolean isDungeon){
		mIsMsg = true;;
		if(isDungeon){
			// The arg2 value carries the flag as 1 or 0; arg1 carries chatType.
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANGE_CHAT_TYPE, chatType, 1), 0l);
		}else{
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHANGE_CHAT_TYPE, chatType, 0), 0l);
		}
		
		
	}
	
	/**
	 * The touch point is stored in reference units and converted on the handler thread by
	 * MSG_KEBOARD_SHOW_FORCE.
	 */
	public void textFieldShow(int touchX, int touchY){
		mIsMsg = true;
		if(Natives.GetIsCheat()){
			Log.v("MapleLive", " textFieldShow() Call ");
		}
		CMIMEArguments info = new CMIMEArguments();
		info.setTouch(touchX, touchY);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KEBOARD_SHOW_FORCE, info), 0l);
	}
	
	/**
	 * All ten values are packed into one CMIMEArguments; nothing is removed from the queue, so
	 * every call runs, in order.
	 */
	public void setTextField(int x, int y, int width, int height, int inputType, int textSize, int alignment, boolean fontTransparent, int maxLength, boolean isByteLength){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setTextField(x,y,width,height,inputType,textSize,alignment,fontTransparent,maxLength,isByteLength);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SETTEXTFIELD,info), 0l);
	}
	
	public void removeTextField(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REMOVETEXTFIELD), 0l);
	}
	
	public void resignTextFieldKeyboard(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RESIGNTEXTFIELDKEYBOARD), 0l);
	}
	
	public void hidingTextField(boolean active){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.hidingTextField(active);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HIDINGTEXTFIELD,info), 0l);
	}
	
	public void setTextFieldText(String text){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setTextFieldText(text);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SETTEXTFIELDTEXT,info), 0l);
	}
	// TextView
	public void setTextView(int x, int y, int width, int height, int textSize, int alignment){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setTextView(x,y,width,height,textSize,alignment);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SETTEXTVIEW,info), 0l);
	}
	
	public void removeTextView(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REMOVETEXTVIEW), 0l);
	}
	
	public void resignTextViewKeyboard(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RESIGNTEXTVIEWKEYBOARD), 0l);
	}
	
	public void setTextViewText(String text){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setTextViewText(text);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SETTEXTVIEWTEXT,info), 0l);
	}
	
	public void setLengthViewPos(int x,int y,int width,int height){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setLengthViewPos(x,y,width,height);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SETLENGTHVIEWPOS,info), 0l);
	}
	
	public void hidingTextView(boolean active){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.hidingTextView(active);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HIDINGTEXTVIEW,info), 0l);
	}
	
	/**
	 * Supplies the container all overlays are added to; Init does not set it, so this must run
	 * before the first view message is handled.
	 */
	public void setParent(FrameLayout parent) {
		this.mLayout = parent;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	}
	
	// 보이는 자식 뷰 중 GL 뷰와 IME / 프로그레스 / 캐릭터 선택 / 채팅 레이아웃 외의 뷰가 있는지 확인
	public boolean isView(){
		// Chat or channel-list activity, character selection and an empty container count as no
		// view. Otherwise any visible child counts unless it is the GL view or one of the four
		// layouts found by resource name; hidden overlays, such as a finished fade, do not count.
		if(mLayout == null) return false;
		if(mActivedView == VIEWID_CHATTING || mActivedView == VIEWID_CHANNEL_LIST) return false;
		if(mLayout.getChildCount() == 0 && !mIsMsg) return false;
		if(mActivedView == VIEWID_SELECTCHARACTER) return false;
		
		int imeLayoutId = mActivity.getResources().getIdentifier("IMELayout", "id", mActivity.getPackageName());
		int pbLayoutId = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
		int galleryLayoutId = mActivity.getResources().getIdentifier("SelCharacterGallerylayout", "id", mActivity.getPackageName());
		int chattingLayoutId = mActivity.getResources().getIdentifier("chattingLayout", "id", mActivity.getPackageName());
		
		for(int idx = 0; idx < mLayout.getChildCount(); idx++){
			View child = mLayout.getChildAt(idx);
			if(child.getVisibility() == View.VISIBLE && !child.equals(m_GLSurfaceView)
					&& child.getId() != imeLayoutId && child.getId() != pbLayoutId
					&& child.getId() != galleryLayoutId && child.getId() != chattingLayoutId){
				return true;
			}
		}
		return false;
	}
	
	public boolean isViewOn(int viewId){
		// Reports whether any child carries viewId, visible or not, so a hidden chat view still
		// counts.
		if(mLayout == null) return false;
		if(mLayout.getChildCount() == 0 && !mIsMsg) return false;
		
		for(int idx = 0; idx < mLayout.getChildCount(); idx++){
			if(mLayout.getChildAt(idx).getId() == viewId) return true;
		}
		return false;
	}
	
	/**
	 * Chooses the dialog from mActivedView, not from id, so the dialog cases in handleMessage set
	 * mActivedView just before showDialog. A value with no case, such as 0, yields null.
	 */
	public Dialog onCreateDialog(int id){
		switch(mActivedView){
		case VIEWID_GAMEOVER:
			return new AlertDialog.Builder(mActivity)
				.setTitle("\u6e38\u620f\u7ed3\u675f")
				.setMessage("\u4f60\u786e\u5b9a\u4f60\u8981\u9000\u51fa\u5417\uff1f")
				.setCancelable(false)
				.setPositiveButton("\u662f\u7684", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// setResult(-1) passes the value of Activity.RESULT_OK before the activity
						// finishes.
						Intent intent = mActivity.getIntent();
						mActivity.setResult(-1, intent);
						mActivity.finish();
					}
				})
				.setNegativeButton("\u4e0d", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// No only closes the dialog; mActivedView is then recomputed from the top
						// layout child.
						dialog.dismiss();
						UpdateActiveView();
					}
				}).create();
		case VIEWID_NETCON:
			mDialog = new ProgressDialog(mActivity);
			if(mConStr == null){
				mDialog.setMessage("Please Wait...");
			}else{
				mDialog.setMessage(mConStr);
			}
			// This setMessage runs last, so the fixed text replaces the mConStr text chosen just
			// above.
			mDialog.setMessage("Please Wait...");
			mDialog.setIndeterminate(true);
			mDialog.setCancelable(false);
			return mDialog;
		case VIEWID_MAXDIALOG:
		{
			Locale locale = mActivity.getResources().getConfiguration().locale;
			new String();
			new String();
			// The counts come from showMaxDialog, which stores them before posting message MSG_SHOWMAXDIALOG.
			String msg = locale.getLanguage().equals("ko")
					? "\u4e0d\u80fd\u518d\u6253\u5b57\u4e86\u3002 (" + mMaxMessageNumber + "/" + mMaxMessageByteNumber + ")"
					: locale.getLanguage().equals("ja")
					? "\u4e0d\u80fd\u518d\u6253\u5b57\u4e86\u3002 (" + mMaxMessageNumber + "/" + mMaxMessageByteNumber + ")"
					: "\u4e0d\u80fd\u518d\u6253\u5b57\u4e86\u3002 (" + mMaxMessageNumber + "/" + mMaxMessageByteNumber + ")";
			// The three language branches above produce the same text, ending in the two counts,
			// so 20 and 40 give "(20/40)".
			return new AlertDialog.Builder(mActivity)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("\u5173\u95ed", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Goes through GetInstens rather than this, and only queues message MSG_REMOVEMAXDIALOG.
						ViewController.GetInstens().removeMaxDialog();
					}
				}).create();
		}
		case VIEWID_UNSUPPROTLANGDIALOG:
		{
			Locale locale = mActivity.getResources().getConfiguration().locale;
			new String();
			new String();
			if(locale.getLanguage().equals("ko")){
			}
			// Its close button queues MSG_REMOVEUNSUPPORTLANGDIALOG, so the next request builds
			// the dialog again.
			return new AlertDialog.Builder(mActivity)
				.setMessage("\u4e0d\u80fd\u8f93\u5165\u7a7a\u683c\u6216\u7279\u6b8a\u5b57\u7b26\u3002")
				.setCancelable(false)
				.setPositiveButton("\u5173\u95ed", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ViewController.GetInstens().removeUnsupportLangDialog();
					}
				}).create();
		}
		default:
			return null;
		}
	}
	
//MAX 제한 메세지창
	public void showMaxDialog(int maxMessageNumber, int maxMessageByteNumber){
		// The counts are stored in fields before posting, so the dialog shows the values of the
		// last call made before onCreateDialog runs.
		mIsMsg = true;;
		this.mMaxMessageNumber = maxMessageNumber;
		this.mMaxMessageByteNumber = maxMessageByteNumber;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SHOWMAXDIALOG), 0l);
	}
	public void removeMaxDialog(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REMOVEMAXDIALOG), 0l);
	}
	
//지원하지 않는 언어 메세지창
	public void showUnsupportLangDialog(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SHOWUNSUPPORTLANGDIALOG), 0l);
	}
	public void removeUnsupportLangDialog(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REMOVEUNSUPPORTLANGDIALOG), 0l);
	}
	
//ChattingView
	//Chat메시지 추가
	public void receivedMessage(String sendUser,String chat_message,Consts.ChatMessageType chat_msgType, Consts.ChatMessageType chat_msgFrom, Consts.ChatIconType iconType){
		// Also used by MSG_CHATINGVIEW_CHANEL_NAME to add system lines; every call queues its own
		// message, so lines are added in call order.
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setSendUser(sendUser);
		info.setChat_message(chat_message);
		info.setChat_msgType(chat_msgType);
		info.setMsgFrom(chat_msgFrom);
		info.setIcon(iconType);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_RECEIVED_MESSAGE, info), 0l);
	}
	public void increaseChattingView(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_INCREASE_LARGE), 0l);
	}
	
	public void reduceChattingView(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_REDUCE), 0l);
	}
	
	/**
	 * Also called from the server-change dialog's yes button; the hide happens only when the
	 * queued message is handled.
	 */
	public void hideChattingView(){
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_HIDECHATTINGVIEW), 0l);
	}
	
	public void removeChatData(){
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_REMOVE_CHAT_DATA), 0l);
	}

	public void removeSpeakerView(){
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_REMOVE_SPEAKER_VIEW), 0l);
	}
	
	public void setSpeakerCount(int count){
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setSpeakerCount(count);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_SPEAKER_COUNT, info), 0l);
	}

//SetChannelList
	public void setChanelName(String serverName, String chanelName, int port) {
		// Server name, channel name and port travel together in one CMIMEArguments for
		// MSG_CHATINGVIEW_CHANEL_NAME.
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setChanelName(chanelName);
		info.setServerName(serverName);
		info.setPortName(port);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_CHANEL_NAME, info), 0l);
	}
	
	public void setGuildName(String guildName, int state) {
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setGuildName(guildName);
		info.setGuildState(state);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_GUILD_NAME, info), 0l);
	}
	
	/**
	 * The handler reads the first value as the selected friend's name and the second as its index,
	 * whatever the parameter names say.
	 */
	public void selectedFriend(String chanelName, int serverIdx){
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setSelectedFriend(chanelName,serverIdx);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_SELECTED_FRIEND, info), 0l);
	}
	
	/**
	 * count becomes rowCount, the entries on this page, and totalNum the overall count used for
	 * paging; the handler indexes both arrays by entry position.
	 */
	public void setChannelList(int totalNum, int count, int[] name , int[] people){
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setChannelCount(count);
		info.setChannelTotalCount(totalNum);
		info.setChanelNameList(name);
		info.setPeopleChannel(people);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHATINGVIEW_CHANNEL_LIST, info), 0l);
	}
	
	/**
	 * Works directly on the caller's thread: it always tells native code the chat view is off,
	 * hides a visible chat view and returns false, and returns true when there is no chat view or
	 * it was already GONE.
	 */
	public Boolean isShowChatView(){
		View chattingView = getView(VIEWID_CHATTING);
		Natives.SetChattingViewOff(true);
		
		if(chattingView != null){
			if(chattingView.getVisibility() == View.GONE) return true;
			else{
				chattingView.setVisibility(View.GONE);
				if(ChattingView.isChanelChange == true){
					ChattingView.isChanelChange = false;
				}
			}
		
		}	
	
		
		else return true;
		
		return false;
		
	}
	
//Kakao
	public void kakaoLogin(){
		mIsMsg = true;
		mHandler.removeMessages(MSG_KAKAO_LOGIN);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KAKAO_LOGIN), 0l);
	}
	
	public void kakaoLogout(){
		mIsMsg = true;
		mHandler.removeMessages(MSG_KAKAO_LOGOUT);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KAKAO_LOGOUT), 0l);
	}
	
	/**
	 * The flag is boxed into obj and unboxed by MSG_KAKAO_UNREGISTER.
	 */
	public void kakaoUnregister(boolean flag){
		mIsMsg = true;
		mHandler.removeMessages(MSG_KAKAO_UNREGISTER);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_KAKAO_UNREGISTER, Boolean.valueOf(flag)), 0l);
	}
	
	/**
	 * Fills its area with black at the alpha set by fade steps. The outer class reads mFade
	 * directly, which Java allows for a private field of a nested class.
	 */
	public class FadeView extends View {
        /**
         * Size from onSizeChanged; both are 0 until the first layout, so the rectangle drawn
         * before then is empty.
         */
        private int mWidth;
        private int mHeight;
        private boolean mFade;
        /**
         * The step size is 255 / 10 = 25 by integer division, so the tenth and last step drawn
         * uses alpha 255 - 9 * 25 = 30.
         */
        private final static int MAX_FADE_STEPS = 10;
        private int mFadeSteps = 0;
        private final Paint mFadePaint = new Paint();;
        private final static int FADE_ONE_STEP = (255 / MAX_FADE_STEPS);
        
        public FadeView(Context context) {
            super(context);
            mFadePaint.setDither(true);
            // Starts as opaque black.
            mFadePaint.setARGB(255,0,0,0); 
        }
        
        /**
         * Restores opaque black and step 0 but leaves mFade as it was; the next fade call
         * recomputes it.
         */
        public void clear() {
            mFadePaint.setAlpha(255);
            mFadeSteps = 0;
            invalidate();            
        }        
        
        /**
         * Uses the current step, then advances it: steps 0 to 9 give alpha 255, 230 and so on down
         * to 30, and the call that draws 30 sets mFade false because the count has reached 10.
         */
        public void fade() {
            int alpha = 255 - (mFadeSteps * FADE_ONE_STEP);
            mFadePaint.setAlpha(alpha);
            invalidate();                
            mFadeSteps++;
            mFade = mFadeSteps < MAX_FADE_STEPS;
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, mWidth, mHeight, mFadePaint);
        }
                
        /**
         * A size change restarts the step count but keeps the current alpha until the next fade
         * call.
         */
        @Override
        protected void onSizeChanged(int w, int h, int ow, int oh) {
            mWidth = w;
            mHeight = h;
            
            mFadeSteps = 0;
        }
        
        
    }
}
