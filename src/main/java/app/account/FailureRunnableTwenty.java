/*
 * Passes RelationsManager.message, read at run time rather than construction, to onFailure; the
 * listener must be non-null.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailureRunnableTwenty
implements Runnable {
    private final IMMyself.OnActionListener listener;
    FailureRunnableTwenty(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onFailure(RelationsManager.message);
    }
}
