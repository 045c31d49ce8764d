/*
 * Handler owned by VideoDetailHeader: message -3, posted by showControls five seconds later,
 * animates the control panel out and hides it; message 1, posted 1.5 seconds after a first tap,
 * clears the tap counter.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ControlHandler extends Handler {

	final VideoDetailHeader header;

	ControlHandler(VideoDetailHeader header) {
		this.header = header;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// hide the control panel
		case -3:
			header.controlPanel.startAnimation(VideoDetailHeader.hideAnimation);
			header.controlPanel.setVisibility(View.GONE);
			break;
		// reset the tap counter
		case 1:
			header.tapCount = 0;
			break;
		default:
			break;
		}
	}
}
