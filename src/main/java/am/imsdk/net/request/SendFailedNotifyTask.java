/*
 * Runnable posted by BaseRequest.send on timeout when a failure listener is set. It reports
 * SendFailed with code 0 and a null payload, and only prints a JSONException. The listener must
 * still be set when it runs.
 */
package am.imsdk.net.request;

import org.json.JSONException;

/**
 * 发送请求失败提醒任务
 */
final class SendFailedNotifyTask implements Runnable {

    private BaseRequest request = null;

    SendFailedNotifyTask(BaseRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            this.request.failureListener.onCommonFailed(RequestEvents.ErrorType.SendFailed, 0, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
