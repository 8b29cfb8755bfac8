// Stand-in for the Baidu game SDK's BDGameSDK (the vendor SDK is not served; it is a sign-in and
// billing service). Init answers ok; login asks in a dialog and signs in a local account (uid and
// token made here, adult); the float view is a small button that switches to a new local account;
// pay answers unpaid (-31).
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.Random;
import java.util.UUID;

public class BDGameSDK {
	private static final String FLOAT_TAG = "bd_float_view";
	private static final Random random = new Random();
	private static String uid;
	private static String token;
	private static IResponse<Void> sessionInvalidListener;
	private static IResponse<Void> changeAccountListener;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		response.onResponse(0, "init success", null);
	}

	public static void getAnnouncementInfo(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static boolean isLogined() {
		return uid != null;
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginAccessToken() {
		return token;
	}

	private static void signIn() {
		uid = String.valueOf(100000000L + random.nextInt(900000000));
		token = UUID.randomUUID().toString();
	}

	public static void login(Activity activity, final IResponse<Void> response) {
		new AlertDialog.Builder(activity)
				.setTitle("百度账号")
				.setMessage("登录本地账号")
				.setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						signIn();
						response.onResponse(0, "login success", null);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						response.onResponse(-20, "login cancel", null);
					}
				})
				.show();
	}

	/** extraData 1: adult */
	public static void queryLoginUserAuthenticateState(Context context, IResponse<Integer> response) {
		response.onResponse(0, "adult", 1);
	}

	public static void logout() {
		uid = null;
		token = null;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void showFloatView(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		if (content.findViewWithTag(FLOAT_TAG) != null) {
			return;
		}
		Button button = new Button(activity);
		button.setTag(FLOAT_TAG);
		button.setText("切换账号");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				signIn();
				if (changeAccountListener != null) {
					changeAccountListener.onResponse(0, "account changed", null);
				}
			}
		});
		content.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public static void closeFloatView(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		View view = content.findViewWithTag(FLOAT_TAG);
		if (view != null) {
			content.removeView(view);
		}
	}

	/** The pay answer: unpaid (-31); only tests set paid (0). */
	public static int payCode = -31;

	public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		response.onResponse(payCode, payCode == 0 ? "paid" : "unpaid", order);
	}
}
