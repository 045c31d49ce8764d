/*
 * Runnable that passes RelationsManager.message, read when run() executes, to the listener's
 * onFailure; the listener must be non-null.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailureNotifier8 implements Runnable {
    private final IMMyself.OnActionListener listener;

    FailureNotifier8(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // 回调listener
        listener.onFailure(RelationsManager.message);
    }
}
