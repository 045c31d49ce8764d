/*
 * Runnable posted by BaseRequest.send one second after a disconnected attempt; it calls send
 * again.
 */
package am.imsdk.net.request;

final class RetryRequestTask implements Runnable {

    private BaseRequest request = null;

    RetryRequestTask(BaseRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        this.request.send();
    }
}
