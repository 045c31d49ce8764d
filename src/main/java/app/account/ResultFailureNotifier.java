package app.account;

import imsdk.data.IMMyself;

/**
 * Takes GroupManager.lastError when it is constructed, so a later failure cannot change what it
 * reports.
 */
final class ResultFailureNotifier implements Runnable {
    private final IMMyself.OnActionResultListener listener;
    private final String error = GroupManager.lastError;

    ResultFailureNotifier(IMMyself.OnActionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFailure(error);
    }
}
