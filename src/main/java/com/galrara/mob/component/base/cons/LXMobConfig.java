package com.galrara.mob.component.base.cons;

import android.content.Context;

import com.galrara.mob.component.base.utils.KV;

/**
 * Call one init from the Application before using KV, because KV throws until initialize has run.
 */
public class LXMobConfig {

    /**
     * 在Application中初始化KV
     * @param isDebug 是否DEBUG
     */
    public static void init(boolean isDebug){
        // This flag gates all Logger output.
        IS_DEBUG = isDebug;
        KV.initialize();
    }

    /**
     * 在Application中初始化KV
     * @param context 上下文
     * @param isDebug 是否DEBUG
     */
    public static void init(Context context,boolean isDebug){
        IS_DEBUG = isDebug;
        KV.initialize(context);
    }

    /**
     * 是否开启DEBUG模式，开启时在LOGCAT中打印日志（默认关闭）
     */
    public static boolean IS_DEBUG = false;
}
