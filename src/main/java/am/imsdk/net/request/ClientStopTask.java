/*
 * Runnable that calls removeExpired on the client given at construction.
 */
package am.imsdk.net.request;

final class ClientStopTask implements Runnable {

    private ImClient owner = null;

    ClientStopTask(ImClient requestManager) {
        this.owner = requestManager;
    }

    @Override
    public final void run() {
        this.owner.removeExpired();
    }

}
