/*
 * Forwards game events to TSIDataSDK and drives the consent and bulletin screens. Payment, role
 * creation, logout and login each send the user's uid with a visitor flag, and updateUserInfo also
 * starts or stops the SDK heartbeat alarm depending on a mode string stored through
 * PreferencesUtils. displayPermissDialog compares a stored agreement version with a new one to
 * choose between showing PermissDialogFragment and reporting agreement at once. openBulletin
 * starts LHBulletinActivity with a stored URL. The reporting methods catch and print every
 * exception, so reporting failures never reach the caller.
 */
package com.selvevik.game.api.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.data.api.BulletinNets;
import com.data.api.LHBulletinActivity;
import com.data.api.NoticeHelper;
import com.data.api.PermissDialogFragment;
import com.data.api.TSIDataSDK;
import com.selvevik.game.api.common.LHPayInfo;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHRoleDataType;
import com.selvevik.game.api.common.LHTeenRequest;
import com.selvevik.game.api.common.LHUser;
import com.selvevik.game.api.connector.IDisplayCallback;

public final class TSIDataUtil {

    /**
     * 第三方支付成功
     */
    public static void paySuccess(Activity activity) {
        try {
            //充值完成用户ID+订单号+充值金额
            LHUser user = NoticeHelper.getInstance().getLhUser();
            LHPayInfo info = NoticeHelper.getInstance().getPayInfo();
            // Price times count, both parsed as integers: price "199" and count "2" give 398. A
            // non-numeric price or count throws, and the catch below drops the whole report.
            int payCount = Integer.parseInt(info.getProductPrice()) * Integer.parseInt(info.getProductCount());
            String account = "0";
            String uid = user.getUid();
            String account_type = "";
            String order_no = info.getOrderSerial();
            String pay_count = (payCount) + "";//支付金额美分
            String userdata = "";
            String oid = "";
            String payway = "";
            String product_id = info.getProductId();
            String product_name = info.getProductName();
            // The pay custom info is sent in the server id slot.
            String server_id = info.getPayCustomInfo();
            String status = "";
            String faildesc = "";
            TSIDataSDK.getInstance(activity).rechargeDone(account, uid, user.isGuest() ? TSIDataSDK.ISVISITOR : TSIDataSDK.UNVISITOR,
                    order_no, pay_count,
                    server_id, oid, payway, product_id, product_name,
                    userdata, status, faildesc);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void submitRoleData(Activity activity, LHRole role, LHUser loginUser) {
        try {
            // Only createRole data is reported; a null role or any other data type sends nothing.
            if (role != null && role.getDataType() == LHRoleDataType.createRole) {
                //创建角色就是有角色名，
                TSIDataSDK.getInstance(activity).createRole("0", role.getRoleName(), loginUser.getUid(), loginUser.isGuest() ? TSIDataSDK.ISVISITOR : TSIDataSDK.UNVISITOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出账号
     */
    public static void logout(Activity activity, LHUser loginUser) {
        try {
            TSIDataSDK.getInstance(activity).offline("0", loginUser.getUid(), loginUser.isGuest() ? TSIDataSDK.ISVISITOR : TSIDataSDK.UNVISITOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在application的oncreate中调用
     */
    public static void runInApplicationOnCreate(Context context) {
        try {
            BulletinNets bnets = BulletinNets.getInstance(context);
            bnets.requestForFunStatus(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置角色和心跳相关信息  用户信息需要
     */
    public static void updateUserInfo(Activity activity, LHUser user) {
        try {
            if (user != null) {
                // Registration and login are both sent on every call, and the uid goes to
                // LHTeenRequest before the heartbeat mode is checked.
                TSIDataSDK.getInstance(activity).regster("0", user.getUid());
                TSIDataSDK.getInstance(activity).login("0", user.getUid(), user.isGuest() ? TSIDataSDK.ISVISITOR : TSIDataSDK.UNVISITOR);
                LHTeenRequest.getInstance().setChannelUid(user.getUid());
                String way = PreferencesUtils.fetchStringFlag(PreferencesUtils.SH_TEENREQUEST_WAY);
                LogUtil.e("heartbeat way:" + way);
                // "sdk" starts the alarm only for login type "0" with adult "1"; "sdkboth" and
                // "guest" always start it; "off" stops it; any other value, including "" when
                // nothing was stored, leaves it as it is.
                if ("sdk".equals(way)) {
                    //启动闹钟  成年才启动
                    LogUtil.e("call updateUserInfo222 success:getisadult = " + way);
                    LogUtil.e("call heartbeat is adult:" + LHTeenRequest.getInstance().getIsAdult());
                    if (LHTeenRequest.getInstance().getLoginType().equals("0") && LHTeenRequest.getInstance().getIsAdult().equals("1")) {
                        TSIDataSDK.getInstance(activity).startAlarmManager(activity);
                    }
                } else if ("sdkboth".equals(way)) {
                    //启动闹钟  SDK启动心跳处理器
                    TSIDataSDK.getInstance(activity).startAlarmManager(activity);
                } else if ("off".equals(way)) {
                    //关闭闹钟  关闭SDK的心跳处理器
                    TSIDataSDK.getInstance(activity).stopAlarmManager();
                } else if ("guest".equals(way)) {
                    //访客登录启动闹钟
                    TSIDataSDK.getInstance(activity).startAlarmManager(activity);
                }
                LogUtil.e("call updateUserInfo222 success:uid = " + user.getUid());
            } else {
                LogUtil.e("call heartbeat failled");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty lifecycle hooks; calling them has no effect.
     */
    public static void onResume(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    /**
     * 授权弹框 升级后判断是否需要重新弹框
     *
     * @param context      上下文
     * @param displayState 状态监听
     */
    public static void displayPermissDialog(final Context context, final IDisplayCallback displayState, int newVersion, String url) {

        // A version that was never stored reads as -1, so on first run any newVersion of 0 or
        // more shows the dialog.
        final int oldVersion = PreferencesUtils.fetchIntFlag(PreferencesUtils.SH_PERMISS_OLDVERSION);
        Log.e("TSI_SDK", "newVersion->" + newVersion + "//  oldVersion->" + oldVersion);
        // Equal versions count as already agreed, so the dialog shows only when the server sends a
        // higher version.
        if (oldVersion < newVersion) {
            // With no agreement URL, only a log line is written and displayState receives no
            // callback.
            if (TextUtils.isEmpty(url)) {

                Log.e("TSI_SDK", "用户协议地址获取失败");
            } else {

                PermissDialogFragment permissDialog = new PermissDialogFragment(displayState, url);
                // The context must be an Activity; other contexts throw ClassCastException, which
                // is not caught here.
                FragmentManager fm = ((Activity) context).getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(permissDialog, "PermissDialogFragment");
                // Allowing state loss lets the dialog be added even after the activity has saved
                // its state, but then it may not come back after a restore.
                ft.commitAllowingStateLoss();
            }
        } else {
            Log.e("TSI_SDK", "agreed private");

            // Agreement is reported to the callback before the SDK is told the game has started.
            displayState.agreed();
            com.data.api.TSIDataSDK.getInstance(context).startGame();
        }
    }

    /**
     * 显示公告信息
     */
    public static void openBulletin(final Context context) {

        Log.e("TSI_SDK", "显示公告");
        // An empty or never-stored bulletin URL makes this a no-op.
        String url = PreferencesUtils.fetchStringFlag(PreferencesUtils.LH_BULLETIN_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LHBulletinActivity.class);
        Bundle bundle = LHBulletinActivity.getBulletinBundle(url);
        intent.putExtra(LHBulletinActivity.INTENT_EXTRA_NAME, bundle);
        // No new-task flag is set, so the context is expected to be an Activity.
        context.startActivity(intent);
    }

}
