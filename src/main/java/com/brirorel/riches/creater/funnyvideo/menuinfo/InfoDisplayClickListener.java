/*
 * Routes clicks on the info screen to the activity by view id. Ids not listed here are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class InfoDisplayClickListener implements View.OnClickListener {
    final InfoDisplayActivity activity;

    InfoDisplayClickListener(InfoDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.activity.finish();
                break;
            // Fans and concerns share openOthersXiaoYou and are told apart by the argument, 0 or
            // 1.
            case R.id.content_stat_fans:
                this.activity.openOthersXiaoYou(0);
                break;
            case R.id.content_stat_concerns:
                this.activity.openOthersXiaoYou(1);
                break;
            case R.id.btn_follow:
                this.activity.followUser();
                break;
            case R.id.btn_chat:
                this.activity.openChat();
                break;
            // The type button and the search block both open the same filter popup.
            case R.id.btn_type:
            case R.id.ll_search_block:
                this.activity.showFilterPopup();
                break;
            // The search button only hides the soft keyboard for searchInput; no search is started
            // here.
            case R.id.btn_search:
                AppUtils.hideSoftInput(this.activity, this.activity.searchInput);
                break;
            // Opens JieDuanActivity directly instead of through a method on the activity, then
            // applies the app's transition.
            case R.id.menu_item_highscore:
            {
                Intent intent = new Intent(activity, JieDuanActivity.class);
                activity.startActivity(intent);
                AppUtils.overrideTransition(activity);
            }
            break;
            case R.id.iv_goto_min_make:
                this.activity.openDetails();
                break;
        }
    }
}
