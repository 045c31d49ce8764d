/*
 * Hands RelationsManager.message, read when run rather than when built, to onFailure; the listener
 * must not be null.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailureRunnableEighteen
implements Runnable {
    private final IMMyself.OnActionListener listener;
    FailureRunnableEighteen(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onFailure(RelationsManager.message);
    }
}
