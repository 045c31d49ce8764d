/*
 * Listener interface with one no-argument callback for a timeout.
 */
package am.imsdk.net.request;

/**
 * 超时监听
 *
 */
public interface TimeoutListener {
    void onTimeout();
}
