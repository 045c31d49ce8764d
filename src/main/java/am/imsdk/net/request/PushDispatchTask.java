package am.imsdk.net.request;

import app.emoticon.EmoticonText;

import org.json.JSONObject;

final class PushDispatchTask implements Runnable {
    private final PushOnlyRequest pushRequest;
    private final String pushTopic;
    private final JSONObject pushData;

    private ImClient client;

    /**
     * The client argument is not kept.
     */
    PushDispatchTask(ImClient client, PushOnlyRequest pushRequest, String pushTopic, JSONObject pushData) {
        this.pushRequest = pushRequest;
        this.pushTopic = pushTopic;
        this.pushData = pushData;
    }

    @Override
    public final void run() {
        // 简易推送协议的解析
        EmoticonText.log("OnRecv Push:" + this.pushRequest.getClass().getSimpleName());
        EmoticonText.log("OnRecv Push:" + this.pushTopic);
        // The topic is only logged. The data goes straight to onPush, which must be
        // overridden to act on it.
        this.pushRequest.onPush(this.pushData);
    }
}
