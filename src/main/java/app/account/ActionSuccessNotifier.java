/*
 * Holds an action type and time and, when run, reports that action's success to the shared
 * AccountManager.sListener with both values.
 */
package app.account;

final class ActionSuccessNotifier implements Runnable {
    private final String actionType;
    private final long actionTime;

    ActionSuccessNotifier(String actionType, long actionTime) {
        this.actionType = actionType;
        this.actionTime = actionTime;
    }

    @Override
    public final void run() {
        AccountManager.sListener.onActionSuccess(this.actionType, this.actionTime);
    }
}
