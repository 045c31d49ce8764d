/*
 * One click handler shared by several views, choosing its action from the clicked view's id.
 */
package com.brirorel.riches.creater.funnyvideo;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    ToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // head, film and ranking all toggle the sliding menu; rankingHead hides tipLayout with
        // GONE so it takes no space; any other id is ignored.
        switch (view.getId()) {
            case R.id.head /*2131296511*/:
            case R.id.film /*2131296782*/:
            case R.id.ranking /*2131296783*/:
                this.activity.getSlidingMenu().toggle();
                return;
            case R.id.rankingHead /*2131296785*/:
                this.activity.tipLayout.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }
}
