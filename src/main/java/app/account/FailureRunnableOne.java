/*
 * Reports GroupManager.lastError, read when run rather than when built, through onFailure; the
 * listener must not be null.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailureRunnableOne
implements Runnable {
    private final IMMyself.OnActionListener listener;
    FailureRunnableOne(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onFailure(GroupManager.lastError);
    }
}
