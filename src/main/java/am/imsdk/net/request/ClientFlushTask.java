/*
 * Runnable posted by RequestTimeoutTask that calls reconnect on that task's owner client.
 */
package am.imsdk.net.request;

/**
 * 通知客户端重连
 * 
 */
final class ClientFlushTask implements Runnable {
    private RequestTimeoutTask parent;

    ClientFlushTask(RequestTimeoutTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.owner.reconnect();
    }

}
