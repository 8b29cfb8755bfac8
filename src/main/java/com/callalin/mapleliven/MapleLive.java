/*
 * Bridges an Android activity and the native game: the hosting Activity constructs it, calls
 * onCreate, then forwards each lifecycle, key, touch, dialog and result callback to it. onCreate
 * builds the full-screen window, records the screen size and prepares the resource reader, files
 * and audio. It then puts the GL view into the layout, wires ViewController and a main-looper
 * handler, starts the shared render thread and the Ngsa guard, and initialises the GameApi channel
 * SDK. Static fields hold state that the static service methods read, so the constructor and
 * onCreate must run before any of them. Most SDK-named methods near the end only log through noSdk
 * and return fixed values.
 */
package com.callalin.mapleliven;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.callalin.mapleliven.views.DebugView;
import com.callalin.mapleliven.views.GallerySelectCharacter;
import com.callalin.mapleliven.views.SelectCharacterImageAdapter;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.ngsa.Ngsa;
import com.callalin.skyproject.fw.CMAudioManager;
import com.callalin.skyproject.fw.CMFile;
import com.callalin.skyproject.fw.CMHttpUrlConnection;
import com.callalin.skyproject.fw.CMIME;
import com.callalin.skyproject.fw.CMResReader;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.jni.Natives;
import com.callalin.skyproject.opengl.OpenGLSurfaceView;
import com.data.api.BulletinNets;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHTeenRequest;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.connector.IHandleCallback;
import com.selvevik.game.api.connector.IInitCallback;
import com.selvevik.game.api.connector.IPayCallback;
import com.selvevik.game.api.connector.IPrivateData;
import com.selvevik.game.api.connector.IUserListener;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.TSIDataUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;

/**
 * Sets the game up for the activity that owns it: the screen, the render thread, files, audio and
 * the view controller, and hands the activity's events on to the engine.
 */
public class MapleLive {
	/**
	 * Log tag for every message in this class.
	 */
	static final String TAG = "MapleLive";

	/**
	 * Set by the constructor and read by every static method, so a newer instance replaces the
	 * activity they use; several of them cast it to MapleLiveStoreInfo.
	 */
	public static Activity			mActivity		= null;
	public static CMAudioManager	m_AudioMgr		= null;
	public static CMFile			m_File			= null;
	/**
	 * Always the longer side of the display, whatever the orientation in onCreate: a 1080x2340
	 * portrait screen gives 2340 here and 1080 in m_ScreenHeight.
	 */
	public static int				m_ScreenWidth	= 0;
	public static int				m_ScreenHeight	= 0;
	/**
	 * DisplayMetrics.scaledDensity, the density including the user's font scale; 1.0 until
	 * onCreate runs.
	 */
	public static float				scaleDensity	= 1.0f;
	public static String			m_DeviceModel	= "";
	// models that play effects through CMSoundClip instead of a SoundPool
	public static String[]			m_SoundDiffModel = {};
	/**
	 * getChinaChLink logs this value in cheat builds.
	 */
	public static String			marketLinkStr	= "";

	/**
	 * Created only when Natives.GetIsDebugInfo() is true; otherwise it stays null.
	 */
	public DebugView				mDebugView		= null;

	/**
	 * Static so GetPauseState can answer without an instance; onPause sets it and onResume clears
	 * it.
	 */
	private static boolean			mPause			= false;
	/**
	 * One connection object for the process: ConnectHttpUrl starts a request and the three getters
	 * read its state and buffer.
	 */
	private static CMHttpUrlConnection mHttp		= new CMHttpUrlConnection();

	private FrameLayout				mLayout			= null;
	private OpenGLSurfaceView		mGLView			= null;
	/**
	 * Null when the guard failed to start or after killNGSA.
	 */
	private Ngsa					mNgsa			= null;

	/**
	 * Only stores the activity; the window, views and threads are set up later in onCreate.
	 */
	public MapleLive(Activity activity) {
		mActivity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		if(Natives.GetIsCheat()) Log.v(TAG, "MapleLive onCreate");
		m_DeviceModel = Build.MODEL;

		// requestWindowFeature must run before setContentView below, or Android throws once
		// content has been added.
		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		m_ScreenWidth = Math.max(dm.widthPixels, dm.heightPixels);
		m_ScreenHeight = Math.min(dm.widthPixels, dm.heightPixels);
		scaleDensity = dm.scaledDensity;

		// Resources, files and audio are ready before the views and the render thread that may use
		// them are created.
		CMResReader.GetInstens().init(mActivity);
		m_File = CMFile.GetInstens();
		m_File.init(mActivity);
		m_File.checkFileDirectory();
		m_AudioMgr = CMAudioManager.getInstance(mActivity);

		Natives.SetPackageName(mActivity.getPackageName());
		// Locale.getDefault().getLanguage() gives a code such as "en" or "zh".
		Natives.SetLanguage(GetLocaleLanguage());

		// Layout and container are looked up by name, so the package must define a layout "main"
		// holding a FrameLayout "gl_container"; a missing name gives id 0 and setContentView
		// fails.
		mActivity.setContentView(mActivity.getResources().getIdentifier("main", "layout", mActivity.getPackageName()));
		mLayout = (FrameLayout) mActivity.findViewById(mActivity.getResources().getIdentifier("gl_container", "id", mActivity.getPackageName()));
		mGLView = new OpenGLSurfaceView(mActivity);
		// Index 0 puts the GL surface beneath every view added to the container later, such as the
		// debug overlay.
		mLayout.addView(mGLView, 0);
		// Runs after setContentView, because the gallery is found by id in that content.
		setSelectCharacter();

		// Bound to the main looper, so a message posted from any thread is handled by
		// ViewController on the UI thread.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ViewController.GetInstens().handleMessage(msg);
			}
		};
		ViewController.GetInstens().Init(mActivity, mGLView, handler, this);
		ViewController.GetInstens().setParent(mLayout);
		CMIME.GetInstens().setIME();

		// Added after the GL view, so the overlay draws on top of the game.
		if (Natives.GetIsDebugInfo()) {
			mDebugView = new DebugView(mActivity, m_ScreenWidth, m_ScreenHeight);
			mLayout.addView(mDebugView);
		}

		CMThread thread = CMThread.GetInstens();
		// The thread singleton gets this activity's view each time, and the engine reports to it
		// as its listener.
		thread.init(mActivity, mGLView);
		Natives.setListener(thread);
		// one render thread for the process: a recreated activity hands it the new view
		if (thread.getState() == Thread.State.NEW) thread.start();

		ViewController.GetInstens().SetOnFade();

		// Throwable is caught, so even a missing native library leaves mNgsa null and the game
		// goes on without the guard.
		try {
			mNgsa = new Ngsa();
			mNgsa.setupCallback();
			mNgsa.start(mActivity);
		} catch (Throwable e) {
			mNgsa = null;
			Log.e(TAG, "Ngsa : " + e.toString());
		}

		// the channel SDK starts, then asks for the privacy consent (refusing ends the game)
		GameApi.getInstance().setUserListener(mActivity, mUserListener);
		// The IInitCallback handles the result; on a non-zero code the engine is told that init
		// failed and no consent dialog is shown.
		GameApi.getInstance().onCreate(mActivity, new IInitCallback() {
			@Override
			public void onFinished(LHResult result) {
				if (result.getCode() != 0) {
					Natives.TSI_Init_Fail();
					return;
				}
				// the consent waits for the feature switches that the Application asked for
				BulletinNets.getInstance(mActivity).setPrivateData(new IPrivateData() {
					@Override
					public void isOpen(int code, int data, String msg) {
						// The arguments of isOpen are ignored; the dialog takes the stored version
						// flag and URL, and its answer arrives in mDisplayCallback.
						TSIDataUtil.displayPermissDialog(mActivity, mDisplayCallback,
								PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_NEWVERSION),
								PreferencesUtils.fetchStringFlag("permissurl"));
					}
				});
			}
		}, null);
	}

	/** The character-select gallery of the screen: the centred character and a tap reach the engine. */
	private void setSelectCharacter() {
		// Like the layout, the gallery is found by resource name, so the layout must contain
		// "SelCharacterGallery".
		GallerySelectCharacter gallery = (GallerySelectCharacter) mActivity.findViewById(mActivity.getResources().getIdentifier("SelCharacterGallery", "id", mActivity.getPackageName()));
		final SelectCharacterImageAdapter adapter = new SelectCharacterImageAdapter(mActivity);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Only the adapter learns the centred position; the engine hears about a character
				// only when it is tapped.
				adapter.SetSelectedIndex(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter position is passed as the character index.
				Natives.SelectCharacterCB(position);
			}
		});
	}

	public void onStart() {
		GameApi.getInstance().onStart(mActivity);
	}

	public void onResume() {
		// The flag is cleared before the render thread resumes, so GetPauseState already reports
		// false while it runs.
		mPause = false;
		CMThread.GetInstens().resumeThread();
		GameApi.getInstance().onResume(mActivity);
	}

	public void onPause() {
		mPause = true;
		// Pauses the render thread before the SDK hears of the pause; onResume resumes it in the
		// same order.
		CMThread.GetInstens().pauseThread();
		GameApi.getInstance().onPause(mActivity);
	}

	public void onStop() {
		GameApi.getInstance().onStop(mActivity);
	}

	public void onRestart() {
		GameApi.getInstance().onRestart(mActivity);
	}

	public void onDestroy() {
		GameApi.getInstance().onDestroy(mActivity);
		// The native side stops after the SDK has had its onDestroy.
		Natives.stopNative();
	}

	public void kill() {
		// Clears the render thread's shared run flag before the engine stops rendering.
		CMThread.isRun = false;
		Natives.StopRender();
	}

	public void killNGSA() {
		// mNgsa is checked because it is null if the guard never started or was already stopped.
		if (mNgsa != null) mNgsa.stop();
		mNgsa = null;
		// the last step of a finishing game's onDestroy: as the channel SDK does, the next launch starts a new process
		if (mActivity.isFinishing()) android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void onNgsaEvent(int code) {
		// Only the hack and debugger codes reach the engine; any other code is ignored.
		if (code == Ngsa.Listener.hackdetected || code == Ngsa.Listener.dbgdetected)
			Natives.GotHack();
	}

	public void onNewIntent(Intent intent) {
		GameApi.getInstance().onNewIntent(mActivity, intent);
	}

	public void onBackPressed() {
		GameApi.getInstance().onBackPressed(mActivity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ViewController sees each result first, then the SDK, so both get every request code.
		ViewController.GetInstens().onActivityResult(requestCode, resultCode, data);
		GameApi.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Natives.ConfigurationChanged();
		GameApi.getInstance().onConfigurationChanged(mActivity, newConfig);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		GameApi.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
	}

	public Dialog onCreateDialog(int id) {
		// Dialog ids are resolved by ViewController; the activity returns what it gives.
		return ViewController.GetInstens().onCreateDialog(id);
	}

	/**
	 * BACK goes to the open view first; with none open it asks to quit. Other keys reach the engine
	 * and then the focused view.
	 */
	public boolean dispatchKeyEvent(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Read before dispatching, because ViewController may close the view while handling
			// this key; the press that closes a view then does not also raise the quit popup.
			boolean viewOpen = ViewController.GetInstens().isView();
			// When ViewController declines the key, false lets the activity handle BACK itself.
			if (!ViewController.GetInstens().dispatchKeyEvent(e)) return false;
			// Only ACTION_DOWN raises the popup; the matching ACTION_UP is still consumed.
			if (!viewOpen && e.getAction() == KeyEvent.ACTION_DOWN)
				ViewController.GetInstens().SetOnGameOverPopup();
			return true;
		}
		// Volume keys never reach the engine; false leaves them to the system for volume changes.
		if (e.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || e.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
			return false;
		// Other keys go to the engine as down or up events and then return false, so the view
		// hierarchy also receives them.
		if (e.getAction() == KeyEvent.ACTION_DOWN)
			Natives.OnEvent(Natives.EV_KEYDOWN, e.getKeyCode(), 0, 0);
		else if (e.getAction() == KeyEvent.ACTION_UP)
			Natives.OnEvent(Natives.EV_KEYUP, e.getKeyCode(), 0, 0);
		return false;
	}

	/**
	 * Touches reach the engine in game coordinates, one event for each pointer, unless a Java view
	 * is open over the game.
	 */
	public boolean onTouchEvent(MotionEvent e) {
		// With a Java view on top, false leaves the touch to that view.
		if (ViewController.GetInstens().isView()) return false;
		int type;
		// getActionMasked strips the pointer index from the action, so a second finger down reads
		// as ACTION_POINTER_DOWN.
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			type = Natives.EV_TOUCH_PRESS;
			break;
		case MotionEvent.ACTION_MOVE:
			type = Natives.EV_TOUCH_MOVE;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			type = Natives.EV_TOUCH_RELEASE;
			break;
		default:
			// Other actions, such as hover, are not consumed.
			return false;
		}
		// A MOVE event carries every pointer at once, so each is sent; a press or release names
		// only the pointer at getActionIndex, e.g. index 1 when a second finger lands.
		if (type == Natives.EV_TOUCH_MOVE) {
			for (int i = 0; i < e.getPointerCount(); i++)
				sendTouch(type, e.getX(i), e.getY(i), e.getPointerId(i));
		} else {
			int i = e.getActionIndex();
			sendTouch(type, e.getX(i), e.getY(i), e.getPointerId(i));
		}
		return true;
	}

	private static void sendTouch(int type, float x, float y, int pointerId) {
		// Coordinates are truncated to whole pixels and then converted by ViewController, with
		// false for x and true for y.
		Natives.OnEvent(type, ViewController.DPFrom240DPByGameSize((int) x, false),
				ViewController.DPFrom240DPByGameSize((int) y, true), pointerId);
	}

	// ---------------------------------------------------------------- engine services

	public static boolean GetPauseState() {
		return mPause;
	}

	public static String GetStoreInfo() {
		// The activity must implement MapleLiveStoreInfo, otherwise this cast throws
		// ClassCastException.
		return ((MapleLiveStoreInfo) mActivity).getStoreInfoString();
	}

	public static String getPIDString(int idx) {
		return ((MapleLiveStoreInfo) mActivity).getPIDString(idx);
	}

	/** Base64 of the SHA digest of the app's signing certificate, or "" without one. */
	public static String GetHashKey() {
		try {
			// Only the first signature is hashed; an exception here or below gives "".
			Signature[] signs = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			if (signs == null || signs.length == 0) return "";
			// "SHA" is the standard Java name for SHA-1, a 20-byte digest that NO_WRAP encodes as
			// 28 Base64 characters without a newline.
			MessageDigest md = MessageDigest.getInstance("SHA");
			md.update(signs[0].toByteArray());
			return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(TAG, "GetHashKey : " + e.toString());
			return "";
		}
	}

	public static String GetLocaleLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** 1 when the nickname holds only the characters that the nation's text input keeps. */
	public static int isNickNameRegularExpressionSearch(String name) {
		// the text input's filter answers null when it keeps every character
		return CMIME.GetInstens().filterAlphaNumKorean.filter(name, 0, name.length(), null, 0, 0) == null ? 1 : 0;
	}

	public static void ConnectHttpUrl(String url) {
		// The request runs in the shared connection; the engine polls GetHttpRequestState and then
		// reads the buffer and its size.
		mHttp.Connect(url);
	}

	public static int GetHttpRequestState() {
		return mHttp.GetRequestState();
	}

	public static byte[] GetHttpRequestRcvBuf() {
		return mHttp.GetRequestBuf();
	}

	public static int GetHTTPRequestRecBufSize() {
		return mHttp.GetHTTPRequestRecBufSize();
	}

	// small records of the engine, one private file each
	private static File dbFile(String name) {
		// getDir creates the private directory when it is missing, so no caller needs to prepare
		// it.
		return new File(mActivity.getDir("db", Activity.MODE_PRIVATE), name);
	}

	public static int FileExistsDB(String name) {
		// The result is 1 or 0, not a boolean.
		return dbFile(name).exists() ? 1 : 0;
	}

	public static byte[] FileLoadDB(String name) {
		File f = dbFile(name);
		// A missing file gives null, as does any read error below.
		if (!f.exists()) return null;
		try (FileInputStream in = new FileInputStream(f)) {
			// The array is sized from the file length when the file is opened.
			byte[] data = new byte[(int) f.length()];
			int n = 0;
			// read may return fewer bytes than asked, so it loops: a 10-byte file may arrive as 6
			// bytes and then 4.
			while (n < data.length) {
				int r = in.read(data, n, data.length - n);
				// At end of stream the loop stops, and any bytes not read stay zero.
				if (r < 0) break;
				n += r;
			}
			return data;
		} catch (Exception e) {
			Log.e(TAG, "FileLoadDB : " + e.toString());
			return null;
		}
	}

	public static void FileSaveDB(String name, byte[] data) {
		// FileOutputStream truncates an existing file, so each save replaces the whole record;
		// failures are only logged and the caller is not told.
		try (FileOutputStream out = new FileOutputStream(dbFile(name))) {
			out.write(data);
		} catch (Exception e) {
			Log.e(TAG, "FileSaveDB : " + e.toString());
		}
	}

	public static void getChinaChLink() {
		// Only logs, and only in cheat builds.
		if(Natives.GetIsCheat()) Log.v(TAG, "getChinaChLink : " + marketLinkStr);
	}

	public String GetDeviceIP() {
		try {
			// Interfaces and addresses are scanned in enumeration order, and the first
			// non-loopback IPv4 address wins; IPv6 addresses are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address)
						return addr.getHostAddress();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "GetDeviceIP : " + e.toString());
		}
		// Reached when no such address exists or the scan threw.
		return "";
	}

	public void OpenDownloadPage() {
		((MapleLiveStoreInfo) mActivity).CallMarketLink();
	}

	// ---------------------------------------------------------------- services this build has no SDK for

	private static void noSdk(String name, Object... args) {
		// Logs the call name and its arguments only in cheat builds; nothing else happens.
		if(Natives.GetIsCheat()) Log.v(TAG, name + " " + java.util.Arrays.toString(args));
	}

	/**
	 * The stubs below only log through noSdk; those that return a value give a fixed false or 0.
	 */
	public static void callHttpCheatThread() { noSdk("callHttpCheatThread"); }
	public static void callAdenAppHttpThread() { noSdk("callAdenAppHttpThread"); }
	public static void TPTfirstTimeExperience(String eventName) { noSdk("TPTfirstTimeExperience", eventName); }
	public static void TPTbuy(String eventName) { noSdk("TPTbuy", eventName); }
	public static void TPTretention(String eventName, String dayCount) { noSdk("TPTretention", eventName, dayCount); }

	/** Whether a notice (the web page or the image notice) is on the screen. */
	public boolean getIsNoticeShow(boolean bShow) {
		// True when either notice view is on; the argument does not affect the result.
		return ViewController.GetInstens().isViewOn(ViewController.VIEWID_NOTICEWEBVIEW) || ViewController.GetInstens().isViewOn(ViewController.VIEWID_NOTICEWEBIMAGENOTI);
	}
	public void Connect(String url) { noSdk("Connect", url); }
	public void GetVersionInfoToCDN() { noSdk("GetVersionInfoToCDN"); }

	/**
	 * Fixed answers: not sandboxed, not logged in, login state 0.
	 */
	public boolean Playpark_IsSandbox() { noSdk("Playpark_IsSandbox"); return false; }
	public boolean Playpark_IsLoggedIn() { noSdk("Playpark_IsLoggedIn"); return false; }
	public int Playpark_Get_LoginState() { noSdk("Playpark_Get_LoginState"); return 0; }
	public void Playpark_UseSandbox(boolean isSandbox) { noSdk("Playpark_UseSandbox", isSandbox); }
	public void Playpark_Login(int type) { noSdk("Playpark_Login", type); }
	public void Playpark_AutoLogin() { noSdk("Playpark_AutoLogin"); }
	public void Playpark_RequestGameToken(String gamePartnerCode) { noSdk("Playpark_RequestGameToken", gamePartnerCode); }
	public void Playpark_Logout() { noSdk("Playpark_Logout"); }
	public void Playpark_BindAccount() { noSdk("Playpark_BindAccount"); }

	public void OpenNPALoginView(boolean isAutoLogin) { noSdk("OpenNPALoginView", isAutoLogin); }
	public void OpenNPALogOutView() { noSdk("OpenNPALogOutView"); }
	public void OpenNpaShareView() { noSdk("OpenNpaShareView"); }
	public void NPAUnregisterServer() { noSdk("NPAUnregisterServer"); }
	public void NPARecoverUser() { noSdk("NPARecoverUser"); }
	public void OpenNpaStartBannerView() { noSdk("OpenNpaStartBannerView"); }
	public void OpenNpaEndBannerView() { noSdk("OpenNpaEndBannerView"); }
	public void OpenNpaNoticeView() { noSdk("OpenNpaNoticeView"); }
	public void OpenNPAFAQ() { noSdk("OpenNPAFAQ"); }
	public void OpenNPACustomerService() { noSdk("OpenNPACustomerService"); }
	public void OpenNPACoupon() { noSdk("OpenNPACoupon"); }
	public void OpenNPAShowTerms() { noSdk("OpenNPAShowTerms"); }
	public void OpenNPATitleLogin() { noSdk("OpenNPATitleLogin"); }
	public void OpenNPATitleBasePlate() { noSdk("OpenNPATitleBasePlate"); }
	public void OpenNPAPushSetting(boolean isPush) { noSdk("OpenNPAPushSetting", isPush); }
	public void OpenNPAresolveAlreadyLoginedUserView() { noSdk("OpenNPAresolveAlreadyLoginedUserView"); }
	public void CheckNPAConnectioin() { noSdk("CheckNPAConnectioin"); }
	public void SetNPALocale(String locale) { noSdk("SetNPALocale", locale); }

	public void kakaoLogin() { noSdk("kakaoLogin"); }
	public void kakaoLogout() { noSdk("kakaoLogout"); }
	public void kakaoUnregister(boolean isAutoLogin) { noSdk("kakaoUnregister", isAutoLogin); }
	public void GetFriend() { noSdk("GetFriend"); }
	public void sendInviteLinkMessage(String inviteInfo) { noSdk("sendInviteLinkMessage", inviteInfo); }

	public void TuneSDK_Event_Login(String userId) { noSdk("TuneSDK_Event_Login", userId); }
	public void TuneSDK_Event_Registration(String userId) { noSdk("TuneSDK_Event_Registration", userId); }
	public void TuneSDK_Event_Tutorial_Complete(String userId) { noSdk("TuneSDK_Event_Tutorial_Complete", userId); }
	public void TuneSDK_Event_Level(String userId, int level) { noSdk("TuneSDK_Event_Level", userId, level); }
	public void TuneSDK_Event_EventId(int eventId) { noSdk("TuneSDK_Event_EventId", eventId); }
	public void TuneSDK_Event_Purchase(String userId, double revenue, String currencyCode, String advertiserRefId) { noSdk("TuneSDK_Event_Purchase", userId, revenue, currencyCode, advertiserRefId); }

	public void Facebook_Event_Purchase(double price, String currencyCode) { noSdk("Facebook_Event_Purchase", price, currencyCode); }
	public void Facebook_Event_Login() { noSdk("Facebook_Event_Login"); }
	public void Facebook_Event_Registration() { noSdk("Facebook_Event_Registration"); }
	public void Facebook_Event_Tutorial_Complete() { noSdk("Facebook_Event_Tutorial_Complete"); }
	public void Facebook_Event_Achieved_Level(int level) { noSdk("Facebook_Event_Achieved_Level", level); }

	public void GoogleAnalytics_SendScreen(String screen) { noSdk("GoogleAnalytics_SendScreen", screen); }
	public void GoogleAnalytics_SendEvent(String category, String action, String label, int value) { noSdk("GoogleAnalytics_SendEvent", category, action, label, value); }
	public void GoogleAnalytics_SendEcommerceItem(String transactionID, String name, String sku, String category, double price, int quantity, String currencyCode) { noSdk("GoogleAnalytics_SendEcommerceItem", transactionID, name, sku, category, price, quantity, currencyCode); }
	public void GoogleAnalyticsTha_SendScreen(String screen) { noSdk("GoogleAnalyticsTha_SendScreen", screen); }
	public void GoogleAnalyticsTha_SendEvent(String category, String action, String label, int value) { noSdk("GoogleAnalyticsTha_SendEvent", category, action, label, value); }

	public void AppsFlyer_SendScreen(String screen) { noSdk("AppsFlyer_SendScreen", screen); }
	public void AppsFlyer_SendEvent(String action, String label) { noSdk("AppsFlyer_SendEvent", action, label); }
	public void AppsFlyer_SendEcommerceItem(double price, String currencyCode) { noSdk("AppsFlyer_SendEcommerceItem", price, currencyCode); }
	public void AppsFlyer_SendLogin() { noSdk("AppsFlyer_SendLogin"); }
	public void AppsFlyer_SendTutorialComplete() { noSdk("AppsFlyer_SendTutorialComplete"); }
	public void AppsFlyer_SendReachLevel(int level) { noSdk("AppsFlyer_SendReachLevel", level); }

	public void CallJoyMobee(String serviceCode, String serviceRegion) { noSdk("CallJoyMobee", serviceCode, serviceRegion); }

	public void TalkingData_SetAccount(String accountID, String accountName, int lev) { noSdk("TalkingData_SetAccount", accountID, accountName, lev); }
	public void TalkingData_OnChargeRequest(String orderID, int iapID, float currencyAmount, String currencyType, float virtualCurrencyAmount, String paymentType) { noSdk("TalkingData_OnChargeRequest", orderID, iapID, currencyAmount, currencyType, virtualCurrencyAmount, paymentType); }
	public void TalkingData_OnChargeSuccess(String orderID) { noSdk("TalkingData_OnChargeSuccess", orderID); }
	public void TalkingData_OnReward(float virtualCurrencyAmount, String reason) { noSdk("TalkingData_OnReward", virtualCurrencyAmount, reason); }
	public void TalkingData_OnPurchase(String itemName, int itemNum, float itemPrice) { noSdk("TalkingData_OnPurchase", itemName, itemNum, itemPrice); }
	public void TalkingData_OnUse(String itemName, int itemNum) { noSdk("TalkingData_OnUse", itemName, itemNum); }
	public void TalkingData_OnBegin(String missionID) { noSdk("TalkingData_OnBegin", missionID); }
	public void TalkingData_OnCompleted(String missionID) { noSdk("TalkingData_OnCompleted", missionID); }
	public void TalkingData_OnFailed(String missionID, String cause) { noSdk("TalkingData_OnFailed", missionID, cause); }
	public void TalkingData_OnEvent(String event, String value) { noSdk("TalkingData_OnEvent", event, value); }
	public void TalkingDataAppCpa_OnRegister(String account) { noSdk("TalkingDataAppCpa_OnRegister", account); }
	public void TalkingDataAppCpa_OnLogin(String userID) { noSdk("TalkingDataAppCpa_OnLogin", userID); }
	public void TalkingDataAppCpa_OnPlaceOrder(String orderID, int total, String currencyType, String itemCategory, String itemName, int unitPrice, int count, String account) { noSdk("TalkingDataAppCpa_OnPlaceOrder", orderID, total, currencyType, itemCategory, itemName, unitPrice, count, account); }
	public void TalkingDataAppCpa_OnOrderPaySucc(String account, String orderID, int amount, String currencyType, String payType) { noSdk("TalkingDataAppCpa_OnOrderPaySucc", account, orderID, amount, currencyType, payType); }
	public void TalkingDataAppCpa_OnCreateRole(String name) { noSdk("TalkingDataAppCpa_OnCreateRole", name); }
	public void TalkingDataAppCpa_OnPay(String account, String orderID, int amount, String currencyType, String payType) { noSdk("TalkingDataAppCpa_OnPay", account, orderID, amount, currencyType, payType); }

	public void TestDeltaEvent() { noSdk("TestDeltaEvent"); }
	public void ClientDeviceEvent() { noSdk("ClientDeviceEvent"); }
	public void SimpleDeltaEvent(String eventName) { noSdk("SimpleDeltaEvent", eventName); }
	public void Int1DeltaEvent(String eventName, String param1Name, int int1Val) { noSdk("Int1DeltaEvent", eventName, param1Name, int1Val); }
	public void String1DeltaEvent(String eventName, String param1Name, String str1Val) { noSdk("String1DeltaEvent", eventName, param1Name, str1Val); }
	public void String2DeltaEvent(String eventName, String param1Name, String str1Val, String param2Name, String str2Val) { noSdk("String2DeltaEvent", eventName, param1Name, str1Val, param2Name, str2Val); }

	// ---------------------------------------------------------------- China channel SDK

	private IDisplayCallback mDisplayCallback = new IDisplayCallback() {
		// agree and agreed both open the bulletin; refuse only logs.
		public void agree() { Log.i(TAG, "privacy agreed"); GameApi.getInstance().openBulletin(mActivity); }
		public void refuse() { Log.i(TAG, "privacy refused"); }
		public void agreed() { Log.i(TAG, "privacy agreed before"); GameApi.getInstance().openBulletin(mActivity); }
	};

	/** The engine's shield type: 0 for an adult account, 1 otherwise. */
	private static int shieldType() {
		// "1".equals tolerates null, so a missing adult flag also gives 1.
		return "1".equals(LHTeenRequest.getInstance().getIsAdult()) ? 0 : 1;
	}

	/** Login results (2 signed in, 3 failed or signed out, 4 cancelled) and logout reach the engine. */
	private IUserListener mUserListener = new IUserListener() {
		public void onLogin(int code, LHUser user, Object extra) {
			// A null user sends an empty key; the second argument is 0 here, where TSI_Pay passes
			// the product id.
			Natives.TSICB(code, 0, user == null ? "" : user.getCityKey(), shieldType());
		}

		public void onLogout(int code, String msg, Object extra) {
			// The engine always hears true, whatever code the SDK reports.
			Natives.TSILogOutCB(true);
		}
	};

	/**
	 * Login and logout results come back through mUserListener, not through a return value.
	 */
	public void TSI_Login() { GameApi.getInstance().login(mActivity); }
	public void TSI_Logout() { GameApi.getInstance().logout(mActivity); }

	/** The price is in fen; the result (17 paid, 18 failed, 19 cancelled) reaches the engine with the product. */
	public void TSI_Pay(final int pid, int candycount, String orderSerial, int price, String callbackUrl, String pItemID, String poid, String cusinfo, String hzf, final String chUID) {
		LHPayInfo info = new LHPayInfo();
		// The product id doubles as the product name, and each order is for one unit.
		info.setOrderSerial(orderSerial);
		info.setProductId(pItemID);
		info.setProductName(pItemID);
		// The price is sent as a decimal string, so 600 fen becomes "600".
		info.setProductPrice(String.valueOf(price));
		info.setProductCount("1");
		info.setFixed(true);
		info.setPayCustomInfo(cusinfo);
		info.setPayNotifyUrl(callbackUrl);
		info.setPayCallback(new IPayCallback() {
			public void onFinished(LHResult result) {
				// pid and chUID are final so this callback can pass them on with the SDK's result
				// code.
				Natives.TSICB(result.getCode(), pid, chUID, shieldType());
			}
		});
		GameApi.getInstance().pay(mActivity, info);
	}

	/**
	 * Finishing the activity leads to its onDestroy and then killNGSA, where isFinishing is true.
	 */
	public void TSI_Exit() { mActivity.finish(); }

	public void TSI_SubmitRoleData(int type, String uid, String userName, int level, long serverTime) {
		LHRole role = new LHRole();
		// Only the data type and the role name go to the SDK.
		role.setDataType(type);
		role.setRoleName(userName);
		GameApi.getInstance().submitRoleData(mActivity, role);
	}

	public void TSI_ShowFloatToolBar() { GameApi.getInstance().showFloatToolBar(mActivity); }
	public void TSI_HideFloatToolBar() { GameApi.getInstance().hideFloatToolBar(mActivity); }

	public void TSI_AntiAddictionQuery() {
		GameApi.getInstance().antiAddictionQuery(mActivity, new IHandleCallback() {
			public void onFinished(LHResult result) {
				// Completion reaches the engine whatever the result holds.
				Natives.TSI_AntiAddictionQueryComplete();
			}
		});
	}

	public void TSI_EnterSdkBBS() { GameApi.getInstance().enterBBS(mActivity); }
	public void TSI_EnterUserCenter() { GameApi.getInstance().enterUserCenter(mActivity); }
	/**
	 * No SDK call here; the request is only logged.
	 */
	public void TSI_UserFeedBack() { noSdk("TSI_UserFeedBack"); }
	public void TSI_UpdateUserInfo(String userAge) { GameApi.getInstance().updateUserInfo(mActivity); }
	/**
	 * These four ask the SDK whether it supports each feature before the engine offers it.
	 */
	public boolean Is_TSI_EnterUserCenter() { return GameApi.getInstance().getCheckSupport().isSupportUserCenter(); }
	public boolean Is_TSI_EnterSdkBBS() { return GameApi.getInstance().getCheckSupport().isSupportBBS(); }
	public boolean TSI_IsAntiAddictionQuery() { return GameApi.getInstance().getCheckSupport().isAntiAddictionQuery(); }
	public boolean TSI_IsHideFloatToolBar() { return GameApi.getInstance().getCheckSupport().isSupportShowOrHideToolbar(); }
}
