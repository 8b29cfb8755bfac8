/*
 * Implements the activity callbacks of IActivityExtend (start, permission results, configuration
 * change, back press) with empty bodies, so events forwarded to this proxy have no effect.
 */
package com.selvevik.game.api.lhsdk.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;

import com.selvevik.game.api.connector.IActivityExtend;

/**
 * 代理调用API
 */
public class LHActivityExtend implements IActivityExtend {

    /**
     * 程序重新popup时调用
     */
    @Override
    public void onStart(Activity activity) {
    }

    /**
     * The lint suppression has no effect on behaviour, since the method body calls nothing.
     */
    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions, int[] grantResults) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }
}
