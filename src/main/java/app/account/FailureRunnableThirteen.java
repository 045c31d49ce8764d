/*
 * Hands GroupManager.lastError, as it stands when run executes, to onFailure; run needs a non-null
 * listener.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailureRunnableThirteen
implements Runnable {
    private final IMMyself.OnActionListener listener;
    FailureRunnableThirteen(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onFailure(GroupManager.lastError);
    }
}
