/*
 * Observer fired with a custom user id string. It validates the id, then calls onDataChanged on
 * every still-referenced listener that UserInfoManager.listenersByKey holds for that id. A wrong
 * argument type or an invalid id calls EmoticonText.error() and stops.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.Validator;

import imsdk.data.IMSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

final class DataChangeObserver implements Observer {
    @Override
    public final void update(Observable o, Object arg) {
        if (!(arg instanceof String)) {
            EmoticonText.error();
            return;
        }
        String uid = (String) arg;
        if (!Validator.isValidCustomUserId(uid)) {
            EmoticonText.error();
            return;
        }

        // 回调listeners
        ArrayList<WeakReference<IMSDK.OnDataChangedListener>> listeners =
                (ArrayList<WeakReference<IMSDK.OnDataChangedListener>>) UserInfoManager.listenersByKey.get(uid);
        // A missing entry or an empty list means no listener is notified.
        if (listeners != null && listeners.size() != 0) {
            for (WeakReference<IMSDK.OnDataChangedListener> listenerRef : listeners) {
                // Cleared weak references are skipped but not removed from the list.
                if (listenerRef.get() != null) {
                    listenerRef.get().onDataChanged();
                }
            }
        }
    }
}
