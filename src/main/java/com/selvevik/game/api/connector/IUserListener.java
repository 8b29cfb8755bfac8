package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHUser;

/**
 * onLogin: 2 成功, 3 失败或注销, 4 取消; onLogout: 11 已注销
 */
public interface IUserListener {
	void onLogin(int code, LHUser user, Object extra);

	void onLogout(int code, String msg, Object extra);
}
