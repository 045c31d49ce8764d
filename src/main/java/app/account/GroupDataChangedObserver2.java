/*
 * Ignores the notification's contents and tells RelationsManager's blacklist listener, then its
 * general data-changed listener, each only if set, that data changed.
 */
package app.account;

import java.util.Observable;
import java.util.Observer;

final class GroupDataChangedObserver2
implements Observer {
    GroupDataChangedObserver2() {
    }

    @Override
    public final void update(Observable observable, Object object) {
        if (RelationsManager.blacklistDataListener != null) {
            RelationsManager.blacklistDataListener.onDataChanged();
        }
        if (RelationsManager.dataChangedListener != null) {
            RelationsManager.dataChangedListener.onDataChanged();
        }
    }
}
