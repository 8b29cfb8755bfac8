/*
 * Connects the native game library with the Java side of the app. The `native` declarations are
 * entry points that Java code calls into, covering rendering, input, lifecycle, login, purchase
 * and chat callbacks and build-flag queries. The static Java methods are reached from native code,
 * and nearly all of them forward unchanged to the singletons `CMThread.GetInstens()` and
 * `ViewController.GetInstens()` or to `MapleLive` statics. Building a `Natives` instance loads the
 * `MapleLiveN` library: first from the app data directory's `lib` folder, otherwise by name
 * through `System.loadLibrary`. No native method here can run before that load succeeds.
 */
package com.callalin.skyproject.jni;

import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.util.Log;

import com.callalin.mapleliven.AppFriendInfo;
import com.callalin.mapleliven.MapleLive;
import com.callalin.mapleliven.gp.Consts;
import com.callalin.mapleliven.views.DebugView;
import com.callalin.mapleliven.views.ViewController;
import com.callalin.skyproject.fw.CMAudioManager;
import com.callalin.skyproject.fw.CMResReader;
import com.callalin.skyproject.fw.CMThread;
import com.callalin.skyproject.fw.CMUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Every member apart from the constructor is static. Creating an instance matters only because the
 * constructor loads the native library that the `native` declarations bind to.
 */
public class Natives
{

	// //////////////////////////////////////////////////////////////////////////////////////
	// Defines.
	public static final int	EV_TOUCH_PRESS		= 2;
	/**
	 * The touch codes (2 to 4) and the key codes (0 and 1) are values in one numeric space, so no
	 * two of them may share a number. The `EV_` constants supply the `eventType` values for
	 * `OnEvent`.
	 */
	public static final int	EV_TOUCH_RELEASE	= 3;
	public static final int	EV_TOUCH_MOVE		= 4;
	public static final int	EV_KEYDOWN			= 0;
	public static final int	EV_KEYUP			= 1;

	/**
	 * These callback result codes are numbered 1 to 4. Any code that compares a received result
	 * must use these same numbers, because the native side and the Java side only agree through
	 * the numeric values.
	 */
	public static final int	PCB_SUCCESS			= 1;
	public static final int	PCB_CANCLE			= 2;
	public static final int	PCB_ERROR			= 3;
	public static final int	PCB_RESTORING		= 4;

	/**
	 * Log tag used by `GetHashKey`, `checkAddWebImageNoti` and `textFieldShow`. Each of them logs
	 * under it only when the native `GetIsCheat()` returns true.
	 */
	public static final String TAG = "MapleLive";
	
	/**
	 * Static, so the whole process holds one listener at a time. Each call to `setListener`
	 * overwrites it, and `null` is stored as given.
	 */
	private static EventListener m_Lister;

	// //////////////////////////////////////////////////////////////////////////////////////
	// Public methods.

	// native
	public static native void useSpeaker();

	/**
	 * Each `native` method binds at its first call to a symbol in the loaded `MapleLiveN` library.
	 * Calling one before the constructor has loaded the library, or when the library lacks the
	 * symbol, throws `UnsatisfiedLinkError`.
	 */
	public static native void NPACB(int nCode, int nType, String luUid);

	// NXplay
	public static native void nxPlaySendMessageCB(int nRet);

	public static native void DialogCB(int nDialog);

	public static native void HelpCB(int nHelp);

	public static native void NpaPushSettingCB(boolean bNpaPush);

	public static native void CloseWebView();

	public static native void stopNative();

	public static native void nativePause();

	public static native void nativeResume();

	public static native void recreateNative();

	public static native void LoadingViewClosed();

	public static native void MoveTitle();

	public static native void SetPackageName(String strText);

	public static native boolean GetIsUseXigncode();

	public static native boolean GetIsDebugInfo();

	/**
	 * Java code in this class calls this as a gate before logging with `Log.v`. Each check is a
	 * separate crossing into native code, not a cached value.
	 */
	public static native boolean GetIsCheat();

	public static native boolean GetIsPlayPhoneSDK();

	public static native int GetIsGuestMode();

	public static native boolean GetIsJoyMobeeSDK();

	public static native boolean GetNpaNeedRelogin();

	public static native void SetNpaNeedRelogin(boolean bAgree);

	public static native int GetAppType();

	public static native void SetHttpCheatProcess(String[] strProcess);

	public static native void GotHack();

	public static native int GetNationCode();

	public static native String GetAppVersion();

	public static native int GetBuildVersion();

	public static native String GetDeltaDNAKey();

	public static native String GetLangCode();

	public static native boolean GetUseMultiLanguage();

	public static native void SetConnectInfo(String rcv, int iPort);

	public static native void ConfigurationChanged();

	public static native void CurrentCharacterCB(int i);

	public static native void SelectCharacterCB(int i);

	public static native boolean GetIsEditMacAddress();

	public static native boolean GetIsTestServer();

	public static native boolean GetIsLiveServer();

	public static native boolean GetIsNetworkLowLatency();

	/**
	 * The surface size in pixels is passed straight through. The meaning of the boolean is defined
	 * on the native side only.
	 */
	public static native void Render_Resize(int surfaceWidth, int surfaceHeight, boolean b);

	public static native void Render_Init();

	public static native void Render();

	public static native void StopRender();

	/**
	 * Touch and key input share this single entry point. `eventType` takes the `EV_` codes above,
	 * with `x`, `y` and `pointerId` passed as given.
	 */
	public static native void OnEvent(int eventType, int x, int y, int pointerId);

	// native Playpark
	public static native void PlayparkCB(int nCode, int nType, String luUid, String luDesc);

	public static native int GetPlayparkLoginIngType();

	public static native void SetLanguage(String lang);

	public static native int GetPlayparkLoginType();

	public static native void SetDeviceInfo(String[] strText);

	public static native void PurchaseCB2(int nCode, int nProductID, int nType, int nBuildNo, String test);

	public static native void SetProductPrices(String joinText, boolean bLocalPrice);

	public static native void SetAddFileVer(String ver);

	public static native void TSI_Init_Fail();

	public static native void TSICB(int nCode, int nProductID, String luUid, int nSheildType);

	public static native void TSILogOutCB(boolean a);

	public static native void SetChattingViewOff(boolean bCheckOff);

	public static native void SetChatingType(int type);

	public static native void SendChatingMsg(int type, String nickName, String message, int rank);

	public static native void SendTextFieldText(String strText);

	public static native void SendTextViewText(String strText);

	public static native void ReConnectLogin();

	public static native void TSI_AntiAddictionQueryComplete();

	public static native void IsUseKeyboard(boolean b);

	public static native void PurchaseCB(int nCode, int nProductID, int nType, String url, String test);

	public static native void ShowInappNeedLogin();

	public static native void ShowFriendList();

	public static native void ShowSelectNeedFriend();

	public static native void ShowUnderMaintenancePopup();

	public static native int UseMemory();

	public static native String GetCurrentCharacterName();

	public static native String GetSystemMsg(int index);

	public static native void changeChannel(String channelName);

	public static native void changeServer(String serverName, int port);

	public static native String getTipStr(int index);

	public static native void getChanelList(int startLen, int endLen);

	public static native void SetCDNGetVersionNeedsUpdate(boolean bNeedsUpdate);

	public static native void GetkakaoLocalInfoResult(boolean isDenied);

	public static native void kakaoLoginResult(boolean success);

	public static native void kakaoLogoutResult(boolean success);

	public static native void kakaoLogoutUnregister(boolean success, boolean unregister);

	public static native void SetKakaoInviteResult(boolean isSuccess, int error_code);

	/**
	 * Two Java `ArrayList` objects of `AppFriendInfo` are passed across JNI as they are. The
	 * native side has to read them through JNI calls on those Java objects.
	 */
	public static native void SetkakaoFriendList(boolean isSuccess, ArrayList<AppFriendInfo> appUserInfoList,
			ArrayList<AppFriendInfo> InviteFriendList);

	public static native void SetTermsAgree(boolean success, int nVersion, String szURL);

	public static native void CandyCheck();

	// //////////////////////////////////////////////////////////////////////////////////////
	// Called from native code.

	private static int GetSDCardFileInDir(String dir) {
		// Native code calls these private statics through JNI, so `private` does not restrict it.
		// Renaming a method or changing its parameter or return types breaks the native lookup at
		// run time, not at compile time. Each forwarder fetches the `CMThread` singleton anew on
		// every call, so that instance must already exist when native code calls in.
		return CMThread.GetInstens().GetSDCardFileInDir(dir);
	}

	private static byte[] GetSDCardFileLoad(String dirAndName) {
		return CMThread.GetInstens().GetSDCardFileLoad(dirAndName);
	}

	private static String GetSDCardPath() {
		return CMThread.GetInstens().GetSDCardPath();
	}

	private static boolean IsSDCardExistFile(String dirAndName) {
		return CMThread.GetInstens().IsSDCardExistFile(dirAndName);
	}

	private static void MakeDir(String dirAndName) {
		CMThread.GetInstens().MakeDir(dirAndName);
	}

	private static void removeFileInDir(String dir) {
		CMThread.GetInstens().removeFileInDir(dir);
	}

	private static void RemoveFile(String dirName, String fileName) {
		CMThread.GetInstens().RemoveFile(dirName, fileName);
	}

	private static void RemoveSDCardFile(String dirName, String fileName) {
		CMThread.GetInstens().RemoveSDCardFile(dirName, fileName);
	}

	private static void SaveFileInDir(String dirName, String fileName, byte[] data) {
		CMThread.GetInstens().SaveFileInDir(dirName, fileName, data);
	}

	private static void SaveSDCardFileInDir(String path, String name, byte[] data) {
		CMThread.GetInstens().SaveSDCardFileInDir(path, name, data);
	}

	private static void ConsumePurchasePID(String pID) {
		CMThread.GetInstens().ConsumePurchasePID(pID);
	}

	private static void ConsumePurchase(int id) {
		CMThread.GetInstens().ConsumePurchase(id);
	}

	private static void AlreadyPurchaseItems() {
		CMThread.GetInstens().AlreadyPurchaseItems();
	}

	private static void RequestProductPrices() {
		CMThread.GetInstens().RequestProductPrices();
	}

	private static void OnOpenPurchase(int nProductID, String name) {
		CMThread.GetInstens().OnOpenPurchase(nProductID, name);
	}

	/**
	 * Passes the file name and `type` code unchanged and returns `CMThread`'s bytes as they come
	 * back, including whatever it returns when a file is missing.
	 */
	public static byte[] OnLoadFile(String fileName, int type) {
		return CMThread.GetInstens().OnLoadFile(fileName, type);
	}

	private static void ChattingReloadResource() {
		ViewController.GetInstens().SetChattingReloadResource();
	}

	private static void ReloginReloadResource() {
		ViewController.GetInstens().SetReloginReloadResource();
	}

	private static void MemoryLog() {
		DebugView.updateMemoryLog();
	}

	/**
	 * Lets native code read the pause flag that `MapleLive` keeps, without holding its own copy.
	 */
	private static boolean GetPauseState() {
		return MapleLive.GetPauseState();
	}

	private static void OnCloseGameLoading() {
		CMThread.GetInstens().OnCloseGameLoading();
	}

	private static void OnCloseProgressbar() {
		CMThread.GetInstens().OnCloseProgressbar();
	}

	private static void OnCloseRelogin() {
		CMThread.GetInstens().OnCloseRelogin();
	}

	private static void OnCloseNetConnect() {
		CMThread.GetInstens().OnCloseNetConnect();
	}

	private static void OnCloseNetSending() {
		CMThread.GetInstens().OnCloseNetSending();
	}

	public static void OnSaveFile(String fileName, byte[] data) {
		CMThread.GetInstens().OnSaveFile(fileName, data);
	}

	public static void OnSetTimer(int val) {
		CMThread.GetInstens().OnSetTimer(val);
	}

	private static void OnOpenProgressbar(int x, int y) {
		CMThread.GetInstens().OnOpenProgressbar(x, y);
	}

	private static void OnOpenHelp(String desc) {
		CMThread.GetInstens().OnOpenHelp(desc);
	}

	private static void OnOpenRelogin() {
		CMThread.GetInstens().OnOpenRelogin();
	}

	private static void OnOpenGameLoading() {
		CMThread.GetInstens().OnOpenGameLoading();
	}

	private static void OnOpenNetConnect(String strText) {
		CMThread.GetInstens().OnOpenNetConnect(strText);
	}

	private static void OnOpenInfo(String desc) {
		CMThread.GetInstens().OnOpenInfo(desc);
	}

	private static void OnOpenNetSending() {
		CMThread.GetInstens().OnOpenNetSending();
	}

	private static long OnGetAvailableSpace() {
		return CMThread.GetInstens().OnGetAvailableSpace();
	}

	// Maps the native chat codes to channel, sender and icon types.
	private static void PrintChatString(String nickName, String strMessage, int color, int type, int rank) {
		Consts.ChatIconType iconType = null;
		// `color` values 0 to 5 select the channels `GENERAL`, `SECREAT`, `PARTY`, `GUILD`, `ALL`
		// and `TOTAL` in that order. For example, a color of 3 yields `GUILD`. Any other value
		// leaves `channelType` `null`.
		Consts.ChatMessageType channelType = color == 0 ? Consts.ChatMessageType.GENERAL
				: color == 1 ? Consts.ChatMessageType.SECREAT
				: color == 2 ? Consts.ChatMessageType.PARTY
				: color == 3 ? Consts.ChatMessageType.GUILD
				: color == 4 ? Consts.ChatMessageType.ALL : color == 5 ? Consts.ChatMessageType.TOTAL : null;
		// `type` values 0 to 3 map to `MY`, `OTHER_USER`, `GM` and `SYSTEM`. For example, a type
		// of 2 gives `GM`. Any other value gives `null`.
		Consts.ChatMessageType senderType = type == 0 ? Consts.ChatMessageType.MY
				: type == 1 ? Consts.ChatMessageType.OTHER_USER
				: type == 2 ? Consts.ChatMessageType.GM : type == 3 ? Consts.ChatMessageType.SYSTEM : null;
		// `rank` values 0 to 5 map directly to `Ci_0` through `Ci_5`. A rank such as 6 or -1
		// matches no branch, so `iconType` keeps the `null` it was given at declaration.
		if (rank == 0) {
			iconType = Consts.ChatIconType.Ci_0;
		} else if (rank == 1) {
			iconType = Consts.ChatIconType.Ci_1;
		} else if (rank == 2) {
			iconType = Consts.ChatIconType.Ci_2;
		} else if (rank == 3) {
			iconType = Consts.ChatIconType.Ci_3;
		} else if (rank == 4) {
			iconType = Consts.ChatIconType.Ci_4;
		} else if (rank == 5) {
			iconType = Consts.ChatIconType.Ci_5;
		}
		// Any of the three derived values may be `null` when a code is out of range. They are
		// handed to `receivedMessage` as they are, without a fallback.
		ViewController.GetInstens().receivedMessage(nickName, strMessage, channelType, senderType, iconType);
	}

	private static boolean OnIsExternalMemory() {
		return CMThread.GetInstens().OnIsExternalMemory();
	}

	private static long OnGetAvailableExternalMemorySize() {
		return CMThread.GetInstens().OnGetAvailableExternalMemorySize();
	}

	private static long GetCurrentTime() {
		// Wall-clock milliseconds since the Unix epoch. The value can jump backward or forward
		// when the device clock is changed, so it is not a steady measure of elapsed time.
		return System.currentTimeMillis();
	}

	public static void ClientDeviceEvent() {
		ViewController.GetInstens().ClientDeviceEvent();
	}

	public static void OnDestroy() {
		CMThread.GetInstens().OnDestroyActivity();
	}

	private static void reloadSound() {
		// Does nothing until `MapleLive` has created its audio manager.
		if (MapleLive.m_AudioMgr != null) {
			// When `isSoundDiffModel` is set, the reload is skipped completely and the existing
			// sounds stay loaded.
			if (!CMAudioManager.isSoundDiffModel) {
				// Sounds are released first so the rebuilt tag array below starts clean.
				// `resumeSound` then runs before the new count is applied.
				MapleLive.m_AudioMgr.releaseSounds();
				MapleLive.m_AudioMgr.resumeSound();
				// The array size is the sum of five counts: `.ogg` files in assets `sound`, `.ogg`
				// in app files, `.mp3` in assets `sound`, `.mp3` in app files, and the files in
				// `/assets_ADD/sound/` on the SD card. For example, 10 + 2 + 3 + 0 + 1 gives 16
				// tags.
				MapleLive.m_AudioMgr.makeTagsArray(MapleLive.m_File.GetAssetsNumberExtensionInDir("sound", ".ogg")
						+ MapleLive.m_File.GetFilesNumberExtensionInDir(".ogg")
						+ MapleLive.m_File.GetAssetsNumberExtensionInDir("sound", ".mp3")
						+ MapleLive.m_File.GetFilesNumberExtensionInDir(".mp3")
						+ MapleLive.m_File.GetSDCardFileInDir("/assets_ADD/sound/"));
			}
		}
	}

	private static void playVibrate() {
		// A missing audio manager makes the vibration request a silent no-op rather than an error.
		if (MapleLive.m_AudioMgr != null) {
			MapleLive.m_AudioMgr.playVibrate();
		}
	}

	private static int[] getFilesInDir(String path) {
		return CMThread.GetInstens().getFilesInDir(path);
	}

	private static void controlBgSound(int v) {
		if (MapleLive.m_AudioMgr != null) {
			// `v` is a percentage, but the stored volume is a fraction, so the comparison divides
			// by 100. For example, `v = 50` gives 0.5F. When that equals `mBGVolumePercent`
			// exactly, the method returns without calling `setBgVolume`.
			if (MapleLive.m_AudioMgr.mBGVolumePercent == v / 100.0F) {
				return;
			}
			MapleLive.m_AudioMgr.setBgVolume(v);
		}
	}

	private static void controlEffectSound(int v) {
		if (MapleLive.m_AudioMgr != null) {
			// Uses the same percent-to-fraction check as the background volume, compared against
			// `mEffectVolumePercent`. For example, 100 becomes 1.0F, and an unchanged value skips
			// `setEffectVolume`.
			if (MapleLive.m_AudioMgr.mEffectVolumePercent == v / 100.0F) {
				return;
			}
			MapleLive.m_AudioMgr.setEffectVolume(v);
		}
	}

	private static void startMusic(int resid, boolean isloop, int type) throws IllegalArgumentException,
			IllegalStateException, IOException {
		// Music starts only when `isloop` is true and an audio manager exists. A request with
		// `isloop` false returns without playing. Declared exceptions thrown by the audio manager
		// reach the native caller as a pending Java exception.
		if (isloop && MapleLive.m_AudioMgr != null) {
			MapleLive.m_AudioMgr.startMusic(MapleLive.mActivity, resid, type);
		}
	}

	private static void startSound(int soundnum, boolean loop, int type) throws IllegalArgumentException,
			IllegalStateException, IOException {
		// As with `startMusic`, a sound request whose `loop` is false is dropped here, and the
		// `type` is passed through only on the looping path.
		if (loop && MapleLive.m_AudioMgr != null) {
			MapleLive.m_AudioMgr.startSound(soundnum, type);
		}
	}

	private static void stopSound() {
		if (MapleLive.m_AudioMgr != null) {
			MapleLive.m_AudioMgr.stopSound();
		}
	}
	
	private static void CallJoyMobee(String title, String desc) {
		ViewController.GetInstens().CallJoyMobee(title, desc);
	}

	private static void AppsFlyer_SendScreen(String name) {
		ViewController.GetInstens().AppsFlyer_SendScreen(name);
	}

	private static void AppsFlyer_SendEvent(String Category, String Action) {
		ViewController.GetInstens().AppsFlyer_SendEvent(Category, Action);
	}

	private static void AppsFlyer_SendLogin() {
		ViewController.GetInstens().AppsFlyer_SendLogin();
	}

	private static void AppsFlyer_SendReachLevel(int nLevel) {
		ViewController.GetInstens().AppsFlyer_SendReachLevel(nLevel);
	}

	private static void AppsFlyer_SendTutorialComplete() {
		ViewController.GetInstens().AppsFlyer_SendTutorialComplete();
	}

	private static void AppsFlyer_SendEcommerceItem(double price, String currency) {
		ViewController.GetInstens().AppsFlyer_SendEcommerceItem(price, currency);
	}

	public static boolean getNetState() {
		// `"connectivity"` is the value of `Context.CONNECTIVITY_SERVICE`. `MapleLive.mActivity`
		// must already be set, or this call throws.
		ConnectivityManager manager = (ConnectivityManager) MapleLive.mActivity.getSystemService("connectivity");
		// Types 1 and 0 are `ConnectivityManager.TYPE_WIFI` and `TYPE_MOBILE`. `getNetworkInfo`
		// can return `null` for a type the device lacks, which is why each result is null-checked
		// before `isConnected`.
		NetworkInfo wifi = manager.getNetworkInfo(1);
		NetworkInfo mobile = manager.getNetworkInfo(0);
		boolean isWifiConnected = wifi != null && wifi.isConnected();
		boolean isMobileConnected = mobile != null && mobile.isConnected();
		// True when either Wi-Fi or mobile reports connected. A link of any other type, such as
		// Ethernet, is not examined, so with only such a link this returns false.
		return isWifiConnected || isMobileConnected;
	}

	private static String getStoreInfo() {
		// Returns a constant empty string whatever the app state; nothing is queried.
		return "";
	}

	public static void kakaoLogin() {
		ViewController.GetInstens().kakaoLogin();
	}

	public static void kakaoLogout() {
		ViewController.GetInstens().kakaoLogout();
	}

	public static void kakaoUnregister(boolean bCheck) {
		ViewController.GetInstens().kakaoUnregister(bCheck);
	}

	public static void GetUrlImageData(String url) {
		ViewController.GetInstens().GetUrlImageData(url);
	}

	/**
	 * Hands the URL to `MapleLive` to start a request. The three getters below then read back
	 * `MapleLive`'s request state, received buffer and buffer size, each through a separate call.
	 */
	public static void HttpConnection(String webUrl) {
		MapleLive.ConnectHttpUrl(webUrl);
	}

	public static byte[] GetHttpRequestRcvBuf() {
		return MapleLive.GetHttpRequestRcvBuf();
	}

	public static int GetHttpRequestState() {
		return MapleLive.GetHttpRequestState();
	}

	public static int GetHTTPRequestRecBufSize() {
		return MapleLive.GetHTTPRequestRecBufSize();
	}

	private static void setChatType(int chatType, boolean options) {
		ViewController.GetInstens().setChatType(chatType, options);
	}

	private static void VisibleChatView(boolean visable, boolean isGuild, boolean isFriend) {
		// A true `visable` adds the chat view, configured by the guild and friend flags. A false
		// value hides it, and the two flags are then ignored.
		if (visable) {
			ViewController.GetInstens().addChattingView(isGuild, isFriend);
		} else {
			ViewController.GetInstens().hideChattingView();
		}
	}

	private static void removeChatData() {
		ViewController.GetInstens().removeChatData();
	}

	private static boolean isShowChatView() {
		return ViewController.GetInstens().isShowChatView();
	}
	
	private static String getPIDString(int rank) {
		return MapleLive.getPIDString(rank);
	}

	public static void Int1DeltaEvent(String eventName, String key, int value) {
		ViewController.GetInstens().Int1DeltaEvent(eventName, key, value);
	}

	public static void String1DeltaEvent(String eventName, String key, String value) {
		ViewController.GetInstens().String1DeltaEvent(eventName, key, value);
	}

	public static void String2DeltaEvent(String eventName, String key, String value, String key2, String value2) {
		ViewController.GetInstens().String2DeltaEvent(eventName, key, value, key2, value2);
	}

	public static void SimpleDeltaEvent(String eventName) {
		ViewController.GetInstens().SimpleDeltaEvent(eventName);
	}
	
	private static void TPTfirstTimeExperience(String eventName) {
		MapleLive.TPTfirstTimeExperience(eventName);
	}

	private static void TPTbuy(String eventName) {
		MapleLive.TPTbuy(eventName);
	}

	private static void TPTretention(String eventName, String dayCount) {
		MapleLive.TPTretention(eventName, dayCount);
	}

	/**
	 * The three DB file methods pass names and byte arrays straight to `MapleLive` and return its
	 * results unchanged. `FileExistsDB` reports through an `int` rather than a boolean.
	 */
	public static int FileExistsDB(String name) {
		return MapleLive.FileExistsDB(name);
	}

	public static byte[] FileLoadDB(String name) {
		return MapleLive.FileLoadDB(name);
	}

	public static void FileSaveDB(String name, byte[] data) {
		MapleLive.FileSaveDB(name, data);
	}

	public static String GetDeviceIP() {
		return ViewController.GetInstens().GetDeviceIP();
	}

	private static String GetHashKey() {
		// `GetIsCheat` is itself a native call. The log line is written only when it reports true,
		// and the hash is returned from `CMThread` in either case.
		if (GetIsCheat()) {
			Log.v(TAG, " Native.java  GetHashKey  ");
		}
		return CMThread.GetInstens().GetHashKey();
	}

	private static String GetLocaleLanguage() {
		return MapleLive.GetLocaleLanguage();
	}

	private static void SetMultiLanguage() {
		ViewController.GetInstens().SetMultiLanguage();
	}

	/**
	 * Asset lookups go through `CMResReader.exists`, while the SD-card variant below goes through
	 * `existsInSDCard`. The two are separate checks, and neither consults the other.
	 */
	private static boolean existsInAsset(String path) {
		return CMResReader.exists(path);
	}

	private static boolean existsInSDCard(String path) {
		return CMResReader.existsInSDCard(path);
	}

	/**
	 * Returns the string array `CMThread` reports for running processes. It is passed back as
	 * returned, with no copy or filtering here.
	 */
	public static String[] getRunProcessInfo() {
		return CMThread.GetInstens().OnGetRunProcessInfo();
	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// export_method.

	public static void NPAConnectCheck() {
		// The methods from here on are also called by native code and forward to `ViewController`
		// or `MapleLive`. The same rule applies as above: renaming one or changing its signature
		// breaks the native lookup at run time.
		ViewController.GetInstens().NPAConnectCheck();
	}

	public static void NPARecover() {
		ViewController.GetInstens().NPARecover();
	}

	public static void NPAUnregister() {
		ViewController.GetInstens().NPAUnregister();
	}

	public static void GetKakaoInvite(String message) {
		ViewController.GetInstens().GetKakaoInvite(message);
	}

	public static void GetKakaoFriendList() {
		ViewController.GetInstens().GetKakaoFriendList();
	}

	public static void OpenDownloadPage() {
		ViewController.GetInstens().OpenDownloadPage();
	}

	public static void GetVersionInfoToCDN() {
		ViewController.GetInstens().GetVersionInfoToCDN();
	}

	public static void OpenNPATermsView() {
		ViewController.GetInstens().OpenTermsView();
	}

	private static void GoogleAnalyticsTha_SendScreen(String name) {
		ViewController.GetInstens().GoogleAnalyticsTha_SendScreen(name);
	}

	private static void GoogleAnalyticsTha_SendEvent(String Category, String Action, String Label, int Value) {
		ViewController.GetInstens().GoogleAnalyticsTha_SendEvent(Category, Action, Label, Value);
	}

	private static void GoogleAnalytics_SendEcommerceItem(String transactionId, String name, String sku,
			String category, double price, int quantity, String currency) {
		ViewController.GetInstens().GoogleAnalytics_SendEcommerceItem(transactionId, name, sku, category, price,
				quantity, currency);
	}

	private static void GoogleAnalytics_SendScreen(String name) {
		ViewController.GetInstens().GoogleAnalytics_SendScreen(name);
	}

	private static void GoogleAnalytics_SendEvent(String Category, String Action, String Label, int Value) {
		ViewController.GetInstens().GoogleAnalytics_SendEvent(Category, Action, Label, Value);
	}

	public static void TalkingData_OnBegin(String id) {
		ViewController.GetInstens().TalkingData_OnBegin(id);
	}

	public static void TalkingData_OnCompleted(String id) {
		ViewController.GetInstens().TalkingData_OnCompleted(id);
	}

	public static void TalkingData_OnFailed(String id, String nStrData) {
		ViewController.GetInstens().TalkingData_OnFailed(id, nStrData);
	}

	public static void TalkingData_OnEvent(String id, String desc) {
		ViewController.GetInstens().TalkingData_OnEvent(id, desc);
	}

	public static void TalkingData_OnPurchase(String id, int nData, float nVal) {
		ViewController.GetInstens().TalkingData_OnPurchase(id, nData, nVal);
	}

	public static void TalkingData_OnReward(float nVal, String nStrData) {
		ViewController.GetInstens().TalkingData_OnReward(nVal, nStrData);
	}

	public static void TalkingData_OnChargeRequest(String orderId, int nData, float nVal, String nStrData, float nVal2,
			String nStrData2) {
		ViewController.GetInstens().TalkingData_OnChargeRequest(orderId, nData, nVal, nStrData, nVal2, nStrData2);
	}

	public static void TalkingData_OnUse(String id, int nData) {
		ViewController.GetInstens().TalkingData_OnUse(id, nData);
	}

	public static void TalkingData_OnChargeSuccess(String orderId) {
		ViewController.GetInstens().TalkingData_OnChargeSuccess(orderId);
	}

	public static void TalkingData_SetAccount(String strId, String strName, int nValue) {
		ViewController.GetInstens().TalkingData_SetAccount(strId, strName, nValue);
	}

	public static void TalkingDataAppCpa_OnOrderPaySucc(String userId, String orderID, int iPrice, String currencyCode,
			String paymentType) {
		ViewController.GetInstens().TalkingDataAppCpa_OnOrderPaySucc(userId, orderID, iPrice, currencyCode,
				paymentType);
	}

	public static void TalkingDataAppCpa_OnLogin(String userID) {
		ViewController.GetInstens().TalkingDataAppCpa_OnLogin(userID);
	}

	public static void TalkingDataAppCpa_OnRegister(String userID) {
		ViewController.GetInstens().TalkingDataAppCpa_OnRegister(userID);
	}

	public static void TalkingDataAppCpa_OnCreateRole(String roleName) {
		ViewController.GetInstens().TalkingDataAppCpa_OnCreateRole(roleName);
	}

	public static void TalkingDataAppCpa_OnPay(String userId, String orderID, int iPrice, String currencyCode,
			String paymentType) {
		ViewController.GetInstens().TalkingDataAppCpa_OnPay(userId, orderID, iPrice, currencyCode, paymentType);
	}

	public static void TalkingDataAppCpa_OnPlaceOrder(String userId, int iAmount, String currencyCode, String orderID,
			String itemId, int itemCount, int itemPrice, String paymentType) {
		ViewController.GetInstens().TalkingDataAppCpa_OnPlaceOrder(userId, iAmount, currencyCode, orderID, itemId,
				itemCount, itemPrice, paymentType);
	}

	public static void Facebook_Event_Login() {
		ViewController.GetInstens().Facebook_Event_Login();
	}

	public static void Facebook_Event_Registration() {
		ViewController.GetInstens().Facebook_Event_Registration();
	}

	public static void Facebook_Event_Achieved_Level(int level) {
		ViewController.GetInstens().Facebook_Event_Achieved_Level(level);
	}

	public static void Facebook_Event_Tutorial_Complete() {
		ViewController.GetInstens().Facebook_Event_Tutorial_Complete();
	}

	public static void Facebook_Event_Purchase(double amount, String currenyCode) {
		ViewController.GetInstens().Facebook_Event_Purchase(amount, currenyCode);
	}

	public static boolean Is_TSI_EnterSdkBBS() {
		return ViewController.GetInstens().Is_TSI_EnterSdkBBS();
	}

	public static boolean Is_TSI_EnterUserCenter() {
		return ViewController.GetInstens().Is_TSI_EnterUserCenter();
	}
	
	public static void TuneSDK_Event_Registration(String googleId){
		ViewController.GetInstens().TuneSDK_Event_Registration(googleId);
	}
	
	public static void TuneSDK_Event_Login(String googleId){
		ViewController.GetInstens().TuneSDK_Event_Login(googleId);
	}
	
	public static void TuneSDK_Event_Level(String googleId, int level){
		ViewController.GetInstens().TuneSDK_Event_Level(googleId, level);
	}
	
	public static void TuneSDK_Event_Tutorial_Complete(String googleId){
		ViewController.GetInstens().TuneSDK_Event_Tutorial_Complete(googleId);
	}
	
	public static void TuneSDK_Event_Purchase(String googleId, double price, String currencyCode, String receipt){
		ViewController.GetInstens().TuneSDK_Event_Purchase(googleId, price, currencyCode, receipt);
	}
	
	public static void TuneSDK_Event_EventId(int eventId){
		ViewController.GetInstens().TuneSDK_Event_EventId(eventId);
	}
	
	public static void TSI_EnterSdkBBS() {
		ViewController.GetInstens().TSI_EnterSdkBBS();
	}

	public static void TSI_EnterUserCenter() {
		ViewController.GetInstens().TSI_EnterUserCenter();
	}

	public static void TSI_Exit() {
		ViewController.GetInstens().TSI_Exit();
	}

	public static void TSI_HideFloatToolBar() {
		ViewController.GetInstens().TSI_HideFloatToolBar();
	}

	public static boolean TSI_IsAntiAddictionQuery() {
		return ViewController.GetInstens().TSI_IsAntiAddictionQuery();
	}

	public static boolean TSI_IsHideFloatToolBar() {
		return ViewController.GetInstens().TSI_IsHideFloatToolBar();
	}

	public static void TSI_AntiAddictionQuery() {
		ViewController.GetInstens().TSI_AntiAddictionQuery();
	}

	public static void TSI_Login() {
		ViewController.GetInstens().TSI_Login();
	}

	public static void TSI_Logout() {
		ViewController.GetInstens().TSI_Logout();
	}

	public static void TSI_Pay(int nProductWare, int money, String cpName, int payCateGory, String cpTransID,
			String cpTransTime, String playerID, String roleID, String roleName, String others) {
		ViewController.GetInstens().TSI_Pay(nProductWare, money, cpName, payCateGory, cpTransID, cpTransTime, playerID,
				roleID, roleName, others);
	}

	public static void TSI_ShowFloatToolBar() {
		ViewController.GetInstens().TSI_ShowFloatToolBar();
	}

	public static void TSI_SubmitRoleData(int roleLevel, String roleName, String playerId, int roleId, long remain) {
		ViewController.GetInstens().TSI_SubmitRoleData(roleLevel, roleName, playerId, roleId, remain);
	}

	public static void TSI_UpdateUserInfo(String data) {
		ViewController.GetInstens().TSI_UpdateUserInfo(data);
	}

	public static void TSI_UserFeedBack() {
		ViewController.GetInstens().TSI_UserFeedBack();
	}

	public static void Playpark_AutoLogin() {
		ViewController.GetInstens().Playpark_AutoLogin();
	}

	public static void Playpark_BindAccount() {
		ViewController.GetInstens().Playpark_BindAccount();
	}

	public static int Playpark_Get_LoginState() {
		return ViewController.GetInstens().Playpark_Get_LoginState();
	}

	public static boolean Playpark_IsLoggedIn() {
		return ViewController.GetInstens().Playpark_IsLoggedIn();
	}

	public static boolean Playpark_IsSandbox() {
		return ViewController.GetInstens().Playpark_IsSandbox();
	}

	public static void Playpark_Login(int iLoginIn) {
		ViewController.GetInstens().Playpark_Login(iLoginIn);
	}

	public static void Playpark_Logout() {
		ViewController.GetInstens().Playpark_Logout();
	}

	public static void Playpark_RequestGameToken(String strGameID) {
		ViewController.GetInstens().Playpark_RequestGameToken(strGameID);
	}

	public static void Playpark_UseSandbox(boolean useSand) {
		ViewController.GetInstens().Playpark_UseSandbox(useSand);
	}

	public static void callAdenAppHttp() {
		MapleLive.callAdenAppHttpThread();
	}

	public static void TestDeltaEvent() {
		ViewController.GetInstens().TestDeltaEvent();
	}

	public static void OpenNPAresolveAlreadyLoginedUserView() {
		ViewController.GetInstens().OpenNPAresolveAlreadyLoginedUserView();
	}

	public static void callHttpCheatProcess() {
		MapleLive.callHttpCheatThread();
	}

	public static void addVideoView(String url) {
		ViewController.GetInstens().addVideoView(url);
	}

	public static void addWebView(String url) {
		ViewController.GetInstens().addWebView(url);
	}

	public static void addWebImageNoti(String arg0) {
		ViewController.GetInstens().addWebImageNoti(arg0);
	}

	public static boolean getIsNoticeShow(boolean bShow) {
		return ViewController.GetInstens().getIsNoticeShow(bShow);
	}

	public static void SetOnNPALoginView(boolean bShow) {
		ViewController.GetInstens().SetOnNPALoginView(bShow);
	}

	public static void SetOnNPALogOutView() {
		ViewController.GetInstens().SetOnNPALogOutView();
	}

	public static void SetOnNPANotice() {
		ViewController.GetInstens().SetOnNPANoticeView();
	}

	public static void SetOnNPAStartBanneriew() {
		ViewController.GetInstens().SetOnNPAStartBannerView();
	}

	public static void SetOnNPAEndBanneriew() {
		ViewController.GetInstens().SetOnNPAEndBannerView();
	}

	public static void SetOnNPACustomerCenter() {
		ViewController.GetInstens().SetOnNPACustomerCenter();
	}

	public static void SetOnNPAShareView() {
		ViewController.GetInstens().SetOnNPAShareView();
	}

	public static void SetOnNPAFAQ() {
		ViewController.GetInstens().SetOnNPAFAQView();
	}

	public static void SetOnNPATitleLogin() {
		ViewController.GetInstens().SetOnNPATitleLogin();
	}

	public static void SetOnNPATitleBasePlate() {
		ViewController.GetInstens().SetOnNPATitleBasePlate();
	}

	public static void SetOnNPACoupon() {
		ViewController.GetInstens().SetOnNPACoupon();
	}

	public static void SetOnNPAPushSettingView(boolean bNpaPush) {
		ViewController.GetInstens().SetOnNPAPushSettingView(bNpaPush);
	}

	public static void SetNPALocale(String locale) {
		ViewController.GetInstens().SetNPALocale(locale);
	}

	public static void callWebpage(String strURL) {
		ViewController.GetInstens().CallWebPage(strURL);
	}

	/**
	 * Stores the listener in the static field, replacing any earlier one. A `null` argument is
	 * stored as given.
	 */
	public static void setListener(EventListener listener) {
		m_Lister = listener;
	}

	public static boolean LoadLibrary(String name, ApplicationInfo info) {
		// `dataDir` comes from the supplied `ApplicationInfo`, so the path depends on the caller
		// passing this app's info.
		String dir = new File(info.dataDir).getAbsolutePath();
		// 128 is only the initial capacity. `StringBuilder` grows if `dataDir` makes the path
		// longer.
		StringBuilder builder = new StringBuilder(128);
		builder.append(dir);
		builder.append("/lib/lib");
		builder.append(name);
		builder.append(".so");
		// The path has the form `dataDir + "/lib/lib" + name + ".so"`. For example, the name
		// `MapleLiveN` becomes `<dataDir>/lib/libMapleLiveN.so`.
		String path = builder.toString();
		boolean isExist = new File(path).exists();
		boolean isLoad = false;

		// A missing file skips the load attempt entirely and returns false, so the caller can fall
		// back to a lookup by name.
		if (isExist) {
			try {
				System.load(path);
				isLoad = true;
			} catch (UnsatisfiedLinkError e) {
				// Only `UnsatisfiedLinkError` is caught and printed, and the method then returns
				// false. Any other throwable from `System.load` propagates to the caller.
				e.printStackTrace();
			}
		}

		// True only when the file existed and `System.load` completed without throwing.
		return isLoad;
	}
	
	public Natives(ApplicationInfo info) {
		try {
			// The explicit path under `dataDir` is tried first. Only when that returns false does
			// `System.loadLibrary` search the app's native library directories for
			// `libMapleLiveN.so`.
			if (!LoadLibrary("MapleLiveN", info)) {
				System.loadLibrary("MapleLiveN");
			}
		} catch (Exception e) {
			// This catch handles `Exception` only. An `UnsatisfiedLinkError` from `loadLibrary` is
			// an `Error`, so it passes through to whoever constructs the object.
			System.out.print("eeeeeee : " + e.getMessage());
		}
	}

	public static long getAvailableHeap() {
		// Reads `availMem` from the memory info `CMUtil` builds for the current activity.
		// `MapleLive.mActivity` must be set before native code calls this.
		return CMUtil.getMemoryInfo(MapleLive.mActivity).availMem;
	}

	public static boolean checkAddWebImageNoti(String url) {
		// The `ViewController` result is returned unchanged. The log line below exists only so the
		// result can be seen when the native cheat flag is on.
		boolean isShow = ViewController.GetInstens().checkAddWebImageNoti(url);

		if (Natives.GetIsCheat())
			Log.v(TAG, "checkAddWebImageNoti : " + isShow);

		return isShow;
	}

	public static void hidingTextField(boolean bit) {
		ViewController.GetInstens().hidingTextField(bit);
	}

	public static void hidingTextView(boolean bit) {
		ViewController.GetInstens().hidingTextView(bit);
	}

	public static void textFieldShow(int x, int y) {
		// Logging is gated by the native cheat flag. The field is shown at the given coordinates
		// regardless of that flag.
		if (Natives.GetIsCheat())
			Log.v(TAG, " Native textFieldShow() Call ");
		ViewController.GetInstens().textFieldShow(x, y);
	}

	public static int getNativeHeapSize() {
		// `Debug` returns a `long` byte count, and the `int` cast keeps only the low 32 bits. A
		// size above 2,147,483,647 bytes (about 2 GiB) wraps, so 3 GiB would read as a negative
		// number. The same holds for the two methods below.
		return (int) Debug.getNativeHeapSize();
	}

	public static int getNativeAllocSize() {
		return (int) Debug.getNativeHeapAllocatedSize();
	}

	public static int getNativeFreeSize() {
		return (int) Debug.getNativeHeapFreeSize();
	}

	public static void removeTextField() {
		ViewController.GetInstens().removeTextField();
	}

	public static void removeTextView() {
		ViewController.GetInstens().removeTextView();
	}

	public static int isNickNameRegularExpressionSearch(String name) {
		return MapleLive.isNickNameRegularExpressionSearch(name);
	}

	public static void selectedFriend(String name, int level) {
		ViewController.GetInstens().selectedFriend(name, level);
	}

	public static void setGuildName(String name, int guild) {
		ViewController.GetInstens().setGuildName(name, guild);
	}

	public static void setChanelName(String servername, String chanelname, int port) {
		ViewController.GetInstens().setChanelName(servername, chanelname, port);
	}

	public static void setChannelList(int chanelnumber, int nownumber, int[] ids, int[] usernums) {
		// The channel count, the current index and both arrays are passed as they are. No check
		// here ensures that the lengths of `ids` and `usernums` match the count.
		ViewController.GetInstens().setChannelList(chanelnumber, nownumber, ids, usernums);
	}

	public static void setLengthViewPos(int x, int y, int width, int height) {
		ViewController.GetInstens().setLengthViewPos(x, y, width, height);
	}

	public static void setTextField(int x, int y, int width, int height,
			int inputType, int textSize, int align, boolean fontTransparent,
			int maxLength, boolean isByteLength) {
		// All ten layout and input settings go through in the same order. `maxLength` is paired
		// with `isByteLength`, so whatever the field enforces is decided in `ViewController`.
		ViewController.GetInstens().setTextField(x, y, width, height, inputType, textSize,
				align, fontTransparent, maxLength, isByteLength);
	}

	public static void setTextFieldText(String text) {
		ViewController.GetInstens().setTextFieldText(text);
	}

	public static void setTextView(int x, int y, int width, int height, int textSize, int align) {
		ViewController.GetInstens().setTextView(x, y, width, height, textSize, align);
	}

	public static void setTextViewText(String text) {
		ViewController.GetInstens().setTextViewText(text);
	}

	public static void resignTextFieldKeyboard() {
		ViewController.GetInstens().resignTextFieldKeyboard();
	}

	public static void resignTextViewKeyboard() {
		ViewController.GetInstens().resignTextViewKeyboard();
	}

	public static void callDialog(String strTitle, String strMsg, String strPos, String strNegative) {
		// Title, message and the two button labels are forwarded together as one dialog request.
		ViewController.GetInstens().CallDialog(strTitle, strMsg, strPos, strNegative);
	}

	public static void removeSpeakerView() {
		ViewController.GetInstens().removeSpeakerView();
	}

	public static void setSpeakerCount(int index) {
		ViewController.GetInstens().setSpeakerCount(index);
	}
	
	public static void TPTonEventPage(int type) {
		// Native code looks this method up by the name `TPTonEventPage`, while the call lands in
		// `ViewController.CallAdFresca`. Keep the Java-side name as it is even if the target is
		// renamed.
		ViewController.GetInstens().CallAdFresca(type);
	}
	
	private static void TPTonUserLevelChanged(int level) {
		// Like `TPTonEventPage`, this keeps the name native code expects and forwards the level
		// unchanged to `CallAdFrescaLevelChanged`.
		ViewController.GetInstens().CallAdFrescaLevelChanged(level);
	}
	
	/**
	 * Names the same storage, purchase, dialog, timer and lifecycle operations that the forwarders
	 * above invoke on `CMThread`, except `GetHashKey`. Each listed operation therefore matches a
	 * forwarder by name and parameter list.
	 */
	public static interface EventListener {

		public void MakeDir(String dir);

		public int GetSDCardFileInDir(String path);

		public byte[] GetSDCardFileLoad(String path);

		public String GetSDCardPath();

		public boolean IsSDCardExistFile(String path);

		/**
		 * The parent path and the file name stay separate arguments, matching
		 * `RemoveSDCardFile(dirName, fileName)` in the forwarder.
		 */
		public void RemoveSDCardFile(String parentPath, String path);

		/**
		 * Takes directory, file name and bytes in the same order that `SaveSDCardFileInDir`
		 * receives them from native code.
		 */
		public void SaveSDCardFileInDir(String parentPath, String path, byte[] data);

		public void ConsumePurchase(int id);

		public void AlreadyPurchaseItems();

		public void RemoveFile(String dirName, String fileName);

		public void removeFileInDir(String name);

		public void SaveFileInDir(String path, String name, byte[] data);

		/**
		 * Returns an `int` array for a directory path, exactly as `getFilesInDir` hands it back to
		 * native code.
		 */
		public int[] getFilesInDir(String path);

		public void RequestProductPrices();

		public void OnCloseGameLoading();

		public void OnCloseProgressbar();

		public void OnCloseRelogin();

		public void OnCloseNetConnect();

		public void OnCloseNetSending();

		public void OnOpenPurchase(int pID, String sku);

		/**
		 * The `type` code passes from native `OnLoadFile` through unchanged. Its meaning is left
		 * to the implementation.
		 */
		public byte[] OnLoadFile(String filename, int type);

		public void ConsumePurchasePID(String pID);

		public void OnSetTimer(int time);

		public void OnOpenProgressbar(int x, int y);

		public void OnOpenHelp(String msg);

		public void OnOpenRelogin();

		public void OnOpenGameLoading();

		public void OnOpenNetConnect(String title);

		public void OnOpenInfo(String message);

		public void OnOpenNetSending();

		/**
		 * The available-space and external-memory sizes are returned as `long`, so no 32-bit
		 * truncation happens on this path, unlike the native heap getters.
		 */
		public long OnGetAvailableSpace();

		public void OnSaveFile(String filename, byte[] data);

		public boolean OnIsExternalMemory();

		public long OnGetAvailableExternalMemorySize();

		/**
		 * Its result is what `getRunProcessInfo` returns to native code, without change.
		 */
		public String[] OnGetRunProcessInfo();

		/**
		 * Reached through `Natives.OnDestroy`, which native code calls under a different name than
		 * this method.
		 */
		public void OnDestroyActivity();
	}
	
}
