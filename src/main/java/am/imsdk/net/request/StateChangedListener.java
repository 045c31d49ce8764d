/*
 * Listener interface with one no-argument callback for state changes.
 */
package am.imsdk.net.request;

/**
 * 状态监听
 *
 */
public interface StateChangedListener {
    void onStateChanged();
}
