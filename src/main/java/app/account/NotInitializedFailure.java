/*
 * Runnable that tells a non-null OnActionResultListener, with a fixed message, that the customer
 * service module is not initialized yet.
 */
package app.account;

import imsdk.data.IMMyself;

final class NotInitializedFailure implements Runnable {
    private final IMMyself.OnActionResultListener listener;

    NotInitializedFailure(IMMyself.OnActionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // 通知listener
        listener.onFailure("Customer Service Module Not Initialized Yet");
    }
}
