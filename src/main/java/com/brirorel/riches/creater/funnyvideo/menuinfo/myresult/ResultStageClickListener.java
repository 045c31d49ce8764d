/*
 * Handles a click on a row's stage text by opening JieDuanActivity from the adapter's activity,
 * with the app's transition. It ignores which row was clicked, so every row opens the same screen.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.menuinfo.JieDuanActivity;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ResultStageClickListener implements View.OnClickListener {
    final ResultViewHolder holder;

    ResultStageClickListener(ResultViewHolder holder2) {
        this.holder = holder2;
    }

    public void onClick(View v) {
        Intent intent = new Intent(this.holder.adapter.activity, JieDuanActivity.class);
        this.holder.adapter.activity.startActivity(intent);
        AppUtils.overrideTransition(this.holder.adapter.activity);
    }
}
