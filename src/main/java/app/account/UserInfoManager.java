/*
 * Static entry point for per-user info: it validates custom user ids, starts a QueryExInfoAction
 * to fetch a user's extra info, reads a user's signature from app.user.UserInfoManager and keeps
 * per-user lists of weakly held data-changed listeners. Loading the class registers a
 * DataChangeObserver for the "CustomUserInfoUpdated" event. Invalid ids never throw: they lead to
 * a failure callback, an empty signature or a stored error.
 */
package app.account;

import am.imsdk.lib.core.util.EventBus;
import am.imsdk.util.SdkEnvironment;
import app.account.action.QueryExInfoAction;
import app.im.data.Validator;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UserInfoManager {
    private static String defaultUserId;
    /**
     * Maps a custom user id to an ArrayList of WeakReferences to its listeners; entries leave a
     * list only through removeOnDataChangedListener.
     */
    static HashMap listenersByKey;

    static {
        listenersByKey = new HashMap();
        EventBus.getInstance().addObserver("CustomUserInfoUpdated", new DataChangeObserver());
    }

    public static long requestCustomUserInfo(String customUserId, IMMyself.OnActionListener listener) {
        // The call time in whole seconds is taken before validation and returned on both paths;
        // 2500 ms gives 2.
        long l = System.currentTimeMillis() / 1000L;
        if (!Validator.isValidCustomUserId(customUserId)) {
            SdkEnvironment.postDelayed(0L, new FailureNotifier2(listener));
        } else {
            QueryExInfoAction queryExInfoAction = new QueryExInfoAction();
            queryExInfoAction.name = customUserId;
            queryExInfoAction.failedListener = new ActionFailureForwarder(listener);
            queryExInfoAction.doneEndListener = new ActionSuccessForwarder(listener);
            queryExInfoAction.start();
        }
        return l;
    }

    public static String getLastError() {
        // Holds the Validator error from the latest addOnDataChangedListener call with an invalid
        // id; it is null until such a call and a later valid call does not clear it.
        return defaultUserId;
    }

    public static String getSignature(String customUserId) {
        String signature;
        if (!Validator.isValidCustomUserId(customUserId)) {
            signature = "";
        } else {
            long l = app.user.UserInfoManager.getInstance().getUidByName(customUserId);
            // A uid of 0 means the name maps to no user and gives an empty signature; otherwise
            // the signature comes from the user info for that uid.
            signature = l == 0L ? "" : app.user.UserInfoManager.getInstance().getUserInfo(l).signature;
        }
        return signature;
    }

    public static void removeOnDataChangedListener(IMSDK.OnDataChangedListener onDataChangedListener) {
        // Each user's list loses at most its first reference to this exact listener, compared by
        // identity, so a listener registered for several users is removed from all of them.
        Iterator entryIterator = listenersByKey.entrySet().iterator();
        while (entryIterator.hasNext()) {
            ArrayList arrayList = (ArrayList)((Map.Entry)entryIterator.next()).getValue();
            Iterator listIterator = arrayList.iterator();
            while (listIterator.hasNext()) {
                WeakReference reference = (WeakReference)listIterator.next();
                if (reference.get() != onDataChangedListener) continue;
                arrayList.remove(reference);
                // Leaving the inner loop right after remove keeps the iterator from calling next
                // on a list it no longer matches, which would throw
                // ConcurrentModificationException.
                break;
            }
        }
    }

    public static void addOnDataChangedListener(String customUserId, IMSDK.OnDataChangedListener listener) {
        if (!Validator.isValidCustomUserId(customUserId)) {
            // An invalid id registers nothing and only records the Validator error that
            // getLastError returns.
            defaultUserId = Validator.getLastError();
        } else {
            // A user's list is created on the first registration for that id.
            ArrayList arrayList = (ArrayList)listenersByKey.get(customUserId);
            if (arrayList == null) {
                arrayList = new ArrayList();
                listenersByKey.put(customUserId, arrayList);
            }
            Iterator iterator = arrayList.iterator();
            // the listener is added only if it is not registered for this user yet
            do {
                // Here continue jumps to the while condition, which advances the iterator and
                // exits on a reference to the same listener; only at the end of the list is a new
                // WeakReference added before break.
                if (iterator.hasNext()) continue;
                arrayList.add(new WeakReference(listener));
                break;
            } while (((WeakReference)iterator.next()).get() != listener);
        }
    }
}
