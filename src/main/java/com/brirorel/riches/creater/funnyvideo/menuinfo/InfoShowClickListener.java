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
            case R.id.submit_btn:
                activity.submitUserInfo();
                break;
            case R.id.back_btn:
                activity.finish();
                break;
            case R.id.sex_m_btn:
                activity.maleView.setBackgroundResource(R.drawable.btn_sex_men_sel);
                activity.femaleView.setBackgroundResource(R.drawable.btn_sex_women_non);
                // Sex codes are 2 for the male button and 1 for the female button.
                activity.sex = 2;
                break;
            case R.id.sex_f_btn:
                activity.femaleView.setBackgroundResource(R.drawable.btn_sex_men_sel);
                activity.maleView.setBackgroundResource(R.drawable.btn_sex_women_non);
                activity.sex = 1;
                break;
            case R.id.avatar_btn:
                activity.showAvatarPicker();
                break;
            case R.id.upload_btn:
                // The image flag is cleared before opening the picker with request code 1002.
                UserPrefs.saveInfoImgFlag(activity, false);
                AppUtils.pickImage(activity, 1002);
                break;
            // Both the dismiss button and the hint image toggle the hint.
            case R.id.dismiss_hint_btn:
            case R.id.hint_image:
                activity.toggleHint();
                break;
            case R.id.share_btn:
                activity.openQrCodePage();
                break;
            case R.id.jieduan_btn:
                activity.startActivity(new Intent(activity, JieDuanActivity.class));
                AppUtils.overrideTransition(activity);
                break;
            case R.id.birthday_btn:
                activity.showBirthdayPicker();
                break;
            case R.id.blood_type_btn:
                activity.showBloodTypeDialog();
                break;
        }
    }
}
