/*
 * On a request's receive-end event, ignores the JSON reply, reports success to the optional
 * listener and then tells RelationsManager's blacklist and general data-changed listeners, each
 * only if set, that data changed.
 */
package app.account;

import am.imsdk.net.request.RequestEvents.EndListener;

import imsdk.data.IMMyself;

import org.json.JSONObject;

final class RecvEndCallback
implements EndListener {
    private final IMMyself.OnActionListener listener;
    RecvEndCallback(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        if (this.listener != null) {
            this.listener.onSuccess();
        }
        if (RelationsManager.blacklistDataListener != null) {
            RelationsManager.blacklistDataListener.onDataChanged();
        }
        if (RelationsManager.dataChangedListener != null) {
            RelationsManager.dataChangedListener.onDataChanged();
        }
    }
}
