/*
 * When run, passes GroupManager.lastError, read at run time rather than at construction, to the
 * listener's onFailure; the listener must not be null.
 */
package app.account;

import imsdk.data.IMMyself;

final class DefaultFailureRunnable implements Runnable {
    private final IMMyself.OnActionListener listener;

    DefaultFailureRunnable(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFailure(GroupManager.lastError);
    }
}
