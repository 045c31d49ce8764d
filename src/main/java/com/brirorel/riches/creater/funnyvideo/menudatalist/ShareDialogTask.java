/*
 * UI-thread end of the share flow: takes the link built by ShareTask, drops it if the progress
 * dialog is gone or collectLayout is not shown, then reports failure for an empty link or hands
 * title, link and image to ShareHelper along with the header's share-count view.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.text.TextUtils;
import android.widget.Toast;

import org.jsoup.Jsoup;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ShareHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

class ShareDialogTask implements Runnable {

	final ShareTask task;
	private final ListItemBean item;
	private final String text;

	ShareDialogTask(ShareTask task, String text, ListItemBean item) {
		this.task = task;
		this.text = text;
		this.item = item;
	}

	@Override
	public void run() {
		// A late result after the dialog was dismissed is discarded silently, without a toast.
		if (!ProgressDialogHelper.isProgressShowing() || !task.header.collectLayout.isShown()) {
			return;
		}
		ProgressDialogHelper.dismissProgress();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(task.header.activity, R.string.tip_get_share_info_fail, Toast.LENGTH_SHORT).show();
		} else {
			String image = UrlBuilder.getExtendsId();
			String shareTitle = "";
			if (item.isVideo()) {
				VideoItem video = null;
				try {
					video = (VideoItem) item;
				} catch (Exception e) {
					Logger.logException(e);
				}
				if (video != null) {
					// HTML in the video info is stripped by Jsoup and trimmed; a video whose info
					// has no text falls back to the item title below, as does any non-video item.
					shareTitle = Jsoup.parse(video.getInfo()).text().trim();
					image = video.getIcon();
				}
			}
			if (TextUtils.isEmpty(shareTitle)) {
				shareTitle = item.getTitle();
			}
			// The app name is appended in brackets with no space, e.g. title Cat plus app name Fun
			// gives Cat[Fun].
			String title = shareTitle + "[" + task.header.activity.getString(R.string.app_name) + "]";
			new ShareHelper().shareLinkWithCallback(task.header.activity, item.getTitle(), title, text, image, item.getKind(), item
					.getItemId(), item, task.header.shareCountView);
		}
	}
}
