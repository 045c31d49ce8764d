/*
 * Handles the delayed message 0 from VideoDetailsActivity.showTip, setting the tip view to GONE on
 * the handler's thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VideoHideHandler extends Handler {
	final VideoDetailsActivity owner;

	VideoHideHandler(VideoDetailsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.owner.tipView.setVisibility(View.GONE);
			break;
		}
	}
}
