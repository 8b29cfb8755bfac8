/*
 * Hooks the SDK into the host Application's lifecycle: attachBaseContext installs multidex, and
 * onCreate starts crash reporting, sets up the KV store and moves old SharedPreferences data into
 * it, creates the GameApi singleton, requests the feature switch state and gives WebView a data
 * directory for each process. The two entry methods are meant to be called in that order. The
 * operator itself is a lazily created singleton with no state of its own.
 */
package com.selvevik.game.api.common;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.util.PreferencesUtils;
import com.selvevik.game.api.util.TSIDataUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.galrara.mob.component.base.utils.KV;

public final class FAppOperator {
    private static FAppOperator instance = null;

    private FAppOperator() {
    }


    /**
     * Application的attachBaseContext()中调用
     *
     * @param context attachBaseContext传入的context
     */
    public void excuteInApplicationAttachBaseContext(Context context) {
        // Must run in attachBaseContext, before any class from a secondary dex file is loaded, or
        // those classes cannot be found on pre-Lollipop devices.
        MultiDex.install(context);
    }

    /**
     * Application的onCreate()中执行初始化
     *
     * @param context onCreate的传入context
     */
    public void excuteInApplicationOnCreate(Context context) {
        // 第三个参数为是否开启debug模式
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false);

        // 替代SharedPreferences
        KV.initialize();
        // Runs right after KV.initialize, so values saved earlier in SharedPreferences under the
        // same file name stay readable through PreferencesUtils, which uses this KV file.
        KV.getInstance(PreferencesUtils.LH_TSI_FILE_NAME).migrateFromSharedPrefs(PreferencesUtils.LH_TSI_FILE_NAME);

        // The result is discarded; the call only forces the GameApi singleton to be created during
        // onCreate.
        GameApi.getInstance();
        // 请求功能开关状态
        TSIDataUtil.runInApplicationOnCreate(context);
        // 初始化WebView
        initWebView(context);
    }

    /**
     * Android 9及以上，非主进程使用WebView时需设置单独的数据目录
     */
    private void initWebView(Context context) {
        // API 28 is Android 9, where WebView refuses to share one data directory between processes
        // of the same app.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(context);
            String packageName = context.getPackageName();
            // The main process is named after the package, so only secondary processes get a
            // suffix, keeping their WebView data apart from the main one.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

    }

    /**
     * 获取进程名
     */
    private String getProcessName(Context context) {
        // Stays null when the context is null or no running process has this pid.
        String processName = null;
        if (context != null) {
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
        }
        return processName;
    }


    public static FAppOperator getInstance() {
        if (instance == null) {
            instance = new FAppOperator();
        }
        return instance;
    }
}
