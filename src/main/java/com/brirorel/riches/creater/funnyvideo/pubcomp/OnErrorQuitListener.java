/*
 * Callback that ErrorQuitHandler calls with the current player before releasing it.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

public interface OnErrorQuitListener {

	public abstract void onErrorQuit(MediaPlayer mp);
}
