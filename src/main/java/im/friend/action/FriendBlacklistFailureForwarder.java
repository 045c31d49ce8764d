/*
 * Fails FriendBlacklistAction with the reason given when the step 3 blacklist message transfer
 * fails.
 */
package im.friend.action;

import app.account.action.ActionFailedListener;

final class FriendBlacklistFailureForwarder implements ActionFailedListener {
    private FriendBlacklistAction owner;

    FriendBlacklistFailureForwarder(FriendBlacklistAction owner) {
        this.owner = owner;
    }

    @Override
    public void onActionFailed(final String reason) {
        owner.failWithMessage(reason);
    }
}
