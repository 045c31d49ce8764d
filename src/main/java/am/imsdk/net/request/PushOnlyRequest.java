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
    @Override
    public void parseResponse(JSONObject payload) {
        EmoticonText.error();
    }

    /**
     * Final and only logs, so encoding one of these sends the untouched empty JSON payload.
     */
    @Override
    public final void fillPayload() {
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
