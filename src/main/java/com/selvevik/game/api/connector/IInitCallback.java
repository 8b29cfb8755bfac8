/*
 * Receives the LHResult of channel initialisation.
 */
package com.selvevik.game.api.connector;

import com.selvevik.game.api.common.LHResult;

public interface IInitCallback {
	void onFinished(LHResult result);
}
