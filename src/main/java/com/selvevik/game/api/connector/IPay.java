/*
 * Starts a channel payment for one LHPayInfo.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHPayInfo;

public interface IPay {
	void onPay(Activity activity, LHPayInfo payInfo);
}
