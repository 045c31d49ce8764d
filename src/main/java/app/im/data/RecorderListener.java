/*
 * Receives a recorder's outcomes: poll timeout, upload failure, hand-off, upload success.
 */
package app.im.data;

public interface RecorderListener
{
    void onTimeout();
    void onFailed();
    void onFinished();
    void onSaved();
}
