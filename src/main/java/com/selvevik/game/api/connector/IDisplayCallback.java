/*
 * Three possible outcomes of the privacy consent dialog.
 */
package com.selvevik.game.api.connector;

/**
 * 隐私协议弹框的结果
 */
public interface IDisplayCallback {
	void agree();

	void refuse();

	void agreed();
}
