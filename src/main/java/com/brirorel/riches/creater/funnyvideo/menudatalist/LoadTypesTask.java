/*
 * Runs on a worker thread: posts the type request and saves the response to disk under the same
 * parameters. parseTypes then invokes the callback on this same background thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import com.brirorel.riches.creater.funnyvideo.pubcomp.CacheStore;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

class LoadTypesTask implements Runnable {
	final TypeLoader owner;
	private final HashMap params;
	private final LoadCallback callback;

	LoadTypesTask(TypeLoader owner, HashMap params, LoadCallback callback) {
		this.owner = owner;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void run() {
		String postWithRetry = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), this.params);
		CacheStore.saveCache(this.owner.context, this.params, postWithRetry);
		this.owner.parseTypes(postWithRetry, this.callback);
	}
}
