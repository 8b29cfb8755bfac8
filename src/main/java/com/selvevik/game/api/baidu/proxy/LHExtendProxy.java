/*
 * Implements the channel's extra features, most of which this channel does not support.
 * Unsupported calls only log, and where a callback is given they complete it right away with
 * result code -1. The user centre is the one working entry: it shows a PermissDialogFragment for a
 * URL kept in preferences.
 */
package com.selvevik.game.api.baidu.proxy;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.util.Log;

import com.data.api.PermissDialogFragment;
import com.selvevik.game.api.common.LHResult;
import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHScore;
import com.selvevik.game.api.connector.IExtend;
import com.selvevik.game.api.connector.IHandleCallback;
import com.selvevik.game.api.util.LogUtil;
import com.selvevik.game.api.util.PreferencesUtils;

/**
 * 渠道扩展接口
 */
public class LHExtendProxy implements IExtend {

	@Override
	public void submitRoleData(Activity activity, LHRole role) {
		LogUtil.d("渠道不支持的操作<submitRoleData>");
	}

	@Override
	public void enterBBS(Activity activity) {
		LogUtil.d("渠道不支持的操作<enterBBS>");
	}

	@Override
	public void uploadScore(Activity activity, LHScore score,IHandleCallback listener) {
		LogUtil.d("渠道不支持的操作<uploadScore>");
		// A null listener is allowed; the result is then just dropped.
		if (listener != null) {
			LHResult result = new LHResult();
			result.setCode(-1);
		    listener.onFinished(result);
		}
	}

	@Override
	public void antiAddictionQuery(Activity activity, IHandleCallback callback) {
		LogUtil.d("渠道不支持的操作<doAntiAddictionQuery>");
		if (callback != null) {
			LHResult result = new LHResult();
			result.setCode(-1);
		    callback.onFinished(result);
		}
	}

	@Override
	public void realNameRegister(Activity activity, IHandleCallback callback) {
		LogUtil.d("渠道不支持的操作<doRealNameRegister>");
		if (callback != null) {
			LHResult result = new LHResult();
			result.setCode(-1);
		    callback.onFinished(result);
		}
	}

	@Override
	public void enterUserCenter(Activity activity) {
		// The URL comes from the "permissurl" preference, so something must have saved it first;
		// it is passed on as fetched.
		String permissurl = PreferencesUtils.fetchStringFlag("permissurl");
		Log.e("TSI_SDK", "url:" + permissurl);
		PermissDialogFragment permissDialog = new PermissDialogFragment(permissurl, true);
    	FragmentManager  fm = activity.getFragmentManager();
    	FragmentTransaction ft = fm.beginTransaction();
    	ft.add(permissDialog, "PermissDialogFragment");
		// commitAllowingStateLoss lets the dialog be added even after the activity has saved its
		// state, where a plain commit would throw.
		ft.commitAllowingStateLoss();
	}
}
