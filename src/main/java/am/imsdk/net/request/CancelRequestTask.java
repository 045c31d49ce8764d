/*
 * Runnable posted by BaseRequest.send when a request without a failure listener times out; it
 * calls the request's onSendFailed.
 */
package am.imsdk.net.request;

/**
 * 请求超时后通知请求发送失败。
 *
 */
final class CancelRequestTask implements Runnable {

    private BaseRequest request = null;

    CancelRequestTask(BaseRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        this.request.onSendFailed();
    }
}
