/*
 * Callback for the arrow image load started in bindVideoInfo; whether or not the load succeeded,
 * it sets the overlay from playback state: playing clears the player background and hides the
 * loading text, otherwise it shows that text and blinks the arrow.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.graphics.Color;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.utils.LoadListener;

class HeaderVisibilityListener implements LoadListener {

	final VideoDetailHeader header;

	HeaderVisibilityListener(VideoDetailHeader header) {
		this.header = header;
	}

	@Override
	public void onLoadFinished(boolean success) {
		if (header.isPlaying()) {
			header.player.setBackgroundColor(Color.TRANSPARENT);
			header.loadingView.setVisibility(View.GONE);
		} else {
			header.loadingView.setVisibility(View.VISIBLE);
			header.arrowImage.startAnimation(VideoDetailHeader.blinkAnimation);
		}
	}
}
