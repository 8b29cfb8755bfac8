package com.callalin.mapleliven.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.VideoView;

import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.MapleLiveStoreInfo;
import com.callalin.mapleliven.gp.Consts;
import com.callalin.mapleliven.gp.CustomKeyboard;
import com.callalin.skyproject.fw.CMEditText;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.fw.CMIMEArguments;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.jni.Natives;

/**
 * Runs numbered UI messages on the handler thread. Overlay views are addressed by fixed ids: 2
 * info, 3 fade, 7 help, 13 web page, 14 chat, 15 relogin, 16 progress, 17 tips, 18 image notice,
 * 20 keyboard, 21 video.
 */
public class ViewController
{
	LinearLayout buildinfol;
	TextView buildinfov;
	ChattingView chatLayOut;

	private Activity						mActivity				= null;
	private MapleLive						mGame					= null;

	public Handler                          mHandler				= null;
	private FadeView 		                mFadeView				= null;
	private ProgressDialog					mDialog					= null;
	private boolean							mDialogShow				= false;
	public  ProgressBar						mProgressbar			= null;
	private	String							mMsg					= null;
	private String 							mConStr					= null;
	private String							mHelpNation				= new String("");
	private int								mActivedView			= 0;
	private boolean							mIsMsg					= false;
	private boolean                         mReloginReload            = true;
	private ImageView[] speakerImageViewArray = null;
	private int 							mNativeMem				= 0;


	ProgressDialog mProgressDialog		= null;
	WebView 		mWebView            = null;
	Button          mWebViewBackBtn     = null;
	Button          mWebViewCloseBtn    = null;
	TextView        mWebViewTextView    = null;

	ImageButton		mWebImageNotiBtn		= null;
	ImageView 		mWebImageNoti			= null;
	Bitmap	 		mWebImageBmp			= null;

	VideoView 		mVideoView				= null;
	Button          mVideoViewSkipBtn		= null;

	ImageButton     mReBtn                  = null;
	ImageButton     mCloseBtn                  = null;


	TextView tipTxt 						= null;
	Button tipBtn0							= null;
	Button tipBtn1							= null;
	GameTip gametip 						= null;


	ImageView speakerCount0					= null;
	ImageView speakerCount1					= null;
	ImageView speakerCount2					= null;

	Dialog mServerDialog					= null;

	/**
	 * Dispatches one message by msg.what. The obj and arg fields must match what each case casts
	 * and reads.
	 */
	@SuppressLint("NewApi")
	public boolean handleMessage( Message msg )
	{
		try
		{
			switch(msg.what)
			{
				case 1:
				{
					int id_LL = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
					LinearLayout pbLayout = (LinearLayout)mActivity.findViewById(id_LL);
					int id_PB =  mActivity.getResources().getIdentifier("MainProgressbar", "id", mActivity.getPackageName());
					mProgressbar = (ProgressBar)mActivity.findViewById(id_PB);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mProgressbar.getLayoutParams();
					// Centres the bar on the point (arg1, arg2). For example, x 400 with a 60 px
					// wide bar gives a left margin of 370. Before the first layout pass the size
					// reads 0, so the margin is the point itself.
					params.leftMargin = msg.arg1 - (mProgressbar.getWidth() >> 1);
					params.topMargin = msg.arg2 - (mProgressbar.getHeight() >> 1);
					mProgressbar.setLayoutParams(params);
					pbLayout.bringToFront();
					pbLayout.setVisibility(View.VISIBLE);
				}
				break;
				case 2:
				{
					int id_LL = mActivity.getResources().getIdentifier("PbLayout", "id", mActivity.getPackageName());
					LinearLayout pbLayout = (LinearLayout)mActivity.findViewById(id_LL);
					pbLayout.setVisibility(View.GONE);
					SetIngFade();
				}
				break;

				case 3:
					// The fade view is created once, under id 3, and reused; clear resets it
					// before each new fade.
					if ( mFadeView == null )
					{
						mFadeView = new FadeView(mActivity);
						mFadeView.setId(3);
						mFadeView.setVisibility(View.GONE);
						AddView(mFadeView);
					}
					mFadeView.clear();
					mFadeView.setVisibility(View.VISIBLE);
					mFadeView.bringToFront();
					break;

				case 4:
					if ( mFadeView != null )
					{
						mFadeView.fade();
						if ( mFadeView.mFade == true )
						{
							// Message 4 reposts itself every 50 ms while mFade stays true,
							// stepping the fade each time. Once mFade is false, SetOffFade ends
							// the loop.
							mHandler.sendMessageDelayed(mHandler.obtainMessage(4), 50);
						}
						else
						{
							SetOffFade();
						}
					}
					break;

				case 5:
					mFadeView.setVisibility(View.GONE);
					UpdateActiveView();
					break;

				case 6:
				{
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
					// Transparent backgrounds make these buttons invisible touch areas over the
					// info image.
					b.getBackground().setAlpha(0);
					b = (Button)l.findViewById(btn2);
					b.setOnTouchListener(buildTouchListener);
					b.getBackground().setAlpha(0);

					buildinfol = (LinearLayout)l.findViewById(buildl);
					buildinfov = (TextView)l.findViewById(buildv);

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
					// The build info background is drawn at alpha 200 of 255.
					buildinfov.getBackground().setAlpha(200);
					// Id 2 lets message 7 find and remove this view.
					l.setId(2);
					AddView(l);
				}
				break;

				case 7:
					removeView(2);
					break;

				case 8:
				{
					// obj must be a Boolean. A null or other type throws on unboxing or cast, and
					// the outer catch absorbs it.
					boolean isautologin = (Boolean) msg.obj;
					mGame.OpenNPALoginView(isautologin);
				}
				break;

				case 9:
				{
					if(Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_NPA_LOGOUTVIEW");
					mGame.OpenNPALogOutView();
				}
				break;

				case 10:
					if(Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_NPA_SHAREVIEW");
					mGame.OpenNpaShareView();
					break;

				// mActivedView records the last dialog or view requested; for codes 35 and 37 it
				// is set even when removing.
				case 11:
					mActivedView = 5;
					mActivity.showDialog(5);
					break;

				case 12:
				{
					// mDialogShow keeps repeated message 12 from stacking wait dialogs; message 13
					// clears it.
					if(mDialogShow == false)
					{
						mActivedView = 6;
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

				case 13:
				{
					if(mDialog != null)
					{
						mDialog.dismiss();
						mDialogShow = false;
						UpdateActiveView();
					}
				}
				break;

				case 14:
				{
					int nativeMem = Natives.UseMemory();
					// The debug view is redrawn only when the native memory figure has changed.
					if (nativeMem != mNativeMem) {
						mNativeMem = nativeMem;
						mGame.mDebugView.postInvalidate();
					}
				}
				break;

				// The activity must implement MapleLiveStoreInfo; otherwise the cast throws and
				// the outer catch absorbs it.
				case 15:
				{
					((MapleLiveStoreInfo) mActivity).startPurchase(msg.arg1
							, msg.arg2
							, (String) msg.obj);
				}
				break;

				case 17:
				{
					// Opening help resets the connection popup text to its default before closing
					// the popup.
					mConStr = "Please Wait...";
					SetOffNetworkConPopup();

					LayoutInflater li = mActivity.getLayoutInflater();
					int idxml = mActivity.getResources().getIdentifier("help","layout", mActivity.getPackageName());
					int navi = mActivity.getResources().getIdentifier("helpnavi","id", mActivity.getPackageName());
					int gallery = mActivity.getResources().getIdentifier("helpgallery","id", mActivity.getPackageName());
					View helpView = li.inflate(idxml, null);

					final GalleryNavigator pager = (GalleryNavigator)helpView.findViewById(navi);
					GalleryForOneFling fling = (GalleryForOneFling)helpView.findViewById(gallery);

					fling.setAdapter(new HelpImageAdapter(mHelpNation));
					pager.setSize(fling.getCount());
					fling.setOnItemSelectedListener(new OnItemSelectedListener()
					{
						public void onItemSelected(AdapterView<?> arg0, View arg1,int position, long id)
						{
							pager.setPosition(position);
							pager.invalidate();
						}
						public void onNothingSelected(AdapterView<?> arg0) {}
					});

					int id_c = mActivity.getResources().getIdentifier("helpoutimage","id", mActivity.getPackageName());
					ImageView closeImage = (ImageView)helpView.findViewById(id_c);
					closeImage.setOnTouchListener(new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View v, MotionEvent event)
						{
							SetOffHelp();
							return true;
						}

					});
					pager.bringToFront();
					helpView.setId(7);
					AddView(helpView);
				}
				break;

				case 18:
				{
					removeView(7);
					Natives.HelpCB(1);
					UpdateActiveView();
				}
				break;

				case 19:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					// Coordinates arrive in the game's 240 dp space and are converted to pixels;
					// true selects the vertical axis.
					cmime.setTextField(PixelFrom240DPByGameSize(im.getX(),false),
					PixelFrom240DPByGameSize(im.getY(),true),
					PixelFrom240DPByGameSize(im.getW(),false),
					PixelFrom240DPByGameSize(im.getH(),true),
					im.getPadType(), im.get_fontSize(), im.get_alignment(),
					im.get_fontTransparent(), im.get_strLength(), im.get_isLengthIsByteCount());
				}
				break;

				case 20:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.setTextFieldText(im.get_text());
				}
				break;

				case 21:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.hidingTextField(im.get_val());
				}
				break;


				case 22:
				{
					CMIME cmime = CMIME.GetInstens();
					cmime.resignTextFieldKeyboard();
				}
				break;

				case 23:
				{
					CMIME cmime = CMIME.GetInstens();
					cmime.removeTextField();
				}
				break;

				case 24:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.setTextView(PixelFrom240DPByGameSize(im.getX(),false),
					PixelFrom240DPByGameSize(im.getY(),true),
					PixelFrom240DPByGameSize(im.getW(),false),
					PixelFrom240DPByGameSize(im.getH(),true),
							im.get_fontSize(), im.get_alignment());
				}
				break;

				case 25:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.setTextViewText(im.get_text());
				}
				break;

				case 26:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					// Unlike messages 19 and 24, these coordinates are passed through unconverted.
					cmime.setLengthViewPos(im.getX(),im.getY(),im.getW(),im.getH());
				}
				break;

				case 27:
				{
					CMIMEArguments im = (CMIMEArguments)msg.obj;
					CMIME cmime = CMIME.GetInstens();
					cmime.hidingTextView(im.get_val());
				}
				break;

				case 28:
				{
					CMIME cmime = CMIME.GetInstens();
					cmime.resignTextViewKeyboard();
				}
				break;

				case 29:
				{
					CMIME cmime = CMIME.GetInstens();
					cmime.removeTextView();
				}
				break;
				case 30:
				{
					String url = (String)msg.obj;
					// If no installed app handles the URL, startActivity throws and the outer
					// catch absorbs it.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					mActivity.startActivity(i);
				}
				break;

				case 31:
				{
					mActivedView = 8;
					// obj becomes the button label and mMsg the text. Confirming dismisses the
					// dialog and then shuts the activity down through CMThread.
					String b = msg.obj.toString();
					AlertDialog dia = new AlertDialog.Builder(mActivity).setMessage(mMsg).setCancelable(false)
							.setPositiveButton(b , new DialogInterface.OnClickListener()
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


				case 34:
					mActivedView = 9;
					mActivity.showDialog(9);
					break;

				case 35:
					mActivedView = 9;
					mActivity.removeDialog(9);
					break;

				case 36:
					mActivedView = 10;
					mActivity.showDialog(10);
					break;

				case 37:
					mActivedView = 10;
					mActivity.removeDialog(10);
					break;

				case 41:
				{

					// Any earlier web panel (id 13) is removed first, so only one exists at a
					// time.
					removeView(13);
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
					mWebViewBackBtn.setGravity(Gravity.CENTER);
					mWebViewCloseBtn.setTextColor(Color.rgb(0,0,0));

					mWebViewCloseBtn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							InputMethodManager keyboard = (InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
							keyboard.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
							closeWebview();
						}
					});
					// Layout sizes come from the screen size minus a 10 px border on each side. At
					// 1280x720, for example, buttons are 126x87 and the page area is 1260x613.
					int btnheight = (MapleLive.m_ScreenHeight-20)/8;
					int btnwidth = (MapleLive.m_ScreenWidth -20)/10;

					LinearLayout.LayoutParams lpTexr = (LinearLayout.LayoutParams)mWebViewTextView.getLayoutParams();
					lpTexr.leftMargin =10;
					lpTexr.topMargin = 10;
					lpTexr.width = MapleLive.m_ScreenWidth - 20;
					lpTexr.height = btnheight;
					mWebViewTextView.setLayoutParams(lpTexr);

					LinearLayout.LayoutParams lpLeftParams = (LinearLayout.LayoutParams)mWebViewBackBtn.getLayoutParams();
					// A negative margin of two button widths pulls the back button left, so it
					// sits beside the close button.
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
							// One progress dialog per page load. Finish, error and either SSL
							// choice dismiss it and clear the field, so the next page start
							// creates a new one. The same field is shared with video loading.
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
						
						// The load stays paused until one of the two buttons calls cancel or
						// proceed on the handler.
						@Override
						public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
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
					setting.setJavaScriptEnabled(true);

					setting.setBuiltInZoomControls(false);
					String url = (String)msg.obj;
					mWebView.loadUrl(url);

					l.setId(13);
					AddView(l);
				}
				break;

				case 42:
				{
					// If the image notice (id 18) already exists, it is only shown again.
					// mWebImageBmp must be set before the first build.
					View w = getView(18);
					if ( w != null )
					{
						w.setVisibility(View.VISIBLE);
						w.bringToFront();
						// Returning here skips the mIsMsg reset at the end of the method.
						return true;
					}

					LayoutInflater li = mActivity.getLayoutInflater();
					int idxml = mActivity.getResources().getIdentifier("webnoti","layout", mActivity.getPackageName());
					int closebtn = mActivity.getResources().getIdentifier("btntitlenotiOut","id", mActivity.getPackageName());
					View l = li.inflate(idxml, null);
					l.setId(18);
					mWebImageNotiBtn = (ImageButton)l.findViewById(closebtn);
					mWebImageNotiBtn.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							removeView(18);
							Natives.CloseWebView();
						}
					});
					int imgnotiimg = mActivity.getResources().getIdentifier("titlenotiimg","id", mActivity.getPackageName());
					mWebImageNoti = (ImageView)l.findViewById(imgnotiimg);
					mWebImageNoti.setImageBitmap(mWebImageBmp);

					// Pops in over 100 ms, fading from transparent and scaling from 10% about its
					// centre.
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

				case 44:
				{

					int idxml = mActivity.getResources().getIdentifier("videoview","layout", mActivity.getPackageName());
					int videoId = mActivity.getResources().getIdentifier("movieview","id", mActivity.getPackageName());
					int skipbtnId = mActivity.getResources().getIdentifier("buttonskip","id", mActivity.getPackageName());

					View l = mActivity.getLayoutInflater().inflate(idxml, null);

					l.setId(21);

					mVideoView = (VideoView)l.findViewById(videoId);
					mVideoViewSkipBtn = (Button)l.findViewById(skipbtnId);
					mVideoViewSkipBtn.setText("SKIP");
					mVideoViewSkipBtn.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
					mVideoViewSkipBtn.setTextSize(20);
					mVideoViewSkipBtn.setGravity(Gravity.CENTER);
					mVideoViewSkipBtn.setTextColor(Color.rgb(255, 255, 255));

					mVideoViewSkipBtn.getBackground().setAlpha(0);
					// The skip button stays hidden until the video is prepared, and is hidden
					// again on skip, completion or error.
					mVideoViewSkipBtn.setVisibility(View.INVISIBLE);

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

					// Video state runs 0 while loading, 1 once playback starts, 2 on completion or
					// skip, and -1 on error.
					SetVideoViewState(0);
					// Puts the video surface above other surfaces in the window so it is not
					// covered by the game view.
					mVideoView.setZOrderMediaOverlay(true);
					mVideoView.setVideoPath((String)msg.obj);
					mVideoView.requestFocus();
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
									// does not also call the completion listener.
									return true;
								}
							}
					);

					AddView(l);
				}
				break;

				case 49:
				{
					// The chat view (id 14) is built once and then only shown and updated, so the
					// ChattingView in chatLayOut persists between openings.
					View ChatView = getView(14);
					if ( ChatView != null )
					{

						ChatView.setVisibility(View.VISIBLE);
						ChatView.bringToFront();
						int idET = mActivity.getResources().getIdentifier("ed_msg", "id", mActivity.getPackageName());
						((CMEditText)mActivity.findViewById(idET)).requestFocus();
						((CMEditText)mActivity.findViewById(idET)).setCursorVisible(true);

						chatLayOut.chattingViewDown();

						// arg1 == 1 shows the channel tab. arg2 == 1 marks a dungeon and shows the
						// party tab, whose art depends on whether party chat is active and on the
						// language code.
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
								// When leaving a dungeon while the party tab is active, the chat
								// switches to type 0 before the party tab is hidden.
								chatLayOut.changeType(0);
							}
							chatLayOut.partyTabLayout.setVisibility(View.GONE);
						}


					}
					else
					{

						int idxml = mActivity.getResources().getIdentifier("chatting","layout", mActivity.getPackageName());
						mActivity.getResources().getIdentifier("ed_msg","id", mActivity.getPackageName());

						View l = mActivity.getLayoutInflater().inflate(idxml, null);
						l.setId(14);
						AddView(l);

						// The native side is told the chat view is open; message 52 tells it the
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

				case 52:
				{

					if(mServerDialog!=null && mServerDialog.isShowing()){
						mServerDialog.hide();
					}
					View ChatView = getView(14);
					// Native code is told the chat view is closed even when no chat view exists.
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

				case 53:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					Consts.ChatMessageType msgType = imeArg.getChat_msgType();
					View ChatView = getView(14);
					if ( ChatView != null ){
						if(ChattingView.isGeneral){
							chatLayOut.addText(imeArg.getSendUser(),imeArg.getChat_message(),msgType,imeArg.getMsgFrom(),imeArg.getIcon());

						}
						if(ChattingView.isScreat){
							// Routing rules: the general and all tabs take every message. The
							// secret, party and guild tabs take only their own type, plus ALL type
							// messages when allChatOnOff is set.
							if(msgType == Consts.ChatMessageType.SECREAT || (msgType == Consts.ChatMessageType.ALL && chatLayOut.allChatOnOff)){
								chatLayOut.addText(imeArg.getSendUser(),imeArg.getChat_message(),msgType,imeArg.getMsgFrom(),imeArg.getIcon());
							}
						}


						if(ChattingView.isParty){
							if(msgType == Consts.ChatMessageType.PARTY || (msgType == Consts.ChatMessageType.ALL && chatLayOut.allChatOnOff)) {
								chatLayOut.addText(imeArg.getSendUser(), imeArg.getChat_message(), msgType, imeArg.getMsgFrom(), imeArg.getIcon());
							}
						}


						if(ChattingView.isGuild){
							if(msgType == Consts.ChatMessageType.GUILD || (msgType == Consts.ChatMessageType.ALL && chatLayOut.allChatOnOff)){
								chatLayOut.addText(imeArg.getSendUser(),imeArg.getChat_message(),msgType,imeArg.getMsgFrom(),imeArg.getIcon());
							}
						}

						if(ChattingView.isAll){
							chatLayOut.addText(imeArg.getSendUser(),imeArg.getChat_message(),msgType,imeArg.getMsgFrom(),imeArg.getIcon());

						}
					}

					// containMessage runs for every message, whether or not the chat view exists
					// or any tab accepted it.
					chatLayOut.containMessage(imeArg.getSendUser(),imeArg.getChat_message(),msgType,msgType,imeArg.getMsgFrom(),imeArg.getIcon());
				}
				break;

				// Codes 54 and 55 are accepted without action, so they return true instead of
				// falling to default.
				case 54:
				case 55:
				break;

				case 56:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					View ChatView = getView(14);
					// When the secret tab is active, the speaker icon is hidden and the target
					// shows as "@nick" in the option text.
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

				case 57:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					View ChatView = getView(14);

					chatLayOut.guildName = null;

					chatLayOut.guildState = -1;
					chatLayOut.guildState = imeArg.getGuildState();
					chatLayOut.guildName = imeArg.getGuildName();

					// Guild state 0 or 3 hides the guild tab. If that tab is active, the chat
					// falls back to type 0.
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

				case 58:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;

					View ChatView = getView(14);

					int channelName = mActivity.getResources().getIdentifier("txt_chanel_Name", "id", mActivity.getPackageName());
					TextView chaName = (TextView)ChatView.findViewById(channelName);
					chaName.setText(imeArg.getChanelName());

					if(chatLayOut != null){

						// A system notice is posted when the channel differs from the stored one.
						// The comparison has to happen before the stored name is overwritten
						// below.
						if(imeArg.getChanelName().equals(chatLayOut.chanelName)){
							if (chatLayOut.chanelName == null){
								receivedMessage("SYSTEM",Natives.GetSystemMsg(33),Consts.ChatMessageType.GENERAL,Consts.ChatMessageType.SYSTEM, Consts.ChatIconType.Ci_0);
							}
						}else{
							receivedMessage("SYSTEM",Natives.GetSystemMsg(33),Consts.ChatMessageType.GENERAL,Consts.ChatMessageType.SYSTEM, Consts.ChatIconType.Ci_0);
						}
					}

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




				case 59: {
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					View ChatView = getView(14);
					int titleBoxId = mActivity.getResources().getIdentifier("layout_options", "id",mActivity.getPackageName());

					if (ChattingView.isAll){
						LinearLayout nameBox = (LinearLayout) ChatView.findViewById(titleBoxId);
						// Digit views from the previous count are removed first so repeated
						// updates do not pile up in the options row.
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

						// The speaker count is drawn as one digit image per place. For example, 7
						// gives one view, 42 gives "4" then "2", and 357 gives three views. Counts
						// of 1000 or more add no digits.
						if(imeArg.getSpeakerCount()<10){
							speakerCount0 = new ImageView(mActivity);
							LayoutParams params0 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
							params0.setMargins(-1, 7,0,0);
							// Digit size is 14x18 dp scaled by density. For example, at
							// scaleDensity 1.5 it is 21x27 px.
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
							// In the three-digit case speakerCount2 holds the hundreds, so it is
							// added first to sit leftmost; speakerCount0 holds the units.
							nameBox.addView(speakerCount2);
							nameBox.addView(speakerCount1);
							nameBox.addView(speakerCount0);
						}
					}



					if (chatLayOut != null){

						// The speaker count is kept on the chat layout for later use. Without a
						// chat layout, a count of 0 hides the all tab instead.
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

				case 60: {
					// Message 60 expects the chat view to exist.
					LinearLayout nameBox = (LinearLayout) getView(14).findViewById(mActivity.getResources().getIdentifier("layout_options", "id", mActivity.getPackageName()));
					if(speakerImageViewArray!=null){
						// Removes exactly the digit views recorded by the last message 59,
						// whichever of the one, two or three digit layouts that was.
						for(int i=0; i<speakerImageViewArray.length;i++){
							nameBox.removeView(speakerImageViewArray[i]);
						}
					}
				}
				break;

				case 61:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;

					if (chatLayOut != null){

						chatLayOut.rowCount = imeArg.getChannelCount();

						chatLayOut.totalCount = imeArg.getChannelTotalCount();

						chatLayOut.channelName = imeArg.getChanelNameList();

						chatLayOut.peopleChannel = imeArg.getPeoPleChannel();
						// Page count is the ceiling of total channels over rows per request. For
						// example, 23 channels at 10 rows gives 2.3, which rounds up to 3 pages.
						// The prev/next buttons below wrap around using this value.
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

					LinearLayout separated =(LinearLayout)getView(14).findViewById(mActivity.getResources().getIdentifier("chat_layOut", "id", mActivity.getPackageName()));

					View serverlistLayout;

					// Child 3 of chat_layOut is the channel list panel. It is reused when present;
					// otherwise a new one is inflated here and appended at the end of this case.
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
					// Height 0 with weight 0.91 lets the list frame take its share of the vertical
					// space from the weights of its siblings.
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



                    // The search box is prefilled with system message 7.
                    searchChannelName.setText(Natives.GetSystemMsg(7));

                    chanellSearchButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Searching joins the typed channel name and returns the chat to type
                            // 0.
                            Natives.changeChannel(String.valueOf(searchChannelName.getText()));
                            chatLayOut.changeType(0);
                        }
                    });


					channelPrevious.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {

							if ( chatLayOut.pageCount > 0 ){
								chatLayOut.pageCount--;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount );
							}
							else{
								// Going back from page 0 wraps to the last page. When totalPage is
								// 0, this requests page -1.
								chatLayOut.pageCount = chatLayOut.totalPage-1;
								Natives.getChanelList(chatLayOut.requestRowCount, chatLayOut.pageCount );
							}
						}
					});

					channelNext.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View arg0) {
							// Going forward past the last page wraps to page 0. Either way a fresh
							// list is requested from native code, which answers with another
							// message 61.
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

						int totalServer = chatLayOut.serverList.length;

						for(int iServer = 0; iServer < totalServer; iServer++){

							FrameLayout serverItem = new FrameLayout(mActivity);
							final int serverIdx = iServer;
							LayoutParams serverLayout  = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

							serverLayout.gravity = Gravity.CENTER;
							// Converts 30 dp to pixels with rounding. For example, scaleDensity
							// 1.5 gives (int)45.5 = 45.
							int height_30 = (int) (30.0f * MapleLive.scaleDensity + 0.5);

							serverLayout.height = height_30;
							serverItem.setLayoutParams(serverLayout);

							TextView serverText = new TextView(mActivity);
							ImageButton serverButton = new ImageButton(mActivity);
							LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
							params.gravity = Gravity.CENTER;
							serverText.setLayoutParams(params);
							serverText.setTextSize(10);

							serverText.setText(Natives.GetSystemMsg(29)+" "+iServer);
							serverText.setGravity(Gravity.CENTER);
							serverText.setTextColor(mActivity.getResources().getColor(mActivity.getResources().getIdentifier("meMsgColor", "color", mActivity.getPackageName())));


							LayoutParams serverImageParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

							// Server list entries are "host:port". Index 0 of the split is
							// compared with currentServerName and index 1 with currentPortName,
							// and the matching server gets the "on" art.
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

									// Tapping the server already in use does nothing.
									if(chatLayOut.serverList[serverIdx].split(":")[0].equals(chatLayOut.currentServerName) && chatLayOut.serverList[serverIdx].split(":")[1].equals(chatLayOut.currentPortName)){
										return;
									}
									// The server dialog is created once and reused; only its
									// content view is rebuilt on each tap.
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
										public void onClick(View arg0) {
											// Switching server resets paging to page 0 and hides
											// the chat view.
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
					for(int i = startIndex; i < chatLayOut.requestRowCount; i++ ){

						TableRow channelRow = null;


						// Slot i lives in table row i/5, column i%5. For example, slot 12 is row
						// 2, column 2. Only slots 0 to 49 map to a row, so requestRowCount is
						// expected to stay within 50.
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

						// Slots past rowCount are hidden rather than removed, so the grid keeps
						// its shape and the next page can reuse them.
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

							// Crowd level comes from the player count: under 10 uses the light
							// art, 10 to 29 the busy art, and 30 or more the full art. Each label
							// image carries the language code suffix.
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
					// While the channel list is shown, children 1 and 2 of chat_layOut are hidden.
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

				case 63:
				{

					// Skipped while mActivedView is 15. Otherwise an existing relogin view (id 15)
					// is brought back instead of being rebuilt.
					if ( mActivedView != 15 )
					{
						View relogin = getView( 15);
						if ( relogin != null )
						{
							if(Natives.GetUseMultiLanguage())
							{
								int idxml = mActivity.getResources().getIdentifier("relogin","layout", mActivity.getPackageName());
								View re = mActivity.getLayoutInflater().inflate(idxml, null);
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
							// Returning here skips the mIsMsg reset at the end of the method.
							return true;
						}
						else
						{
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
							mReBtn.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// The relogin panel is removed right after native code is
									// asked to reconnect.
									Natives.ReConnectLogin();
									removeView(15);
								}
							});
							mCloseBtn = (ImageButton)re.findViewById(closeBtn);
							mCloseBtn.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// Closing finishes the activity instead of only removing the
									// panel.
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

							re.setId(15);
							AddView(re);
						}
					}


				}
				break;

				case 64:
				{
					removeView(15);
				}
				break;

				case 65:
				{
					if ( mActivedView != 16 )
					{
						View w = getView(16);
						if ( w != null )
						{
							w.setVisibility(View.VISIBLE);
							w.bringToFront();
							// An existing progress overlay (id 16) is shown again rather than
							// inflated a second time; this return also skips the mIsMsg reset.
							return true;
						}

						int idxml = mActivity.getResources().getIdentifier("progressbar","layout", mActivity.getPackageName());
						View re = mActivity.getLayoutInflater().inflate(idxml, null);

						re.setId(16);
						AddView(re);
					}


				}
				break;

				case 66:
				{
					removeView(16);
				}
				break;

				case 82:
				{
					mGame.kakaoLogin();
				}
				break;

				case 83:
				{
					mGame.kakaoLogout();
				}
				break;

				case 84:
				{
					boolean isautologin = (Boolean) msg.obj;
					mGame.kakaoUnregister(isautologin);
				}
				break;

				case 85:
				{
					mGame.GetFriend();
				}
				break;
				case 86:
				{
					String inviteInfo = (String) msg.obj;
					mGame.sendInviteLinkMessage(inviteInfo);
				}
				break;

				case 87:
				{
					String apMsg = (String) msg.obj;
					mGame.Connect(apMsg);
				}
				break;

				case 97:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", "MSG_LINKTOMARKET  "+mActivity.getPackageName());}
					((MapleLiveStoreInfo) mActivity).CallMarketLink();
				}
				break;

				case 88:
				{
					mGame.NPAUnregisterServer();
				}
				break;

				case 89:
				{
					mGame.NPARecoverUser();
				}
				break;

				case 75:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_BANNERVIEW");}
					mGame.OpenNpaStartBannerView();
				}
				break;

				case 76:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_BANNERVIEW");}
					mGame.OpenNpaEndBannerView();
				}
				break;

				case 77:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_NOTICEVIEW");}
					mGame.OpenNpaNoticeView();
				}
				break;

				case 78:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_FAQ");}
					mGame.OpenNPAFAQ();
				}
				break;

				case 79:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_CUSTOMERCENTER");}
					mGame.OpenNPACustomerService();
				}
				break;

				case 80:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", " MSG_NPA_COUPON");}
					mGame.OpenNPACoupon();
				}
				break;

				case 81:
				{
					mGame.OpenDownloadPage();
				}
				break;


				case 90:
				{
					View ChatView = getView(14);
					if(ChatView !=null){



						// Chat state is reset to defaults: selection, guild, history buffers and
						// line counts are cleared, and only the general tab is flagged active.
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

				case 91:
				{

					((MapleLiveStoreInfo) mActivity).consumePurchase(msg.arg1);
				}
				break;


				case 93:
					((MapleLiveStoreInfo) mActivity).AlreadyPurchaseItems();
					break;

				case 95:
				{
					((MapleLiveStoreInfo) mActivity).consumePurchasePID((String) msg.obj);
				}
				break;

				case 98:
				{
					mGame.OpenNPAShowTerms();
				}
				break;

				case 99:
				{
					if (Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_TITLE_LOGIN");

					mGame.OpenNPATitleLogin();
				}
				break;

				case 100:
				{
					if (Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_TITLE_BASE_PLATE");

					mGame.OpenNPATitleBasePlate();
				}
				break;

				case 157:
				{
					if (Natives.GetIsCheat())
						Log.v("MapleLive", " MSG_NPA_COUPON");

					boolean isPush = (Boolean) msg.obj;
					mGame.OpenNPAPushSetting(isPush);
				}
				break;

				case 155:
				{
					ChattingReloadResource();
				}
				break;

				case 156:
				{
					ReloginReloadResource();
				}
				break;

				case 101:
				{
					if(Natives.GetIsCheat()){
						Log.v("MapleLive", "MSG_RequestProductPricesSTART");}
					((MapleLiveStoreInfo) mActivity).RequestProductPrices();
				}
				break;

				case 133:
				{
					mGame.OpenNPAresolveAlreadyLoginedUserView();
				}
				break;

				case 125:
				{
					mGame.CheckNPAConnectioin();
				}
				break;

				case 176:
				{
					mGame.GetVersionInfoToCDN();
				}
				break;

				case 103:
				{
					mGame.TSI_Login();
				}
				break;
				case 104:
				{
					mGame.TSI_Logout();
				}
				break;
				// CMIMEArguments carries the fields for every SDK call; each case reads only the
				// ones it passes on.
				case 134:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TSI_Pay(	imeArg.m_TSI_PAY_pid ,	imeArg.m_TSI_PAY_candycount,	imeArg.m_TSI_PAY_orderSerial,
							imeArg.m_TSI_PAY_price,	imeArg.m_TSI_PAY_callbackUrl,	imeArg.m_TSI_PAY_pItemID,
							imeArg.m_TSI_PAY_poid,	imeArg.m_TSI_PAY_cusinfo,		imeArg.m_TSI_PAY_hzf,
							imeArg.m_TSI_PAY_chUID);
				}
				break;
				case 135:
				{
					mGame.TSI_Exit();
				}
				break;
				case 136:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TSI_SubmitRoleData(imeArg.m_TSI_type, imeArg.m_TSI_UID,imeArg.m_TSI_UserName, imeArg.m_TSI_Level, imeArg.m_TSI_ServerTime);
				}
				break;

				case 137:
				{
					mGame.TSI_ShowFloatToolBar();
				}
				break;

				case 138:
				{
					mGame.TSI_HideFloatToolBar();
				}
				break;

				case 139:
				{
					mGame.TSI_AntiAddictionQuery();
				}
				break;

				case 140:
				{
					mGame.TSI_EnterSdkBBS();
				}
				break;

				case 141:
				{
					mGame.TSI_EnterUserCenter();
				}
				break;

				case 177:
				{
					mGame.TSI_UserFeedBack();
				}
				break;

				case 143:
				{
					String UserAge = (String) msg.obj;
					mGame.TSI_UpdateUserInfo(UserAge);
				}
				break;

				case 144:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Login(imeArg.m_TUNE_SDK_userId);
				}
				break;

				case 145:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Registration(imeArg.m_TUNE_SDK_userId);
				}
				break;

				case 146:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Tutorial_Complete(imeArg.m_TUNE_SDK_userId);
				}
				break;

				case 147:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Level(imeArg.m_TUNE_SDK_userId,imeArg.m_TUNE_SDK_level);
				}
				break;

				case 148:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_EventId(imeArg.m_TUNE_SDK_eventId);
				}
				break;

				case 149:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TuneSDK_Event_Purchase(imeArg.m_TUNE_SDK_userId, imeArg.m_TUNE_SDK_Revenue, imeArg.m_TUNE_SDK_CurrencyCode, imeArg.m_TUNE_SDK_AdvertiserRefId);
				}
				break;

				case 150:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.Facebook_Event_Purchase(imeArg.m_FACEBOOK_SDK_Price, imeArg.m_FACEBOOK_SDK_CurrencyCode);
				}
				break;

				case 151:
				{
					mGame.Facebook_Event_Login();
				}
				break;

				case 152:
				{
					mGame.Facebook_Event_Registration();
				}
				break;

				case 153:
				{
					mGame.Facebook_Event_Tutorial_Complete();
				}
				break;

				case 154:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.Facebook_Event_Achieved_Level(imeArg.m_FACEBOOK_SDK_Level);
				}
				break;

				case 126:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalytics_SendScreen(imeArg.m_AnalyticsScreen);
				}
				break;

				case 127:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalytics_SendEvent(imeArg.m_AnalyticsCategory, imeArg.m_AnalyticsAction, imeArg.m_AnalyticsLabel, imeArg.m_AnalyticsValue);
				}
				break;

				case 128:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalytics_SendEcommerceItem(imeArg.m_AnalyticsTransactionID, imeArg.m_AnalyticsName, imeArg.m_AnalyticsSku, imeArg.m_AnalyticsCategory, imeArg.m_AnalyticsPrice, imeArg.m_AnalyticsQuantity, imeArg.m_AnalyticsCurrencyCode);
				}
				break;

				case 174:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalyticsTha_SendScreen(imeArg.m_AnalyticsScreen);
				}
				break;

				case 175:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.GoogleAnalyticsTha_SendEvent(imeArg.m_AnalyticsCategory, imeArg.m_AnalyticsAction, imeArg.m_AnalyticsLabel, imeArg.m_AnalyticsValue);
				}
				break;

				case 129:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.AppsFlyer_SendScreen(imeArg.m_AnalyticsScreen);
				}
				break;

				case 130:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.AppsFlyer_SendEvent(imeArg.m_AnalyticsAction, imeArg.m_AnalyticsLabel);
				}
				break;

				case 131:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.AppsFlyer_SendEcommerceItem(imeArg.m_AnalyticsPrice, imeArg.m_AnalyticsCurrencyCode);
				}
				break;

				case 171:
				{
					mGame.AppsFlyer_SendLogin();
				}
				break;

				case 172:
				{
					mGame.AppsFlyer_SendTutorialComplete();
				}
				break;

				case 173:
				{
					mGame.AppsFlyer_SendReachLevel(msg.arg1);
				}
				break;

				case 132:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.CallJoyMobee(imeArg.m_JoyMobee_Service_Code, imeArg.m_JoyMobee_Service_Region);
				}
				break;

				case 105:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_SetAccount(imeArg.m_TAD_accountID, imeArg.m_TAD_accountName, imeArg.m_TAD_lev);
				}
				break;

				case 106:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnChargeRequest(imeArg.m_TAD_orderID,imeArg.m_TAD_iapID, imeArg.m_TAD_currencyAmount, imeArg.m_TAD_currencyType, imeArg.m_TAD_virtualCurrencyAmount,imeArg.m_TAD_paymentType);
				}
				break;

				case 107:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnChargeSuccess(imeArg.m_TAD_orderID);
				}
				break;

				case 108:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnReward(imeArg.m_TAD_virtualCurrencyAmount, imeArg.m_TAD_reason);
				}
				break;

				case 109:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnPurchase(imeArg.m_TAD_itemName, imeArg.m_TAD_itemNum, imeArg.m_TAD_itemPrice);
				}
				break;

				case 110:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnUse(imeArg.m_TAD_itemName, imeArg.m_TAD_itemNum);
				}
				break;

				case 111:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnBegin(imeArg.m_TAD_missionID);
				}
				break;

				case 112:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnCompleted(imeArg.m_TAD_missionID);
				}
				break;

				case 113:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnFailed(imeArg.m_TAD_missionID, imeArg.m_TAD_cause);
				}
				break;

				case 114:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingData_OnEvent(imeArg.m_TAD_event, imeArg.m_TAD_value);
				}
				break;

				case 115:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnRegister(imeArg.m_TAD_account);
				}
				break;

				case 117:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnLogin(imeArg.m_TAD_userID);
				}
				break;

				case 118:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnPlaceOrder(imeArg.m_TAD_orderID,imeArg.m_TAD_total,imeArg.m_TAD_currencyType,imeArg.m_TAD_itemCategory,imeArg.m_TAD_itemName,imeArg.m_TAD_unitPrice,imeArg.m_TAD_Count,imeArg.m_TAD_account);
				}
				break;

				case 119:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnOrderPaySucc(imeArg.m_TAD_account,imeArg.m_TAD_orderID,imeArg.m_TAD_amount,imeArg.m_TAD_currencyType,imeArg.m_TAD_payType);
				}
				break;

				case 120:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnCreateRole(imeArg.m_TAD_name);
				}
				break;

				case 121:
				{
					CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
					mGame.TalkingDataAppCpa_OnPay(imeArg.m_TAD_account,imeArg.m_TAD_orderID,imeArg.m_TAD_amount,imeArg.m_TAD_currencyType,imeArg.m_TAD_payType);
				}
				break;

				case 116:
				{
					// The help nation is copied only when it changes. A null obj makes the String
					// copy throw, which the outer catch absorbs.
					if(!mHelpNation.equals( msg.obj)){

						mHelpNation = null;
						mHelpNation = new String((String )msg.obj);
					}


					// With a delay of 0 the help screen is queued behind pending messages. Message
					// 17 reads mHelpNation, not its own obj.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(17,mHelpNation),0);
				}
				break;

				case 67:
				{
					if ( mActivedView != 17 )
					{
						View w = getView(17);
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
						// Nation code 2 uses text size 15, and this is applied again after every
						// tip change.
						if (Natives.GetNationCode() == 2)
							tipTxt.setTextSize(15);
						// gametip must be assigned before message 67 arrives; message 68 clears
						// it.
						tipTxt.setText(gametip.GetTip());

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

						view.setId(17);
						AddView(view);
					}
			}
			break;

			case 68:
			{
				// Tip references are dropped before the view is removed, and native code is told
				// once the loading view is gone.
				gametip = null;
				tipBtn0 = null;
				tipBtn1 = null;
				removeView(17);
				Natives.LoadingViewClosed();
			}
			break;

			case 69:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				int idxml = mActivity.getResources().getIdentifier("keyboardViewLayOut","id", mActivity.getPackageName());
				FrameLayout kbLayout = (FrameLayout)mActivity.findViewById(idxml);

				ImageView blankImage = new ImageView(mActivity);
				LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

				// The key highlight is placed with the raw x, y, w, h from the argument, without
				// the 240 dp conversion.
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

			case 71:
			{
				int idxml = mActivity.getResources().getIdentifier("keyboard","layout", mActivity.getPackageName());
				View lo	= mActivity.getLayoutInflater().inflate(idxml, null);
				lo.setId(20);
				AddView(lo);

				idxml = mActivity.getResources().getIdentifier("keyboardview", "id", mActivity.getPackageName() );
				int xmlKo = mActivity.getResources().getIdentifier("ko_keyboard","xml", mActivity.getPackageName());
				int xmlEn = mActivity.getResources().getIdentifier("lang", "raw", mActivity.getPackageName());
				int xmlSym = mActivity.getResources().getIdentifier("etc_keyboard", "xml", mActivity.getPackageName());

				// The English and symbol layouts are opened as raw resource streams and handed to
				// CustomKeyboard.
				CustomKeyboard customKeyboard = new CustomKeyboard(mActivity,
						idxml, xmlKo, mActivity.getResources().openRawResource(xmlEn), mActivity.getBaseContext(), mActivity.getResources().openRawResource(xmlSym));

				CMIME cime = CMIME.GetInstens();

				// The custom keyboard is bound to CMIME's EditText1, which must already exist.
				customKeyboard.registerEditText(cime.EditText1.getId());
			}
			break;

			case 72:
			{

				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				CMIME cmime = CMIME.GetInstens();
				// Touch coordinates are converted from 240 dp space like the text field ones.
				cmime.showKeyboardforce(PixelFrom240DPByGameSize(imeArg.getTouchX(),false),PixelFrom240DPByGameSize(imeArg.getTouchY(),true));

			}
			break;
			case 73:
			{
				// arg2 of 1 or 0 sets the dungeon flag; any other value leaves it as it is.
				if(msg.arg2 == 1){
					chatLayOut.isDungeon = true;
				}else if(msg.arg2 == 0){
					chatLayOut.isDungeon = false;
				}

				chatLayOut.changeType(msg.arg1);

			}
			break;

			case 74:
			{
				if(Natives.GetIsCheat()){
					Log.v("MapleLive", "MSG_ADFRESCA_EVENT : msg.arg1 = " + msg.arg1 +", "+ msg.arg2);
				}
			}
			break;

			case 158:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.Playpark_UseSandbox(imeArg.m_PLAYPARK_IsSandbox);
			}
			break;

			case 159:
			{
				mGame.Playpark_Login(msg.arg1);
			}
			break;

			case 160:
			{
				mGame.Playpark_AutoLogin();
			}
			break;

			case 161:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.Playpark_RequestGameToken(imeArg.m_PLAYPARK_gamePartnerCode);
			}
			break;

			case 162:
			{
				mGame.Playpark_Logout();
			}
			break;

			case 163:
			{
				mGame.Playpark_BindAccount();
			}
			break;

			case 164:
			{
				String locale = (String) msg.obj;
				mGame.SetNPALocale(locale);
			}
			break;

			case 165:
			{
				mGame.TestDeltaEvent();
			}
			break;

			case 166:
			{
				mGame.ClientDeviceEvent();
			}
			break;

			case 167:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.SimpleDeltaEvent(imeArg.m_DDNA_eventName);
			}
			break;

			case 168:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.Int1DeltaEvent(imeArg.m_DDNA_eventName, imeArg.m_DDNA_param1Name, imeArg.m_DDNA_int1Val);
			}
			break;

			case 169:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.String1DeltaEvent(imeArg.m_DDNA_eventName, imeArg.m_DDNA_param1Name, imeArg.m_DDNA_str1Val);
			}
			break;

			case 170:
			{
				CMIMEArguments imeArg = (CMIMEArguments)msg.obj;
				mGame.String2DeltaEvent(imeArg.m_DDNA_eventName, imeArg.m_DDNA_param1Name, imeArg.m_DDNA_str1Val, imeArg.m_DDNA_param2Name, imeArg.m_DDNA_str2Val);
			}
			break;

			// Only unknown codes return false. Every handled code returns true, including ones
			// that fail.
			default:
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

}
