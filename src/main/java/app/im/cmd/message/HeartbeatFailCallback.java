/*
 * Failure listener for the message lookup that MessageReceiver starts on each push; it ignores the
 * reason and does nothing.
 */
package app.im.cmd.message;

import app.account.action.ActionFailedListener;

final class HeartbeatFailCallback implements ActionFailedListener {

    HeartbeatFailCallback(MessageReceiver receiver) {

    }

    @Override
    public final void onActionFailed(String reason) {
    }

    // ----------------------------------------------------------------------------

    private MessageReceiver owner;
}
