/*
 * Failure callback for AvatarUploadTask's file upload, handing the transfer's failure message
 * unchanged to the task's failWithMessage.
 */
package app.avatar;

import app.account.action.ActionFailedListener;

final class AvatarUploadFailListener implements ActionFailedListener {

    private AvatarUploadTask owner;

    AvatarUploadFailListener(final AvatarUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFailed(final String message) {
        owner.failWithMessage(message);
    }
}
