/*
 * Finishes the activity once the load it was handed to reports completion.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class CloseCallback implements LoadCallback {
    final InfoDisplayActivity activity;

    CloseCallback(InfoDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        this.activity.finish();
    }
}
