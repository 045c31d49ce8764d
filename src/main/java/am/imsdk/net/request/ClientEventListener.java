/*
 * Callback interface with a single no-argument method, onEvent.
 */
package am.imsdk.net.request;

public interface ClientEventListener {
    void onEvent();
}
