/*
 * Each recorded callback is added to the shared calls list in call order. It is printed with
 * deepToString, so String[] arguments show their elements. callsOf returns subList views of those
 * lists with the name left off. frames counts Render calls, and GameTestBase.settle polls it while
 * it waits for the first frame. nationCode, debugInfo and useMemory are static fields that a test
 * sets before the game reads them. GetSystemMsg and getTipStr answer "msg n" and "tip n" for any
 * n.
 */
package com.callalin.skyproject.jni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the native game engine (libMapleLiveN), which is not rebuilt here: a Robolectric
 * shadow of Natives. It answers the few natives the Java side needs a value from, and records and
 * prints each engine entry point that Java calls. It computes nothing the engine would; every
 * other native keeps its default value.
 */
@Implements(Natives.class)
public class ShadowNatives {
	/** Each recorded call: its name, then its arguments. */
	public static final List<List<Object>> calls = new CopyOnWriteArrayList<>();
	/** Frames the render loop asked the engine to draw. */
	public static final AtomicInteger frames = new AtomicInteger();

	static void record(String name, Object... args) {
		List<Object> call = new ArrayList<>();
		call.add(name);
		call.addAll(Arrays.asList(args));
		calls.add(call);
		System.out.println("engine <- " + name + Arrays.deepToString(args));
	}

	/** The argument lists of the recorded calls of one entry point, oldest first. */
	public static List<List<Object>> callsOf(String name) {
		List<List<Object>> found = new ArrayList<>();
		for (List<Object> call : calls)
			if (call.get(0).equals(name)) found.add(call.subList(1, call.size()));
		return found;
	}

	/** The nation the engine reports; a test may pick another. */
	public static int nationCode = 1;

	@Implementation protected static int GetNationCode() { return nationCode; }

	/** Answers a test may switch: the debug overlay on, and the engine's memory use. */
	public static boolean debugInfo = false;
	public static int useMemory = 0;

	@Implementation protected static boolean GetIsDebugInfo() { return debugInfo; }
	@Implementation protected static int UseMemory() { return useMemory; }
	@Implementation protected static String GetLangCode() { return "zh"; }
	@Implementation protected static String GetAppVersion() { return "1.0"; }
	@Implementation protected static String GetSystemMsg(int n) { return "msg " + n; }
	@Implementation protected static String getTipStr(int n) { return "tip " + n; }
	@Implementation protected static void Render() { frames.incrementAndGet(); }

	@Implementation protected static void useSpeaker() { record("useSpeaker"); }
	@Implementation protected static void NPACB(int nCode, int nType, String luUid) { record("NPACB", nCode, nType, luUid); }
	@Implementation protected static void nxPlaySendMessageCB(int nRet) { record("nxPlaySendMessageCB", nRet); }
	@Implementation protected static void DialogCB(int nDialog) { record("DialogCB", nDialog); }
	@Implementation protected static void HelpCB(int nHelp) { record("HelpCB", nHelp); }
	@Implementation protected static void NpaPushSettingCB(boolean bNpaPush) { record("NpaPushSettingCB", bNpaPush); }
	@Implementation protected static void CloseWebView() { record("CloseWebView"); }
	@Implementation protected static void stopNative() { record("stopNative"); }
	@Implementation protected static void nativePause() { record("nativePause"); }
	@Implementation protected static void nativeResume() { record("nativeResume"); }
	@Implementation protected static void recreateNative() { record("recreateNative"); }
	@Implementation protected static void LoadingViewClosed() { record("LoadingViewClosed"); }
	@Implementation protected static void MoveTitle() { record("MoveTitle"); }
	@Implementation protected static void SetPackageName(String strText) { record("SetPackageName", strText); }
	@Implementation protected static void SetNpaNeedRelogin(boolean bAgree) { record("SetNpaNeedRelogin", bAgree); }
	@Implementation protected static void SetHttpCheatProcess(String[] strProcess) { record("SetHttpCheatProcess", strProcess); }
	@Implementation protected static void GotHack() { record("GotHack"); }
	@Implementation protected static void SetConnectInfo(String rcv, int iPort) { record("SetConnectInfo", rcv, iPort); }
	@Implementation protected static void ConfigurationChanged() { record("ConfigurationChanged"); }
	@Implementation protected static void CurrentCharacterCB(int i) { record("CurrentCharacterCB", i); }
	@Implementation protected static void SelectCharacterCB(int i) { record("SelectCharacterCB", i); }
	@Implementation protected static void Render_Resize(int surfaceWidth, int surfaceHeight, boolean b) { record("Render_Resize", surfaceWidth, surfaceHeight, b); }
	@Implementation protected static void Render_Init() { record("Render_Init"); }
	@Implementation protected static void StopRender() { record("StopRender"); }
	@Implementation protected static void OnEvent(int eventType, int x, int y, int pointerId) { record("OnEvent", eventType, x, y, pointerId); }
	@Implementation protected static void PlayparkCB(int nCode, int nType, String luUid, String luDesc) { record("PlayparkCB", nCode, nType, luUid, luDesc); }
	@Implementation protected static void SetLanguage(String lang) { record("SetLanguage", lang); }
	@Implementation protected static void SetDeviceInfo(String[] strText) { record("SetDeviceInfo", strText); }
	@Implementation protected static void PurchaseCB2(int nCode, int nProductID, int nType, int nBuildNo, String test) { record("PurchaseCB2", nCode, nProductID, nType, nBuildNo, test); }
	@Implementation protected static void SetProductPrices(String joinText, boolean bLocalPrice) { record("SetProductPrices", joinText, bLocalPrice); }
	@Implementation protected static void SetAddFileVer(String ver) { record("SetAddFileVer", ver); }
	@Implementation protected static void TSI_Init_Fail() { record("TSI_Init_Fail"); }
	@Implementation protected static void TSICB(int nCode, int nProductID, String luUid, int nSheildType) { record("TSICB", nCode, nProductID, luUid, nSheildType); }
	@Implementation protected static void TSILogOutCB(boolean a) { record("TSILogOutCB", a); }
	@Implementation protected static void SetChattingViewOff(boolean bCheckOff) { record("SetChattingViewOff", bCheckOff); }
	@Implementation protected static void SetChatingType(int type) { record("SetChatingType", type); }
	@Implementation protected static void SendChatingMsg(int type, String nickName, String message, int rank) { record("SendChatingMsg", type, nickName, message, rank); }
	@Implementation protected static void SendTextFieldText(String strText) { record("SendTextFieldText", strText); }
	@Implementation protected static void SendTextViewText(String strText) { record("SendTextViewText", strText); }
	@Implementation protected static void ReConnectLogin() { record("ReConnectLogin"); }
	@Implementation protected static void TSI_AntiAddictionQueryComplete() { record("TSI_AntiAddictionQueryComplete"); }
	@Implementation protected static void IsUseKeyboard(boolean b) { record("IsUseKeyboard", b); }
	@Implementation protected static void PurchaseCB(int nCode, int nProductID, int nType, String url, String test) { record("PurchaseCB", nCode, nProductID, nType, url, test); }
	@Implementation protected static void ShowInappNeedLogin() { record("ShowInappNeedLogin"); }
	@Implementation protected static void ShowFriendList() { record("ShowFriendList"); }
	@Implementation protected static void ShowSelectNeedFriend() { record("ShowSelectNeedFriend"); }
	@Implementation protected static void ShowUnderMaintenancePopup() { record("ShowUnderMaintenancePopup"); }
	@Implementation protected static void changeChannel(String channelName) { record("changeChannel", channelName); }
	@Implementation protected static void changeServer(String serverName, int port) { record("changeServer", serverName, port); }
	@Implementation protected static void getChanelList(int startLen, int endLen) { record("getChanelList", startLen, endLen); }
	@Implementation protected static void SetCDNGetVersionNeedsUpdate(boolean bNeedsUpdate) { record("SetCDNGetVersionNeedsUpdate", bNeedsUpdate); }
	@Implementation protected static void GetkakaoLocalInfoResult(boolean isDenied) { record("GetkakaoLocalInfoResult", isDenied); }
	@Implementation protected static void kakaoLoginResult(boolean success) { record("kakaoLoginResult", success); }
	@Implementation protected static void kakaoLogoutResult(boolean success) { record("kakaoLogoutResult", success); }
	@Implementation protected static void kakaoLogoutUnregister(boolean success, boolean unregister) { record("kakaoLogoutUnregister", success, unregister); }
	@Implementation protected static void SetKakaoInviteResult(boolean isSuccess, int error_code) { record("SetKakaoInviteResult", isSuccess, error_code); }
	@Implementation protected static void SetkakaoFriendList(boolean isSuccess, ArrayList<?> appUserInfoList, ArrayList<?> InviteFriendList) { record("SetkakaoFriendList", isSuccess, appUserInfoList, InviteFriendList); }
	@Implementation protected static void SetTermsAgree(boolean success, int nVersion, String szURL) { record("SetTermsAgree", success, nVersion, szURL); }
	@Implementation protected static void CandyCheck() { record("CandyCheck"); }
}
