/*
 * Shows a consent page in a dialog that cannot be cancelled by touch or back, loading the given
 * URL into a WebView that is sized to a share of the screen on every resume. Agreeing copies the
 * stored new-version flag into the old-version flag and dismisses the dialog. It then either opens
 * a PermissShowDialog for one app and channel pairing, or calls the callback's agree and starts
 * the game directly. Refusing opens a confirmation AlertDialog whose confirm button calls refuse
 * and ends the process. With diff set, the agree and refuse buttons are hidden and the close
 * button is shown, so the dialog only displays the page.
 */
package com.data.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.util.PreferencesUtils;

import java.util.ArrayList;

@SuppressLint({ "NewApi", "ValidFragment" })
public class PermissDialogFragment extends DialogFragment
{
	private static final int SHOW_DATA = 0X234;
	
	// Selector values for getOsResulation; any value other than WIDTHPIX yields the height.
	private final static int WIDTHPIX = 1001;
	private final static int HEIGHTPIX = 1002;
	
	
	// Set in onCreateView; onResume, InitViewId and the click listeners all read it, so none of
	// them may run before the view is created.
	private Activity fragmentActivity;
	private int showPageIndex = 0;
	
	private ArrayList<String> contentList = new ArrayList<String>();
	
	private WebView permissContentWebview;
	private ImageView btnAgree,btnRefuse;
	private TextView permissTitleTv;
	private TextView tvPageNum;
	private ImageView imgPreious,imgNext;
	
	private ImageButton close_dialog;
	
	// When true, initDlgView switches the dialog to view-only mode.
	private boolean diff = false;
	
	// Page shown in the WebView; null or empty leaves the WebView blank.
	private String PermissUrl;
	// Framework constructor; leaves displayCallback and PermissUrl null.
	public PermissDialogFragment()
	{
	}
	@SuppressLint("ValidFragment")
	public PermissDialogFragment(IDisplayCallback displayCallback,String PermissUrl)
	{
		this.displayCallback = displayCallback;
		this.PermissUrl = PermissUrl;
	}
	@SuppressLint("ValidFragment")
	public PermissDialogFragment(String PermissUrl,boolean diff)
	{
		this.PermissUrl = PermissUrl;
		this.diff = diff;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A copy restored with a recreated activity has lost its callback and URL, so it closes;
		// the recreated game asks for consent again.
		if (savedInstanceState != null) dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		// Must run before the dialog gets its content, which happens after onCreateView returns.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With both cancel paths off, the user leaves only through a button; the key listener
		// below also consumes back.
		getDialog().setCancelable(false);
		getDialog().setCanceledOnTouchOutside(false);

		WindowManager.LayoutParams layoutParams = getDialog().getWindow()
				.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		// Initial size only; onResume replaces it with screen-proportional dimensions.
		getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		getDialog().getWindow().setAttributes(layoutParams);

		fragmentActivity = getActivity();
		// Layout and view ids are looked up by name in the host package at runtime; a missing name
		// gives id 0, and inflating id 0 throws.
		int GalraraLayout = getResources().getIdentifier(
				"galrara_pemiss_main", "layout",
				fragmentActivity.getPackageName());
		View view = inflater.inflate(GalraraLayout, container, false);
		Log.e("shoupermiss", "private start success");
		initDlgView(view);

		initClick();

		getDialog().setOnKeyListener(													//dialog的按键监听
				new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
										 KeyEvent event) {
						// Back steps through the WebView history when possible and is always
						// consumed, so it never closes the dialog.
						if ((keyCode == KeyEvent.KEYCODE_BACK)) {							//监听对应键盘按钮
							if(permissContentWebview.canGoBack()){
								permissContentWebview.goBack();
							}
							return true;
						} else {
							return false;
						}
					}
				});
		return view;
	}

	// Resolves a view id by name; returns 0 when no such id exists, and findViewById then returns
	// null.
	private int InitViewId(String IdString)
	{
		return getResources().getIdentifier(IdString, "id",fragmentActivity.getPackageName());
	}


	@Override
	public void onResume()
	{
		super.onResume();

		// Example: a 1080x2340 portrait screen gives 1058x1638 (0.98 and 0.7 of width and height);
		// in landscape, 2340x1080 gives 1638x810 (0.7 and 0.75).
		if (isScreenOriatationPortrait(fragmentActivity)) {
			getDialog()
					.getWindow()
					.setLayout((int) (0.98 * getOsResulation(fragmentActivity,WIDTHPIX)),
							(int) (0.7 * getOsResulation(fragmentActivity,HEIGHTPIX)));
		}
		else
		{
			getDialog().getWindow().setLayout(
					(int) (0.7 * getOsResulation(fragmentActivity, WIDTHPIX)),
					(int) (0.75 * getOsResulation(fragmentActivity, HEIGHTPIX)));

		}
	}

	public static boolean isScreenOriatationPortrait(Activity context)
	{
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	// Reads the default display's metrics on every call, so the result follows the current
	// orientation; returns the width for WIDTHPIX and the height otherwise.
	public int getOsResulation(Activity context, int dimension)
	{
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics displaysMetrics = new DisplayMetrics();
		display.getMetrics(displaysMetrics);

		int height = displaysMetrics.heightPixels;
		int width = displaysMetrics.widthPixels;

		if (dimension == WIDTHPIX)
			return width;

		return height;
	}

	// Non-null only when the callback constructor was used; the agree and refuse paths call it
	// without a check.
	IDisplayCallback displayCallback;

	@SuppressLint("NewApi") private GestureDetector mGestureDetector;
	private static final int FLING_MIN_DISTANCE = 200; 								//触碰最短距离
	private static final int FLING_MIN_VELOCITY = 0; 										//触碰最小速度
	private void initDlgView(View view)
	{
		permissTitleTv = (TextView)view.findViewById(InitViewId("tvPermissTitle"));
		btnRefuse = (ImageView)view.findViewById(InitViewId("btnRefuse"));
		btnAgree = (ImageView)view.findViewById(InitViewId("btnAgree"));
		close_dialog = (ImageButton)view.findViewById(InitViewId("dialog_close"));

		// Only diff mode changes visibility here; in normal mode close_dialog keeps whatever
		// visibility the layout gives it.
		if (diff){
			close_dialog.setVisibility( view.VISIBLE );
			btnAgree.setVisibility( view.GONE );
			btnRefuse.setVisibility( view.GONE );
		}

		permissContentWebview = (WebView) view.findViewById(InitViewId("tvPermissContent"));
		// A null or empty URL skips loading and leaves the WebView blank.
		if (!TextUtils.isEmpty(PermissUrl)){
			Log.e("TSI_SDK",PermissUrl);
			permissContentWebview.loadUrl(PermissUrl);
		}

		WebSettings webSettings = permissContentWebview.getSettings();
		permissContentWebview.setVerticalScrollBarEnabled(false);

		webSettings.setJavaScriptEnabled(true);

		// setMixedContentMode exists only from API 21, hence the guard.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			permissContentWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webSettings.setDomStorageEnabled(true);

		webSettings.setLoadWithOverviewMode(true);

		webSettings.setAppCacheEnabled(true);

		// Cached copies are used whenever present, even stale ones, so a changed page may keep
		// showing the old version until the cache is cleared.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		// Links load inside this same WebView, and any SSL error cancels the load rather than
		// proceeding.
		permissContentWebview.setWebViewClient( new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				permissContentWebview.loadUrl(url);
				return false;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});

		mGestureDetector = new GestureDetector(new GestureDetector.OnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {

			}
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {

				 return false;
			}
			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2,float distanceX, float distanceY) {
				return false;
			}

			@Override
			public void onShowPress(MotionEvent e) {

			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return false;
			}
		});

	}
	// Adds a PermissShowDialog in a transaction that tolerates state loss, so the commit still
	// goes through after the activity has saved its state.
	private void showPermission(IDisplayCallback displayCallback)
	{
		PermissShowDialog permissShowDialog = new PermissShowDialog(displayCallback);

		FragmentManager fm = fragmentActivity.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(permissShowDialog, "PermissDialogFragment");
		ft.commitAllowingStateLoss();
	}
	private void initClick()
	{
		btnAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records agreement by copying the value stored under SH_PERMISS_NEWVERSION into
				// SH_PERMISS_OLDVERSION.
				int newVersion = PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_NEWVERSION);
				PreferencesUtils.storeIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION, newVersion);
				// Dismissing first is safe, because fragmentActivity stays set and the calls below
				// still have an activity.
				PermissDialogFragment.this.dismiss();

				LHChannelInfo info = GameApi.getChannelInfo(fragmentActivity);
				String channelId = info.getChannelId();

				// Only app id 112 with channel 7 takes the extra confirmation step, and there
				// PermissShowDialog calls agree and startGame; every other pairing does both right
				// here.
				if (info.getTsiAppId().equals("112") && channelId.equals("7")) {
					showPermission(displayCallback);
				} else
				{
					displayCallback.agree();
					Log.e("TSI_SDK", "btnCommit private");
					TSIDataSDK.getInstance(fragmentActivity).startGame();
				}

				Log.e("TSI_SDK", "btnAgree private");
			}
		});


		btnRefuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before its window content is set, so the custom layout
				// replaces the default AlertDialog content.
				final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
				dlg.show();
				dlg.setCancelable(false);
				Window window = dlg.getWindow();
				//设置弹窗自定义布局
				int dlg_layout = getResources().getIdentifier("dlg_agree", "layout",
						fragmentActivity.getPackageName());
				window.setContentView(dlg_layout);
				//设置窗口背景透明
				window.setBackgroundDrawableResource(android.R.color.transparent);
				//放弃授权按钮点击监听
				TextView btn_cancel = (TextView) window.findViewById(InitViewId("btnCancel"));
				btn_cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});
				//确定授权按钮点击监听
				TextView btn_confirm = (TextView) window.findViewById(InitViewId("btnConfirm"));
				// Confirming the refusal reports it, then exits the whole process with status 0;
				// nothing after System.exit runs.
				btn_confirm.setOnClickListener(new View.OnClickListener() { //关闭游戏
					@Override
					public void onClick(View v) {
						displayCallback.refuse();
						Log.e("TSI_SDK", "refuse private");
						dlg.dismiss();
						System.exit(0);
					}
				});
			}
		});

		// Dismisses without calling the callback, which suits diff mode, where no callback exists.
		close_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PermissDialogFragment.this.dismiss();
			}
		});
	}
	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}}
