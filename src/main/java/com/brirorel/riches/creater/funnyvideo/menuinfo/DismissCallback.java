/*
 * Finishes the activity when onCompleted runs, the same behaviour as CloseCallback.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class DismissCallback implements LoadCallback {
    final InfoDisplayActivity activity;

    DismissCallback(InfoDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        this.activity.finish();
    }
}
