/*
 * Fans the event it is registered for in RelationsManager ("RelationsInitialzed") out to all five
 * listener fields there, ignoring the payload. In a fixed order it calls the relations event
 * listener and the initialized listener, then the friends, blacklist and general data-changed
 * listeners, skipping null ones.
 */
package app.account;

import java.util.Observable;
import java.util.Observer;

final class RelationsObserver implements Observer
{
    @Override
    public final void update(Observable observable, Object data)
    {
        // The fields are read on each update, so listeners set after registration are still
        // reached.
        if (RelationsManager.relationsEventListener != null)
        {
            RelationsManager.relationsEventListener.onInitialized();
        }

        if (RelationsManager.initializedListener != null)
        {
            RelationsManager.initializedListener.onInitialized();
        }

        if (RelationsManager.friendsDataListener != null)
        {
            RelationsManager.friendsDataListener.onDataChanged();
        }

        if (RelationsManager.blacklistDataListener != null)
        {
            RelationsManager.blacklistDataListener.onDataChanged();
        }

        if (RelationsManager.dataChangedListener != null)
        {
            RelationsManager.dataChangedListener.onDataChanged();
        }
    }
}
