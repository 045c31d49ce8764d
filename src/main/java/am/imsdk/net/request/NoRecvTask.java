/*
 * Reports that no response arrived. If the request has a failure listener, it calls onCommonFailed
 * with NoRecv, code 0 and an empty JSON object; otherwise it calls the request's onNoRecv. Unlike
 * RecvTimeoutTask, it compares no nonce first.
 */
package am.imsdk.net.request;

import app.emoticon.EmoticonText;

import org.json.JSONException;
import org.json.JSONObject;

final class NoRecvTask implements Runnable {

    private final BaseRequest owner;
    private ImClient client;

    NoRecvTask(ImClient client, BaseRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.failureListener != null) {
            try {
                owner.failureListener.onCommonFailed(RequestEvents.ErrorType.NoRecv, 0, new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
                EmoticonText.error();
            }
        } else {
            owner.onNoRecv();
        }
    }

}
