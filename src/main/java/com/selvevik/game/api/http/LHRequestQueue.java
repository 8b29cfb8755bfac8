package com.selvevik.game.api.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 进程内唯一的Volley请求队列
 */
public class LHRequestQueue {
	private static RequestQueue queue;

	public static synchronized RequestQueue fetchSingleQueue(Context context) {
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return queue;
	}
}
