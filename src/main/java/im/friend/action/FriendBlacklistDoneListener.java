/*
 * When the blacklist message transfer of step 3 ends, asks FriendBlacklistAction for step 4.
 */
package im.friend.action;

import app.account.action.ActionDoneEndListener;

final class FriendBlacklistDoneListener implements ActionDoneEndListener {
    private FriendBlacklistAction owner;

    FriendBlacklistDoneListener(FriendBlacklistAction owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDoneEnd() {
        owner.nextStep();
    }
}
