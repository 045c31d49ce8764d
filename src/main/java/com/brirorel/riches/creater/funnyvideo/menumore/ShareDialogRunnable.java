/*
 * Runs on the UI thread once the share link is built. It closes the progress dialog, then either
 * shows a no-result toast or opens sharing through ShareHelper with the link.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.text.TextUtils;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ShareHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;

class ShareDialogRunnable implements Runnable {
	final ShareInfoLoader loader;
	private final String info;

	ShareDialogRunnable(ShareInfoLoader loader, String info) {
		this.loader = loader;
		this.info = info;
	}

	@Override
	public void run() {
		ProgressDialogHelper.dismissProgress();
		// A null link and an empty link both count as no result.
		if (TextUtils.isEmpty(info)) {
			Toast.makeText(loader.menu.activity,
					R.string.tip_no_result,
					Toast.LENGTH_SHORT).show();
		} else {
			String title = loader.menu.activity.getString(R.string.share_title);
			// The content is the title followed by the extra text in square brackets, so a title A
			// and an extra B give A[B].
			String content = new StringBuilder(title).append("[")
					.append(loader.menu.activity.getString(R.string.share_extra))
					.append("]").toString();
			String id = UrlBuilder.getExtendsId();
			new ShareHelper().shareLinkWithCallback(loader.menu.activity, title, content,info, id, 3, "0", null, null);
		}
	}
}
