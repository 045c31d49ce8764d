/*
 * Failure callback for an AvatarTask's download, passing the failure message unchanged to the
 * task's failWithMessage.
 */
package app.avatar;

import app.account.action.ActionFailedListener;

final class AvatarFailListener implements ActionFailedListener {

    private AvatarTask owner;

    AvatarFailListener(final AvatarTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFailed(final String message) {
        owner.failWithMessage(message);
    }
}
