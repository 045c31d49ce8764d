/*
 * Builds the image URL list for a page URL through the activity on the calling thread, then posts
 * NetImgListShowTask to show it on the UI thread.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import java.util.ArrayList;

class NetImgListTask implements Runnable {

	final NetImgActivity activity;
	private final String url;
	
	NetImgListTask(NetImgActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}
	
	@Override
	public void run() {
		ArrayList<String> urls = activity.parseImageUrls(url);
		activity.runOnUiThread(new NetImgListShowTask(this, urls));
	}

}
