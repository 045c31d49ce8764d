/*
 * Holds a listener and, when run, calls its onSuccess.
 */
package app.account;

import imsdk.data.IMMyself;

final class SuccessNotifier implements Runnable {
    private final IMMyself.OnActionListener listener;

    SuccessNotifier(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.onSuccess();
    }
}
