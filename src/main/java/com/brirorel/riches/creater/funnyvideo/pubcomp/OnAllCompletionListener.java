/*
 * Callback that MPlayer accepts through setOnAllCompletionListener, receiving a MediaPlayer.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.media.MediaPlayer;

public interface OnAllCompletionListener {

	void onAllCompletion(MediaPlayer mediaPlayer);
}
