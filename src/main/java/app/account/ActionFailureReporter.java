package app.account;

import imsdk.data.IMMyself;

/**
 * Takes GroupManager.lastError when it is constructed, so a later failure cannot change what it
 * reports.
 */
final class ActionFailureReporter implements Runnable {
    private final IMMyself.OnActionListener listener;
    private final String error = GroupManager.lastError;

    ActionFailureReporter(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFailure(error);
    }
}
