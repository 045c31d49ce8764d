package app.account;

import imsdk.data.IMMyself;

/**
 * Reads GroupManager.lastError when it runs on the main handler, not when it is constructed.
 */
final class ActionFailureNotifier implements Runnable {
    private final IMMyself.OnActionListener listener;

    ActionFailureNotifier(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFailure(GroupManager.lastError);
    }
}
