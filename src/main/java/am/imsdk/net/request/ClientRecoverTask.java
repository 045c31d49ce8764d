/*
 * Runnable that passes its client to the static ImClient.recover when run.
 */
package am.imsdk.net.request;

/**
 * 恢复重连状态任务
 */
final class ClientRecoverTask implements Runnable {
    private ImClient client;

    ClientRecoverTask(ImClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        ImClient.recover(this.client);
    }
}
