package am.imsdk.net.request;

import app.emoticon.EmoticonText;

import org.json.JSONObject;

/**
 * 只负责接收推送的虚拟请求对象
 * 
 */
public abstract class PushOnlyRequest extends BaseRequest {

    /**
     * The base version only logs, so subclasses must override it to handle push data.
     */
    public void onPush(JSONObject payload) {
        EmoticonText.error();
    }

    /**
     * Final and only logs: a push request is never encoded; sending one registers it with the client.
     */
    @Override
    public final void fillParams() {
        EmoticonText.error();
    }

    @Override
    public final void onRecvError() {
        EmoticonText.error();
    }

    @Override
    public final void onSendFailed() {
        EmoticonText.error();
    }

    @Override
    public final void onNoRecv() {
        EmoticonText.error();
    }
}
