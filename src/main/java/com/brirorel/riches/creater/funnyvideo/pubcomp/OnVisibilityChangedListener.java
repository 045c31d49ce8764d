/*
 * Callback that MPlayer calls with its player and whether the view is now visible.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

public abstract interface OnVisibilityChangedListener {

	public abstract void onVisibilityChanged(MediaPlayer mp, boolean wasLoading);
}
