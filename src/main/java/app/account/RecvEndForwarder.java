/*
 * On a request's receive-end callback, reports success to the given OnActionListener. It then
 * notifies RelationsManager's friendsDataListener and dataChangedListener in that order, skipping
 * any that are null. The extra JSON is ignored.
 */
package app.account;

import am.imsdk.net.request.RequestEvents.EndListener;

import imsdk.data.IMMyself;

import org.json.JSONObject;

final class RecvEndForwarder implements EndListener {
    private final IMMyself.OnActionListener listener;

    RecvEndForwarder(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRecvEnd(JSONObject extra) {
        // 回调listener
        if (listener != null) {
            listener.onSuccess();
        }

        // 回调数据更改监听器
        if (RelationsManager.friendsDataListener != null) {
            RelationsManager.friendsDataListener.onDataChanged();
        }
        if (RelationsManager.dataChangedListener != null) {
            RelationsManager.dataChangedListener.onDataChanged();
        }
    }
}
