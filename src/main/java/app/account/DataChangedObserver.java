/*
 * Ignores the event payload and calls onDataChanged on ConversationManager's data listener, if one
 * is set.
 */
package app.account;

import java.util.Observable;
import java.util.Observer;

final class DataChangedObserver implements Observer {
    @Override
    public final void update(Observable observable, Object event) {
        if(ConversationManager.dataListener != null) {
            ConversationManager.dataListener.onDataChanged();
        }
    }
}
