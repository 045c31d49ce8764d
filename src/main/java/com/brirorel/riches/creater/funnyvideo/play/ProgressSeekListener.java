/*
 * Seeks the player when the user drags the progress bar; programmatic updates from the progress
 * loop are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final FullScreenController controller;

    ProgressSeekListener(FullScreenController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // User drags apply only while controlBar is hidden and the player is ready; otherwise the
        // drag moves the bar without seeking.
        if (!controller.controlBar.isShown() && fromUser) {
            if (controller.player.isReady()) {
                controller.player.seek(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
