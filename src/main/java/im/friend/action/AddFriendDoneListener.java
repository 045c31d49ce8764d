/*
 * Runs when the friend request transfer ends. It finishes the action if the list-add reply has
 * already set eventPublished; otherwise it sets actionDone so that reply finishes it.
 */
package im.friend.action;

import app.account.action.ActionDoneEndListener;

final class AddFriendDoneListener implements ActionDoneEndListener{
    private AddFriendAction owner;
    AddFriendDoneListener(AddFriendAction owner) {
        this.owner = owner;
    }

    @Override
    public void onActionDoneEnd() {
        if(owner.eventPublished) {
            owner.finish();
        }
        else {
            owner.actionDone = true;
        }
    }
}
