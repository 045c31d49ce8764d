/*
 * Holds a listener and an error string and, when run, passes that error to the listener's
 * onFailure.
 */
package app.account;

import imsdk.data.IMMyself;

final class FailNotifier18 implements Runnable {
    private final IMMyself.OnActionListener listener;
    private final String error;

    FailNotifier18(IMMyself.OnActionListener listener, String error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        this.listener.onFailure(this.error);
    }
}
