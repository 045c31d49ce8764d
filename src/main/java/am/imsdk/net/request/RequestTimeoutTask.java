/*
 * Reports a send failure for a request and may then ask the client to reconnect. It acts only
 * while the request's nonce equals owner.recvTimeout. It notifies the failure listener with
 * SendFailed, code 0 and an empty object, or calls onSendFailed. Then, under owner.lock, it posts
 * ClientFlushTask to the main handler only if the socket thread exists, is not stopped and is the
 * current thread.
 */
package am.imsdk.net.request;

import app.emoticon.EmoticonText;
import am.imsdk.util.SdkEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

final class RequestTimeoutTask implements Runnable {
    private final BaseRequest request;
    /**
     * Package-visible so that ClientFlushTask can reach the client through this task.
     */
    final ImClient owner;

    RequestTimeoutTask(ImClient client, BaseRequest request) {
        this.owner = client;
        this.request = request;
    }

    @Override
    public final void run() {
        if (this.request.getNonce() != owner.recvTimeout)
            return;

        if (this.request.failureListener != null) {
            try {
                this.request.failureListener.onCommonFailed(RequestEvents.ErrorType.SendFailed, 0, new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
                EmoticonText.error();
                // A JSONException from the listener ends the task before the reconnect step.
                return;
            }
        } else {
            this.request.onSendFailed();
        }

        synchronized (owner.lock) {
            if (owner.socketThread == null || owner.socketThread.isStopped()) {
                return;
            } else if (owner.socketThread != Thread.currentThread()) {
                return;
            } else if (owner.socketThread != Thread.currentThread() || owner.socketThread.isStopped()) {
                return;
            }
            SdkEnvironment.getMainHandler().post(new ClientFlushTask(this));
        }
    }

}
