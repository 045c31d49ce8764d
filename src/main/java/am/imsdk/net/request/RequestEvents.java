/*
 * Groups the three failure kinds and the listener interfaces used by requests. FailListener
 * receives the kind, a numeric code and the JSON, EndListener receives the reply JSON, and both
 * may throw JSONException.
 */
package am.imsdk.net.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的回调接口和失败类型
 */
public final class RequestEvents {

    // 失败类型：发送失败、没有收到回复、收到错误回复
    public enum ErrorType {
        SendFailed, NoRecv, RecvError
    }

    public interface SuccessListener {
    }

    public interface FailListener {
        void onCommonFailed(ErrorType errorType, long errorCode, JSONObject json) throws JSONException;
    }

    public interface EndListener {
        void onRecvEnd(JSONObject json) throws JSONException;
    }
}
