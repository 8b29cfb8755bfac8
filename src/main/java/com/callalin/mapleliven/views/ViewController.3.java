package com.callalin.mapleliven.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.skyproject.fw.CMIMEArguments;
import com.callalin.skyproject.jni.Natives;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Turns calls from outside into messages on mHandler, identified by their what code, so the view
 * and SDK work runs on the handler's looper rather than in the caller. A delay of 0 still queues
 * the message behind any that are already pending.
 */
public class ViewController {
	// 기본
	private Activity mActivity = null;
	/**
	 * Queries such as getIsNoticeShow and the TSI_Is methods go to mGame directly and return at
	 * once, instead of through the handler.
	 */
	private MapleLive mGame = null;
	public Handler mHandler = null;
	/**
	 * Identifies the view that the back key acts on: 13 is the web view, 18 the web image notice,
	 * and 2 and 7 are plain views. The initial 0 matches none of them.
	 */
	private int mActivedView = 0;

	private boolean mIsMsg = false;
	
	// WEBVIEW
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

	// 핸들러로 메세지 보내기

	public void addWebView(String msg) {
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(
				41, msg), 0);
	}

	public void addWebImageNoti(String msg) {
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(
				42, msg), 0);
	}

	public void addKeyboardView(int msg) {
		mIsMsg = true;
		CMIMEArguments packet = new CMIMEArguments();
		packet.setRegisterEditTextId(msg);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(
				71), 0);
	}

	/**
	 * The two flags travel as arg1 and arg2 of message 49, 1 for true and 0 for false. For
	 * example, (true, false) sends arg1 = 1 and arg2 = 0. A null Boolean throws on unboxing before
	 * anything is sent.
	 */
	public void addChattingView(Boolean msg, Boolean msg1) {
		mIsMsg = true;
		if (msg) {
			if (msg1) {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(
						49, 1, 1), 0);
			} else {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(
						49, 1, 0), 0);
			}
		} else {
			if (msg1) {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(
						49, 0, 1), 0);
			} else {
				mHandler.sendMessageDelayed(mHandler.obtainMessage(
						49, 0, 0), 0);
			}
		}
	}

	public void addVideoView(String msg) {
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(
				44, msg), 0);
	}

	/**
	 * Unlike the other posting methods, this does not set mIsMsg. Repeated calls collapse into one
	 * pending message 14.
	 */
	public void UpdateDebugInfo() {
		mHandler.removeMessages(14);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(14), 0);
	}

	public void creatChannelSelectView() {
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(70), 0);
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
				if (mActivedView == 13) {
					closeWebview();
				}else if(mActivedView == 18)
				{
					closeWebNotiImage();
				} 
				else if (mActivedView == 2
						|| mActivedView == 7) {
					removeView(mActivedView);
				}
			}
		}
		if (mActivedView == 13)
			return false;
		else
			return true;
	}

	/**
	 * Downloads and decodes the image synchronously on the calling thread, with no timeout set
	 * here. It returns false on any exception, leaving mWebImageBmp null. True means only that
	 * nothing threw: BitmapFactory.decodeStream returns null for data it cannot decode, so a
	 * caller may still see a null bitmap.
	 */
	public boolean checkAddWebImageNoti(String msg) {
		if (Natives.GetIsCheat()) {
			Log.v("MapleLive", "checkAddWebImageNoti : " + msg);
		}

		// The previous bitmap is recycled before the new load, so a failed load leaves no image
		// rather than the old one.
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
			mWebImageBmp = BitmapFactory.decodeStream(is);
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
	 * Expects the bitmap loaded by checkAddWebImageNoti, because mWebImageBmp is recycled here
	 * without a null check. The view is removed before the bitmap is recycled, so nothing on
	 * screen still refers to it.
	 */
	public void closeWebNotiImage() {
		removeView(18);
		mWebImageBmp.recycle();
		mWebImageBmp = null;
		mWebImageNotiBtn = null;

		mWebImageNoti = null;
		Natives.CloseWebView();
	}

	/**
	 * Does nothing unless all four web view widgets are set. The progress dialog is dismissed and
	 * cleared only while it is showing; otherwise its reference is kept.
	 */
	public void closeWebview() {
		if (mWebView != null && mWebViewBackBtn != null
				&& mWebViewCloseBtn != null && mWebViewTextView != null) {
			if (mProgressDialog != null) {
				if (mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			removeView(13);
			// Runs after removeView(13), and before the widget references are dropped.
			Natives.CloseWebView();
			mWebView = null;
			mWebViewBackBtn = null;
			mWebViewCloseBtn = null;
			mWebViewTextView = null;
		} else {
			if (Natives.GetIsCheat()) {
				Log.v("MapleLive", "close no webview what??");
				return;
			}
		}
		return;
	}

	/**
	 * Acts only when both the video view and its skip button are set, then removes view 21.
	 */
	public void clossVideoView() {
		if (mVideoView != null && mVideoViewSkipBtn != null) {
			removeView(21);
			mVideoView = null;
			mVideoViewSkipBtn = null;
		}
		return;
	}

	/**
	 * Maps a digit to the drawable named status_01_mp_number_<digit>. For example, 7 gives
	 * status_01_mp_number_7. Any value outside 0 to 9, including negatives and 12, gives the
	 * digit-0 drawable, not the last digit. getIdentifier returns 0 when no such drawable exists.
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

	public void callMarketLink() {
		mIsMsg = true;
		mHandler.sendMessageDelayed(
				mHandler.obtainMessage(97), 0);
	}

    public void TSI_Login() {
        mIsMsg = true;
        // Any queued message with the same code is removed first, so at most one is pending per
        // code. A newer call replaces an unhandled older one and its arguments. For example, two
        // TSI_Pay calls before the handler runs deliver only the second order. The same applies to
        // every SDK event method below.
        mHandler.removeMessages(103);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(103), 0);
    }
    
    public void TSI_Logout() {    
        mIsMsg = true;
        mHandler.removeMessages(104);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(104), 0);
    }

    /**
     * The ten arguments are copied into the payment fields in order, msg to pid through msg9 to
     * chUID. Callers must keep that order.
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
    	mHandler.removeMessages(141);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(141), 0);
    }
    
    public void TSI_EnterSdkBBS() {
    	mIsMsg = true;
    	mHandler.removeMessages(140);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(140), 0);
    }
    
    public boolean TSI_IsAntiAddictionQuery() {
        return mGame.TSI_IsAntiAddictionQuery();
    }
    
    public void TSI_UserFeedBack() {
    	mIsMsg = true;
        mHandler.removeMessages(177);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(177), 0);
    }

    public void TSI_UpdateUserInfo(String msg) {
        mIsMsg = true;
    	mHandler.removeMessages(143);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(143, msg), 0);
    }
    
    public void TSI_Exit() {
        mIsMsg = true;
    	mHandler.removeMessages(135);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(135), 0);
    }

    public void TSI_ShowFloatToolBar()
    {
        mIsMsg = true;
    	mHandler.removeMessages(137);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(137), 0);
    }
    
    public void TSI_HideFloatToolBar() {
    	mIsMsg = true;
    	mHandler.removeMessages(138);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(138), 0);
    }

    public boolean TSI_IsHideFloatToolBar() {
        return mGame.TSI_IsHideFloatToolBar();
    }

    public void TSI_SubmitRoleData(int arg, String uid, String userName, int userLevel, long serverTime) {
        mIsMsg = true;
    	CMIMEArguments msg = new CMIMEArguments();
    	msg.m_TSI_type = arg;
    	msg.m_TSI_UID = uid;
    	msg.m_TSI_UserName = userName;
    	msg.m_TSI_Level = userLevel;
    	msg.m_TSI_ServerTime = serverTime;
    	mHandler.removeMessages(136);
    	mHandler.sendMessageDelayed(mHandler.obtainMessage(136, msg), 0);
    }

	public void TestDeltaEvent(){
		mIsMsg = true;
		mHandler.removeMessages(165);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(165),0);
	}

	// Tune SDK.
	public void TuneSDK_Event_Login(String msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = msg;

		mHandler.removeMessages(144);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(144, packet), 0);
	}

	public void TuneSDK_Event_Registration(String msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = msg;

		mHandler.removeMessages(145);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(145, packet), 0);
	}

	public void TuneSDK_Event_Tutorial_Complete(String msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = msg;

		mHandler.removeMessages(146);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(146, packet), 0);
	}

	public void TuneSDK_Event_Level(String userId, int level) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = userId;
		packet.m_TUNE_SDK_level = level;

		mHandler.removeMessages(147);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(147, packet), 0);
	}

	public void TuneSDK_Event_EventId(int msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_eventId = msg;

		mHandler.removeMessages(148);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(148, packet), 0);
	}

	public void TuneSDK_Event_Purchase(String userId, double revenue, String currencyCode,
									   String advertiserRefId)
	{
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();

		packet.m_TUNE_SDK_userId = userId;
		packet.m_TUNE_SDK_Revenue = revenue;
		packet.m_TUNE_SDK_CurrencyCode = currencyCode;
		packet.m_TUNE_SDK_AdvertiserRefId = advertiserRefId;

		mHandler.removeMessages(149);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(149, packet), 0);
	}

	// Talking Data Fox.
	public void TalkingData_OnReward(float msg,String msg1) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		// The same field is also filled by TalkingData_OnChargeRequest; message 108 versus 106
		// tells the handler which meaning applies.
		packet.m_TAD_virtualCurrencyAmount = msg;
		packet.m_TAD_reason = msg1;
		
		mHandler.removeMessages(108);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(108, packet), 0);
		
	}
	
	public void TalkingData_OnPurchase(String msg,int msg1,float msg2) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_itemName = msg;
		packet.m_TAD_itemNum = msg1;
		packet.m_TAD_itemPrice = msg2;
		
		mHandler.removeMessages(109);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(109, packet), 0);
	}
	
	public void TalkingData_OnUse(String msg,int msg1) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_itemName = msg;
		packet.m_TAD_itemNum = msg1;
		
		mHandler.removeMessages(110);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(110, packet), 0);
		
	}
	
	public void TalkingData_OnBegin(String msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_missionID = msg;
		
		mHandler.removeMessages(111);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(111, packet), 0);	
	}
	
	public void TalkingData_OnCompleted(String msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_missionID = msg;
		
		mHandler.removeMessages(112);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(112, packet), 0);		
	}
	
	public void TalkingData_OnFailed(String msg,String msg1) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_missionID = msg;
		packet.m_TAD_cause = msg1;

		mHandler.removeMessages(113);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(113, packet), 0);		
	}
	
	public void TalkingData_OnEvent(String msg,String msg1) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_event = msg;
		packet.m_TAD_value = msg1;
		
		mHandler.removeMessages(114);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(114, packet), 0);		
	}
	
	public void TalkingData_SetAccount(String msg,String msg1,int msg2) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_accountID = msg;
		packet.m_TAD_accountName = msg1;
		packet.m_TAD_lev = msg2;
		
		mHandler.removeMessages(105);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(105, packet), 0);		
	}
	
	public void TalkingData_OnChargeRequest(String msg, int msg1,
			float msg2, String msg3, float msg4, String msg5) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_orderID = msg;
		packet.m_TAD_iapID = msg1;
		packet.m_TAD_currencyAmount = msg2;
		packet.m_TAD_currencyType = msg3;
		packet.m_TAD_virtualCurrencyAmount = msg4;
		packet.m_TAD_paymentType = msg5;
		
		mHandler.removeMessages(106);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(106, packet), 0);		
	}
	
	public void TalkingData_OnChargeSuccess(String msg) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_orderID = msg;
		
		mHandler.removeMessages(107);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(107, packet), 0);		
	}
	

	// Talking Data App Cpa.
	public void TalkingDataAppCpa_OnLogin(String msg) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_userID = msg;
		
		mHandler.removeMessages(117);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(117, packet), 0);
		
	}
	
	public void TalkingDataAppCpa_OnRegister(String msg) {
		mIsMsg = true;

		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_account = msg;
		
		mHandler.removeMessages(115);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(115, packet), 0);
		
	}
	
	public void TalkingDataAppCpa_OnPlaceOrder(String msg,int msg1,
			String msg2,String msg3, String msg4, int msg5, int msg6, String msg7) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_orderID = msg;
		packet.m_TAD_total = msg1;
		packet.m_TAD_currencyType = msg2;
		packet.m_TAD_itemCategory = msg3;
		packet.m_TAD_itemName = msg4;
		packet.m_TAD_unitPrice = msg5;
		packet.m_TAD_Count =msg6;
		packet.m_TAD_account = msg7;
		
		mHandler.removeMessages(118);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(118, packet), 0);
		
	}
	
	public void TalkingDataAppCpa_OnOrderPaySucc(String msg,String msg1,
			int msg2,String msg3, String msg4) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_account = msg;
		packet.m_TAD_orderID = msg1;
		packet.m_TAD_amount = msg2;
		packet.m_TAD_currencyType = msg3;
		packet.m_TAD_payType = msg4;
		
		mHandler.removeMessages(119);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(119, packet), 0);	
	}
	
	public void TalkingDataAppCpa_OnPay(String msg,String msg1,
			int msg2,String msg3, String msg4) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_account = msg;
		packet.m_TAD_orderID = msg1;
		packet.m_TAD_amount = msg2;
		packet.m_TAD_currencyType = msg3;
		packet.m_TAD_payType = msg4;
		
		mHandler.removeMessages(121);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(121, packet), 0);	
		
	}
	
	public void TalkingDataAppCpa_OnCreateRole(String msg) {
		mIsMsg = true;
		
		CMIMEArguments packet = new CMIMEArguments();
		
		packet.m_TAD_name = msg;
		
		mHandler.removeMessages(120);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(120, packet), 0);
	}
	
}
