/*
 * Reacts to a reconnect notification by telling the global listener and the connection-change
 * listener. It then records the reconnect as a successful action. The notification's data is
 * ignored.
 */
package app.account;

import java.util.Observable;
import java.util.Observer;

final class ReconnectObserver implements Observer {
    private final long actionTime;

    ReconnectObserver(long actionTime) {
        this.actionTime = actionTime;
    }

    @Override
    public final void update(Observable observable, Object data) {

        if (AccountManager.sListener != null) {
            AccountManager.sListener.onReconnected();
        }


        if (AccountManager.sOnConnectionChangedListener != null) {
            AccountManager.sOnConnectionChangedListener.onReconnected();
        }

        // There is no per-call listener, so null is passed, and the time is the one fixed when the
        // observer was created.
        AccountManager.commonActionSuccess(null, "reconnect", this.actionTime);
    }
}
