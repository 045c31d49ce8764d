/*
 * Handles a reply that the client matched to a request. It drops the reply if its request is null
 * or the request's nonce no longer equals client.recvTimeout. It parses non-empty JSON text, then
 * routes by code. Positive codes go to the failure listener as RecvError with the code and
 * payload, or to onRecvError. Other codes go to onResponse and then recvListener.
 */
package am.imsdk.net.request;

import app.emoticon.EmoticonText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理从服务器返回的响应
 *
 */
final class ResponseHandlerTask implements Runnable {
    private final ImClient.ImResponse event;

    private ImClient client;

    ResponseHandlerTask(ImClient client, ImClient.ImResponse event) {
        this.client = client;
        this.event = event;
    }

    @Override
    public final void run() {
        if (this.event.request == null) {
            EmoticonText.error();
            return;
        }

        EmoticonText.log("OnRecv: " + this.event.request.getClass().getSimpleName());
        if (this.event.request.getNonce() != client.recvTimeout) {
            EmoticonText.error();
            return;
        }

        // A JSONException from parsing or from any callback is only printed and logged. If parsing
        // fails, no callback runs; if onResponse throws, recvListener is skipped.
        try {
            // 尝试构建成Json
            JSONObject payload = null;
            // Null or empty text leaves the payload null. Failure listeners, onResponse and
            // recvListener must all accept null.
            if (this.event.json != null && this.event.json.length() > 0) {
                payload = new JSONObject(this.event.json);
            }

            // 错误码大于0
            if (this.event.code > 0) {

                EmoticonText.log("DTSocket RecvError:" + this.event.code + " " + this.event.request.getClass().getSimpleName());

                // 设置了失败监听则回调监听，否则调用请求自身的处理
                if (this.event.request.failureListener != null) {
                    this.event.request.failureListener.onCommonFailed(RequestEvents.ErrorType.RecvError,
                            this.event.code, payload);
                } else {
                    this.event.request.onRecvError();
                }
            } else {
                this.event.request.onResponse(payload);
                if (this.event.request.recvListener != null) {
                    this.event.request.recvListener.onRecvEnd(payload);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            EmoticonText.error();
        }

    }

}
