/*
 * Ignores the event payload and calls onDataChanged on GroupChatManager's data listener, when one
 * is registered.
 */
package app.account;

import java.util.Observable;
import java.util.Observer;

final class GroupDataChangedObserver implements Observer {
    @Override
    public final void update(Observable observable, Object event) {
        if(GroupChatManager.dataListener != null) {
            GroupChatManager.dataListener.onDataChanged();
        }
    }
}
