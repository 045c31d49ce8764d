/*
 * Reports a send failure. It calls onCommonFailed with SendFailed, code 0 and an empty JSON object
 * if the request has a failure listener, and the request's onSendFailed otherwise. Unlike
 * RequestTimeoutTask, it checks no nonce and never asks for a reconnect.
 */
package am.imsdk.net.request;

import app.emoticon.EmoticonText;

import org.json.JSONException;
import org.json.JSONObject;

final class SendFailedTask implements Runnable {
    private final BaseRequest owner;

    private ImClient client;

    SendFailedTask(ImClient client, BaseRequest owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.failureListener != null) {
            try {
                owner.failureListener.onCommonFailed(RequestEvents.ErrorType.SendFailed, 0, new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
                EmoticonText.error();
            }
        } else {
            owner.onSendFailed();
        }
    }

}
