/*
 * Builds the share link on a new thread started by VideoDetailHeader.share after it shows a
 * progress dialog, then posts it to ShareDialogTask. Videos get a share URL from id, a promote
 * message with the title, the info and the video URL; other items get an extended URL by id; the
 * empty-argument URL is kept if the cast fails.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class ShareTask implements Runnable {

	final VideoDetailHeader header;
	private final ListItemBean item;

	ShareTask(VideoDetailHeader header, ListItemBean item) {
		this.header = header;
		this.item = item;
	}

	@Override
	public void run() {
		String url = UrlBuilder.buildShareUrl("", "", "", "");
		if (item.isVideo()) {
			VideoItem video = null;
			try {
				video = (VideoItem) item;
			} catch (Exception e) {
				Logger.logException(e);
			}
			if (video != null) {
				url = UrlBuilder.buildShareUrl(item.getItemId(),
						header.activity.getString(R.string.msg_play_self_promote, item.getTitle()), video.getInfo(),
						video.getUrl());
			}
		} else {
			ReadItem read = null;
			try {
				read = (ReadItem) item;
			} catch (Exception e) {
				Logger.logException(e);
			}
			if (read != null) {
				url = UrlBuilder.buildExtendedUrl(item.getItemId());
			}
		}
		header.activity.runOnUiThread(new ShareDialogTask(this, url, item));
	}
}
