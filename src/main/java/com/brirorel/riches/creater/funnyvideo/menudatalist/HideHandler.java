/*
 * Handles the delayed message 0 that CategoryMenu.showTip queues, hiding the tip view on the
 * handler's thread.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideHandler extends Handler {
	final CategoryMenu owner;

	HideHandler(CategoryMenu owner) {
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
