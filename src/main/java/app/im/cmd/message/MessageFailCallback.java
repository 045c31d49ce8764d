/*
 * Failure listener attached to audio downloads in MessageReceiver; onActionFailed ignores the
 * reason and does nothing.
 */
package app.im.cmd.message;

import app.account.action.ActionFailedListener;

final class MessageFailCallback implements ActionFailedListener {

    MessageFailCallback(MessageReceiver receiver) {
    }

    @Override
    public final void onActionFailed(String reason) {
    }

    // ----------------------------------------------------------------------------

    private MessageReceiver owner;
}
