/*
 * Runnable that does nothing in state None; otherwise it closes the client's sub-threads first and
 * only then sets the state to None.
 */
package am.imsdk.net.request;

final class ResetStateTask implements Runnable {
    private ImClient client;

    ResetStateTask(ImClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        if (this.client.getState() == ImClient.ConnectState.None)
            return;

        this.client.closeSubThreads();
        this.client.setState(ImClient.ConnectState.None);
    }
}
