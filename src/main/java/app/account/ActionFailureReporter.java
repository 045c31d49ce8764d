package app.account;

import imsdk.data.IMMyself;

/**
 * Reads GroupManager.lastError when it runs on the main handler, not when it is constructed.
 */
final class ActionFailureReporter implements Runnable {
    private final IMMyself.OnActionListener listener;

    ActionFailureReporter(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFailure(GroupManager.lastError);
    }
}
