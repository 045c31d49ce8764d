package app.account;

import imsdk.data.IMMyself;

/**
 * Reads GroupManager.lastError when it runs on the main handler, not when it is constructed.
 */
final class ResultFailureReporter implements Runnable {
    private final IMMyself.OnActionResultListener listener;

    ResultFailureReporter(IMMyself.OnActionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFailure(GroupManager.lastError);
    }
}
