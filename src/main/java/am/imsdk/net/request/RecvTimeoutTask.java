/*
 * Runnable for a request that got no response in time. It reports NoRecv with code 0 and an empty
 * JSON object to the failure listener, or calls onNoRecv when none is set.
 */
package am.imsdk.net.request;

import app.emoticon.EmoticonText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求未收到响应时的处理任务。
 *
 */
final class RecvTimeoutTask implements Runnable {

    private final BaseRequest owner;

    private ImClient client;

    RecvTimeoutTask(ImClient client, BaseRequest owner) {
        this.client = client;
        this.owner = owner;
    }

    @Override
    public final void run() {
        EmoticonText.log("DTSocket NoRecv1:" + this.owner.getClass().getSimpleName());
        // If the request's nonce no longer equals the client's recvTimeout, the task stops after
        // logging, so a stale timeout reaches no listener or hook.
        if (this.owner.getNonce() != client.recvTimeout) {
            EmoticonText.error();
            return;
        }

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
