/*
 * Runs on a worker thread: posts the list request, stores the response on disk under the same
 * parameters, then has CategoryMenu parse it and post the result to the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import java.util.HashMap;

import com.brirorel.riches.creater.funnyvideo.pubcomp.CacheStore;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

class FetchListTask implements Runnable {
	final CategoryMenu owner;
	private final HashMap params;

	FetchListTask(CategoryMenu owner, HashMap params) {
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void run() {
		String postWithRetry = HttpUtils.postWithRetry(UrlBuilder.getEmptyParam(), this.params);
		CacheStore.saveCache(this.owner.activity, this.params, postWithRetry);
		this.owner.parseAndShow(postWithRetry);
	}
}
