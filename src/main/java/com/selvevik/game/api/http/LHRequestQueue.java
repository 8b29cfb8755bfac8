/*
 * Lazily builds one started Volley queue per process, with a disk cache in the app's "volley"
 * cache folder and a HurlStack network. The method is synchronized, so concurrent first calls
 * create only one queue.
 */
package com.selvevik.game.api.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 进程内唯一的Volley请求队列 (与Volley.newRequestQueue在API 9以上的做法相同)
 */
public class LHRequestQueue {
	private static RequestQueue queue;

	public static synchronized RequestQueue fetchSingleQueue(Context context) {
		if (queue == null) {
			File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
			queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
			queue.start();
		}
		return queue;
	}
}
