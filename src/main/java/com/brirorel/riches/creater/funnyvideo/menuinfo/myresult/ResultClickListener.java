/*
 * Routes clicks on MyResultActivity's views by id. One button calls openWithdraw, three open level
 * details, several start VipActivity, and the rest toggle the main activity's menu, finish the
 * screen or hide the level popup. Ids not listed in the switch are ignored.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.myresult;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menumore.VipActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class ResultClickListener implements View.OnClickListener {
    final MyResultActivity activity;

    ResultClickListener(MyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTixian:
                activity.openWithdraw();
                break;
            case R.id.btnXiangxiFirst:
                // The three detail buttons map to levels 1, 2 and 3 passed to openLevelDetail.
                activity.openLevelDetail(1);
                break;
            case R.id.btnXiangxiSecond:
                activity.openLevelDetail(2);
                break;
            case R.id.btnXiangxiThird:
                activity.openLevelDetail(3);
                break;
            case R.id.btnUpdateVip:
            case R.id.imgUpdateVip:
            case R.id.vsUpdateVip:
                // All three UpdateVip ids share this branch and apply AppUtils.overrideTransition
                // after starting VipActivity.
                Intent intent = new Intent(activity, VipActivity.class);
                activity.startActivity(intent);
                AppUtils.overrideTransition(activity);
                break;
            case R.id.btnLogout:
                MainActivity mainActivity = ActivityStack.getMainActivity();
                // If ActivityStack returns no main activity, this click does nothing and the
                // screen stays open. Otherwise the main activity's sliding menu is toggled and its
                // user info refreshed before this screen finishes.
                if (mainActivity != null) {
                    mainActivity.getSlidingMenu().toggle();
                    mainActivity.refreshUserInfo();
                    activity.finish();
                }
                break;
            case R.id.btn_back:
                activity.finish();
                break;
            case R.id.btnCloseLevelDetail:
                // Hides popupLayout with GONE rather than finishing the activity.
                activity.popupLayout.setVisibility(View.GONE);
                break;
        }
    }
}
