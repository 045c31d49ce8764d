/*
 * Posted to the UI thread once the danmaku view is prepared; it switches the controller's title
 * text to the amber colour resource.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import com.brirorel.riches.creater.funnyvideo.R;

class ColorUpdateTask implements Runnable {
    final DanmakuDrawCallback owner;

    ColorUpdateTask(DanmakuDrawCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 更新字体颜色
        owner.controller.titleText.setTextColor(owner.controller.activity.getResources().getColor(R.color.material_amber));
    }
}
