/*
 * Single click handler for the profile edit screen: each view id maps to an activity action, such
 * as submitting, choosing sex, picking images, opening the QR or stage page, or showing pickers.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Intent;
import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class InfoShowClickListener implements View.OnClickListener {
    final InfoShowActivity activity;

    InfoShowClickListener(InfoShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_info_status:
                activity.submitUserInfo();
                break;
            case R.id.rl_app_back:
                activity.finish();
                break;
            // ll_info_sex highlights the male button, dims the female one and sets sex to 2;
            // ll_info_sex_select does the opposite and sets 1.
            case R.id.ll_info_sex:
                activity.maleView.setBackgroundResource(R.drawable.btn_sex_men_sel);
                activity.femaleView.setBackgroundResource(R.drawable.btn_sex_women_non);
                activity.sex = 2;
                break;
            case R.id.ll_info_sex_select:
                activity.femaleView.setBackgroundResource(R.drawable.btn_sex_women_sel);
                activity.maleView.setBackgroundResource(R.drawable.btn_sex_men_non);
                activity.sex = 1;
                break;
            case R.id.rl_info_pz:
                activity.showAvatarPicker();
                break;
            // The info-image flag is cleared before the image picker is launched with request code
            // 1002, which is distinct from the 1001 used by the avatar picker.
            case R.id.rl_info_back_ground:
                UserPrefs.saveInfoImgFlag(activity, false);
                AppUtils.pickImage(activity, 1002);
                break;
            // The marker icon and the select row share one case, so both toggle the same hint.
            case R.id.iv_info_marker:
            case R.id.ll_info_select:
                activity.toggleHint();
                break;
            case R.id.tv_info_userid:
                activity.openQrCodePage();
                break;
            // Opens the stage page the same way the highscore item on the details screen does.
            case R.id.iv_info:
                activity.startActivity(new Intent(activity, JieDuanActivity.class));
                AppUtils.overrideTransition(activity);
                break;
            case R.id.tv_info_day:
                activity.showBirthdayPicker();
                break;
            case R.id.tv_info_blood_type:
                activity.showBloodTypeDialog();
                break;
        }
    }
}
