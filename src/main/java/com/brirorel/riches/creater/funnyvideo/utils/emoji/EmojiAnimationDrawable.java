/*
 * An AnimationDrawable shown inside a TextView's text that schedules its frames through the host
 * TextView rather than through a drawable callback, and that stops rescheduling once stop is
 * called.
 */
package com.brirorel.riches.creater.funnyvideo.utils.emoji;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

@TargetApi(11)
public class EmojiAnimationDrawable extends AnimationDrawable {
	/**
	 * Index last passed to selectDrawable; scheduleSelf waits that frame's duration before the
	 * next one.
	 */
	private int currentFrame = -1;
	/**
	 * Set by stop and never cleared, so after stop no further frames are posted, even if start is
	 * called again.
	 */
	private boolean stopped = false;
	private TextView textView;

	public EmojiAnimationDrawable(TextView textView) {
		super();
		this.textView = textView;
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		super.invalidateDrawable(who);
	}

	// redraw the host TextView and schedule the next frame on it
	@Override
	public void scheduleSelf(Runnable what, long when) {
		if (!stopped) {
			textView.postInvalidate();
			textView.postDelayed(this, getDuration(currentFrame));
		}
	}

	@Override
	public boolean selectDrawable(int idx) {
		currentFrame = idx;
		return super.selectDrawable(idx);
	}

	@Override
	public void stop() {
		super.stop();
		stopped = true;
	}

}
