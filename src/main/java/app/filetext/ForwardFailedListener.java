/*
 * Passes the failure message of the step-2 ContactSendTask to the owning FileTextTransfer's
 * failWithMessage, as FailedListener does for the upload.
 */
package app.filetext;

import app.account.action.ActionFailedListener;

final class ForwardFailedListener implements ActionFailedListener {
    
    private FileTextTransfer owner;
    
    ForwardFailedListener(FileTextTransfer fileTextTransfer) {
        owner = fileTextTransfer;
    }
    
    @Override
    public final void onActionFailed(String message) {
        owner.failWithMessage(message);
    }
}
