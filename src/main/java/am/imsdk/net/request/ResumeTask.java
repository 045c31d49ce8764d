/*
 * Runnable that calls the static ImClient.resume with the client given at construction.
 */
package am.imsdk.net.request;

final class ResumeTask implements Runnable {
    private ImClient client;

    ResumeTask(ImClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        ImClient.resume(this.client);
    }
}
