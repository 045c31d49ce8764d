/*
 * Passes the reason from a failed friend request transfer straight to the action's
 * failWithMessage, so the add ends with that message.
 */
package im.friend.action;

import app.account.action.ActionFailedListener;

final class AddFriendFailureForwarder implements ActionFailedListener {
    private AddFriendAction owner;

    AddFriendFailureForwarder(AddFriendAction owner) {
        this.owner = owner;
    }

    @Override
    public void onActionFailed(final String reason) {
        owner.failWithMessage(reason);
    }
}
