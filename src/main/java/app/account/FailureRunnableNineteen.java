/*
 * Hands RelationsManager.message, as it stands when run executes, to onFailure; run needs a
 * non-null listener.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailureRunnableNineteen
implements Runnable {
    private final IMMyself.OnActionListener listener;
    FailureRunnableNineteen(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onFailure(RelationsManager.message);
    }
}
