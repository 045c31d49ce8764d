/*
 * Holds an action type, an error and an action time and, when run, reports that failure to the
 * shared AccountManager.sListener with all three values.
 */
package app.account;

final class IMMyselfFailNotifier5 implements Runnable {
    private final String actionType;
    private final String error;
    private final long actionTime;

    IMMyselfFailNotifier5(String actionType, String error, long actionTime) {
        this.actionType = actionType;
        this.error = error;
        this.actionTime = actionTime;
    }

    @Override
    public final void run() {
        AccountManager.sListener.onActionFailure(this.actionType, this.error, this.actionTime);
    }
}
