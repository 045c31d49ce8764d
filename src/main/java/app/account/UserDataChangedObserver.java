/*
 * Ignores the notification's contents and tells RelationsManager's friends listener, then its
 * general data-changed listener, each only if set, that data changed.
 */
package app.account;

import java.util.Observable;
import java.util.Observer;

final class UserDataChangedObserver
implements Observer {
    UserDataChangedObserver() {
    }

    @Override
    public final void update(Observable observable, Object object) {
        if (RelationsManager.friendsDataListener != null) {
            RelationsManager.friendsDataListener.onDataChanged();
        }
        if (RelationsManager.dataChangedListener != null) {
            RelationsManager.dataChangedListener.onDataChanged();
        }
    }
}
