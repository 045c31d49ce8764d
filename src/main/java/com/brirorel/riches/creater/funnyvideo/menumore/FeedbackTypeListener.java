/*
 * Stores a code string in the activity's extra field for the checked feedback-type radio button.
 * SendFeedbackTask later sends that field as the type parameter.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.widget.RadioGroup;

import com.brirorel.riches.creater.funnyvideo.R;

/**
 * 反馈 类型
 *
 */
class FeedbackTypeListener implements RadioGroup.OnCheckedChangeListener {
    final FeedBackActivity activity;

    FeedbackTypeListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.activeInJoke /*2131296647*/:
                this.activity.extra = "0";
                return;
            case R.id.runInSticker /*2131296648*/:
                this.activity.extra = "1";
                return;
            case R.id.cartoonFormat /*2131296649*/:
                this.activity.extra = "2";
                return;
            // Any other checked id leaves extra at whatever value it held before.
            default:
                return;
        }
    }
}
