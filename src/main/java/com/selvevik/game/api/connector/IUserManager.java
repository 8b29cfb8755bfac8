/*
 * Account operations of a channel. GameApi uses login, logout, updateUserInfo and setUserListener,
 * and login results reach the game through that listener.
 */
package com.selvevik.game.api.connector;

import android.app.Activity;

import com.selvevik.game.api.common.LHUser;

public interface IUserManager {
	void login(Activity activity, Object cParams);

	void loginGuest(Activity activity, Object cParams);

	void switchAccount(Activity activity, Object cParams);

	void guestRegist(Activity activity, String tips);

	void updateUserInfo(Activity activity, LHUser user);

	void logout(Activity activity, Object cParams);

	void setUserListener(Activity activity, IUserListener listener);
}
