package com.callalin.mapleliven.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import com.callalin.mapleliven.gp.Consts;
import com.callalin.skyproject.fw.CMIMEArguments;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;
import java.util.Locale;

// 채팅 / 메세지 다이얼로그 / 프로그래스 다이얼로그
// 지연처리 - Handler
public class ViewController {
	/**
	 * All public methods only queue a message on mHandler and return, so the work runs later on
	 * that handler's thread; mHandler must be set before any of them is called.
	 */
	private Activity mActivity = null;
	private FrameLayout mLayout = null;
	public  OpenGLSurfaceView  m_GLSurfaceView = null;
	public Handler mHandler = null;
	private ProgressDialog mDialog = null;
	private int mMaxMessageNumber = 0;
	private int mMaxMessageByteNumber = 0;
	private String mConStr = null;
	
	private int mActivedView = 0;
	/**
	 * Set true by every queuing method, so isView and isViewOn keep scanning after the first
	 * request even while mLayout has no children.
	 */
	private boolean mIsMsg = false;
	
	public void keyBoardInsertChannel(int x, int y, int w, int h){
		mIsMsg = true;
		
		CMIMEArguments vArg = new CMIMEArguments();
		vArg.setChannel_x(x);
		vArg.setChannel_y(y);
		vArg.setChannel_w(w);
		vArg.setChannel_h(h);
		
		// A delay of 0 still queues the message behind any already pending; it never runs inline.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(69, vArg), 0l);
		
	}
	
	public void setChatType(int val, boolean is){
		mIsMsg = true;;
		if(is){
			// The arg2 value carries the flag as 1 or 0; arg1 carries val.
			mHandler.sendMessageDelayed(mHandler.obtainMessage(73, ((int)val), 1), 0l);
		}else{
			mHandler.sendMessageDelayed(mHandler.obtainMessage(73, ((int)val), 0), 0l);
		}
		
		
	}
	
	public void textFieldShow(int touchX, int touchY){
		mIsMsg = true;
		if(Natives.GetIsCheat()){
			Log.v("MapleLive", " textFieldShow() Call ");
		}
		CMIMEArguments info = new CMIMEArguments();
		info.setTouch(touchX, touchY);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(72, info), 0l);
	}
	
	public void setTextField(int x, int y, int width, int height, int textSize, int fontType, int fontColor, boolean bold, int style, boolean multi){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setTextField(x,y,width,height,textSize,fontType,fontColor,bold,style,multi);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(19,info), 0l);
	}
	
	public void removeTextField(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(23), 0l);
	}
	
	public void resignTextFieldKeyboard(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(22), 0l);
	}
	
	public void hidingTextField(boolean active){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.hidingTextField(active);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(21,info), 0l);
	}
	
	public void setTextFieldText(String text){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setTextFieldText(text);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(20,info), 0l);
	}
	// TextView
	public void setTextView(int x, int y, int width, int height, int textSize, int alignment){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setTextView(x,y,width,height,textSize,alignment);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(24,info), 0l);
	}
	
	public void removeTextView(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(29), 0l);
	}
	
	public void resignTextViewKeyboard(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(28), 0l);
	}
	
	public void setTextViewText(String text){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setTextViewText(text);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(25,info), 0l);
	}
	
	public void setLengthViewPos(int x,int y,int width,int height){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setLengthViewPos(x,y,width,height);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(26,info), 0l);
	}
	
	public void hidingTextView(boolean active){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.hidingTextView(active);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(27,info), 0l);
	}
	
	public void setParent(FrameLayout parent) {
		this.mLayout = parent;
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data){
	}
	
	// 보이는 자식 뷰 중 GL 뷰와 IME / 프로그레스 / 캐릭터 선택 / 채팅 레이아웃 외의 뷰가 있는지 확인
	public boolean isView(){
		if(mLayout == null) return false;
		// These active-view states count as no view shown, whatever the children are.
		if(mActivedView == 14 || mActivedView == 19) return false;
		// An empty layout with no queued request short-circuits; once mIsMsg is set the loop runs
		// even with zero children and returns false.
		if(mLayout.getChildCount() == 0 && !mIsMsg) return false;
		if(mActivedView == 11) return false;
		
		int imeLayoutId = mActivity.getResources().getIdentifier("IMELayout", "id", mActivity.getPackageName());
		int pbLayoutId = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
		int galleryLayoutId = mActivity.getResources().getIdentifier("SelCharacterGallerylayout", "id", mActivity.getPackageName());
		int chattingLayoutId = mActivity.getResources().getIdentifier("chattingLayout", "id", mActivity.getPackageName());
		
		for(int idx = 0; idx < mLayout.getChildCount(); idx++){
			View child = mLayout.getChildAt(idx);
			// Only VISIBLE children count; INVISIBLE and GONE ones are ignored.
			if(child.getVisibility() == View.VISIBLE && !child.equals(m_GLSurfaceView)
					&& child.getId() != imeLayoutId && child.getId() != pbLayoutId
					&& child.getId() != galleryLayoutId && child.getId() != chattingLayoutId){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Checks direct children only and ignores visibility, unlike isView.
	 */
	public boolean isViewOn(int viewId){
		if(mLayout == null) return false;
		if(mLayout.getChildCount() == 0 && !mIsMsg) return false;
		
		for(int idx = 0; idx < mLayout.getChildCount(); idx++){
			if(mLayout.getChildAt(idx).getId() == viewId) return true;
		}
		return false;
	}
	
	public Dialog onCreateDialog(int id){
		// The id argument is not read; which dialog is built depends only on mActivedView.
		switch(mActivedView){
		case 5:
			return new AlertDialog.Builder(mActivity)
				.setTitle("\u6e38\u620f\u7ed3\u675f")
				.setMessage("\u4f60\u786e\u5b9a\u4f60\u8981\u9000\u51fa\u5417\uff1f")
				.setCancelable(false)
				.setPositiveButton("\u662f\u7684", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = mActivity.getIntent();
						// -1 is Activity.RESULT_OK, returned with the intent that launched the
						// activity.
						mActivity.setResult(-1, intent);
						mActivity.finish();
					}
				})
				.setNegativeButton("\u4e0d", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						UpdateActiveView();
					}
				}).create();
		case 6:
			mDialog = new ProgressDialog(mActivity);
			if(mConStr == null){
				mDialog.setMessage("Please Wait...");
			}else{
				mDialog.setMessage(mConStr);
			}
			mDialog.setMessage("Please Wait...");
			mDialog.setIndeterminate(true);
			mDialog.setCancelable(false);
			// The dialog is kept in mDialog as well as returned.
			return mDialog;
		case 9:
		{
			Locale locale = mActivity.getResources().getConfiguration().locale;
			new String();
			new String();
			// The counts come from showMaxDialog, which stores them before posting message 34.
			String msg = locale.getLanguage().equals("ko")
					? "\u4e0d\u80fd\u518d\u6253\u5b57\u4e86\u3002 (" + mMaxMessageNumber + "/" + mMaxMessageByteNumber + ")"
					: locale.getLanguage().equals("ja")
					? "\u4e0d\u80fd\u518d\u6253\u5b57\u4e86\u3002 (" + mMaxMessageNumber + "/" + mMaxMessageByteNumber + ")"
					: "\u4e0d\u80fd\u518d\u6253\u5b57\u4e86\u3002 (" + mMaxMessageNumber + "/" + mMaxMessageByteNumber + ")";
			return new AlertDialog.Builder(mActivity)
				.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("\u5173\u95ed", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Goes through GetInstens rather than this, and only queues message 35.
						ViewController.GetInstens().removeMaxDialog();
					}
				}).create();
		}
		case 10:
		{
			Locale locale = mActivity.getResources().getConfiguration().locale;
			new String();
			new String();
			if(locale.getLanguage().equals("ko")){
			}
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
		mIsMsg = true;;
		// Stored before posting so the handler building the dialog reads the new values.
		this.mMaxMessageNumber = maxMessageNumber;
		this.mMaxMessageByteNumber = maxMessageByteNumber;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(34), 0l);
	}
	public void removeMaxDialog(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(35), 0l);
	}
	
//지원하지 않는 언어 메세지창
	public void showUnsupportLangDialog(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(36), 0l);
	}
	public void removeUnsupportLangDialog(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(37), 0l);
	}
	
//ChattingView
	//Chat메시지 추가
	public void receivedMessage(String sendUser,String chat_message,Consts.ChatMessageType chat_msgType, Consts.ChatMessageType chat_msgFrom, Consts.ChatIconType iconType){
		mIsMsg = true;;
		CMIMEArguments info = new CMIMEArguments();
		info.setSendUser(sendUser);
		info.setChat_message(chat_message);
		info.setChat_msgType(chat_msgType);
		info.setMsgFrom(chat_msgFrom);
		info.setIcon(iconType);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(53, info), 0l);
	}
	public void increaseChattingView(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(55), 0l);
	}
	
	public void reduceChattingView(){
		mIsMsg = true;;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(54), 0l);
	}
	
	public void hideChattingView(){
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(52), 0l);
	}
	
	public void removeChatData(){
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(90), 0l);
	}

	public void removeSpeakerView(){
		mIsMsg = true;
		mHandler.sendMessageDelayed(mHandler.obtainMessage(60), 0l);
	}
	
	public void setSpeakerCount(int count){
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setSpeakerCount(count);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(59, info), 0l);
	}

//SetChannelList
	public void setChanelName(String chanelName, String serverName, int port) {
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setChanelName(chanelName);
		info.setServerName(serverName);
		info.setPortName(port);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(58, info), 0l);
	}
	
	public void setGuildName(String guildName, int state) {
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setGuildName(guildName);
		info.setGuildState(state);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(57, info), 0l);
	}
	
	public void selectedFriend(String chanelName, int serverIdx){
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setSelectedFriend(chanelName,serverIdx);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(56, info), 0l);
	}
	
	public void setChannelList(int totalNum, int count, int[] name , int[] people){
		mIsMsg = true;
		
		CMIMEArguments info = new CMIMEArguments();
		info.setChannelCount(count);
		info.setChannelTotalCount(totalNum);
		info.setChanelNameList(name);
		info.setPeopleChannel(people);
		
		mHandler.sendMessageDelayed(mHandler.obtainMessage(61, info), 0l);
	}
	
	/**
	 * Returns true when there is no chat view or it is already GONE, false when it was visible and
	 * has just been hidden.
	 */
	public Boolean isShowChatView(){
		View chattingView = getView(14);
		// Called on every path, including when the chat view is absent.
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
		// Dropping a pending request first means repeated calls leave at most one queued login.
		mHandler.removeMessages(82);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(82), 0l);
	}
	
	public void kakaoLogout(){
		mIsMsg = true;
		mHandler.removeMessages(83);
		mHandler.sendMessageDelayed(mHandler.obtainMessage(83), 0l);
	}
	
	public void kakaoUnregister(boolean flag){
		mIsMsg = true;
		mHandler.removeMessages(84);
		// The flag travels boxed as the message object.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(84, Boolean.valueOf(flag)), 0l);
	}
	
	/**
	 * Full-size black overlay whose alpha drops one step per fade call.
	 */
	public class FadeView extends View {
        private int mWidth;
        private int mHeight;
        private boolean mFade;
        private final static int MAX_FADE_STEPS = 10;
        private int mFadeSteps = 0;
        private final Paint mFadePaint = new Paint();;
        /**
         * Integer division: 255 / 10 = 25.
         */
        private final static int FADE_ONE_STEP = (255 / MAX_FADE_STEPS);
        
        public FadeView(Context context) {
            super(context);
            mFadePaint.setDither(true);
            // Starts as opaque black.
            mFadePaint.setARGB(255,0,0,0); 
        }
        
        public void clear() {
            mFadePaint.setAlpha(255);
            mFadeSteps = 0;
            invalidate();            
        }        
        
        public void fade() {
            // Steps 0 to 9 give alpha 255, 230, ... 30; within MAX_FADE_STEPS it never reaches 0.
            int alpha = 255 - (mFadeSteps * FADE_ONE_STEP);
            mFadePaint.setAlpha(alpha);
            invalidate();                
            mFadeSteps++;
            // False once the tenth call has been made; nothing here stops further calls from
            // lowering alpha more.
            mFade = mFadeSteps < MAX_FADE_STEPS;
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            // Width and height stay 0 until the first size change, so nothing is drawn before
            // layout.
            canvas.drawRect(0, 0, mWidth, mHeight, mFadePaint);
        }
                
        @Override
        protected void onSizeChanged(int w, int h, int ow, int oh) {
            mWidth = w;
            mHeight = h;
            
            // Restarts the step count but leaves the current paint alpha as it is.
            mFadeSteps = 0;
        }
        
        
    }
	
	
}
