/*
 * When run, passes GroupManager.lastError, as it stands at that moment, to a listener that must
 * not be null.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailureRunnable implements Runnable {
    private final IMMyself.OnActionListener listener;

    FailureRunnable(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFailure(GroupManager.lastError);
    }
}
