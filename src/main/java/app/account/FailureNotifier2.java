/*
 * Runnable that reports Validator.getLastError() to the listener's onFailure, reading it when
 * run() executes rather than at construction. A null listener is skipped.
 */
package app.account;

import app.im.data.Validator;

import imsdk.data.IMMyself;

final class FailureNotifier2 implements Runnable {
    private final IMMyself.OnActionListener listener;

    FailureNotifier2(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // 回调listener
        if (listener != null) {
            listener.onFailure(Validator.getLastError());
        }
    }
}
