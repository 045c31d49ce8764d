/*
 * When run, reports a fixed failure text to a result listener; GroupManager posts it while a
 * creation TeamTask exists.
 */
package app.account;

import imsdk.data.IMMyself;

final class CreatingGroupNotifier implements Runnable {
    private final IMMyself.OnActionResultListener listener;

    CreatingGroupNotifier(IMMyself.OnActionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFailure("正在创建群");
    }
}
