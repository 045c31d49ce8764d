/*
 * Queued on the UI thread by OtherUserInfoLoader once loading ends, to call the activity's
 * bindUserInfo.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

class LoadedNotifier implements Runnable {
    final OtherUserInfoLoader loader;

    LoadedNotifier(OtherUserInfoLoader l) {
        loader = l;
    }

    @Override
    public void run() {
        loader.activity.bindUserInfo();
    }
}
