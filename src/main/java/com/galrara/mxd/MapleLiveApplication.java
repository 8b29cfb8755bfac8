/*
 * Host Application that forwards both early startup hooks to FAppOperator. It also stores itself
 * in Utils before FAppOperator's onCreate step runs.
 */
package com.galrara.mxd;

import android.app.Application;
import android.content.Context;

import com.galrara.mob.component.base.utils.Utils;
import com.selvevik.game.api.common.FAppOperator;

/**
 * 宿主Application: 在attachBaseContext与onCreate中执行渠道SDK的初始化
 */
public class MapleLiveApplication extends Application {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		FAppOperator.getInstance().excuteInApplicationAttachBaseContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before FAppOperator's onCreate step, so anything that step reaches can already use
		// Utils.getApp(), as GameApi's constructor does.
		Utils.init(this);
		FAppOperator.getInstance().excuteInApplicationOnCreate(this);
	}
}
