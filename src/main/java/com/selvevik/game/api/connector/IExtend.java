/*
 * Channel actions outside login and payment. GameApi calls submitRoleData, enterBBS,
 * enterUserCenter and antiAddictionQuery, and later results return through IHandleCallback.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHRole;
import com.selvevik.game.api.common.LHScore;

public interface IExtend {
	void submitRoleData(Activity activity, LHRole role);

	void enterBBS(Activity activity);

	void uploadScore(Activity activity, LHScore score, IHandleCallback listener);

	void antiAddictionQuery(Activity activity, IHandleCallback callback);

	void realNameRegister(Activity activity, IHandleCallback callback);

	void enterUserCenter(Activity activity);
}
