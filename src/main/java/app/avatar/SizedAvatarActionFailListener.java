/*
 * Failure callback for SizedAvatarTask's image download, passing the transfer's failure message
 * unchanged to the task's failWithMessage.
 */
package app.avatar;

import app.account.action.ActionFailedListener;

/**
 * [ActionFailedListener]
 */
final class SizedAvatarActionFailListener implements ActionFailedListener {

    /**
     * 持有者
     */
    private SizedAvatarTask owner;

    /**
     * 构造方法
     *
     * @param owner
     *         持有者
     */
    SizedAvatarActionFailListener(final SizedAvatarTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onActionFailed(final String message) {
        owner.failWithMessage(message);
    }
}
