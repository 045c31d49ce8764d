/*
 * Runnable that calls reconnect on the client it was built with.
 */
package am.imsdk.net.request;

/**
 * 通知客户端重连
 * 
 */
final class ClientUpdateTask implements Runnable {
    private ImClient client;

    ClientUpdateTask(ImClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        this.client.reconnect();
    }
}
