/*
 * Callback given the current MediaPlayer when MPlayer's drawing surface is destroyed.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

public interface OnSurfaceDestroyedListener {

	void onSurfaceDestroyed(MediaPlayer mp);
}
