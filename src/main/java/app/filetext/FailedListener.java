/*
 * Passes the failure message of the step-1 FileUploader to the owning FileTextTransfer's
 * failWithMessage.
 */
package app.filetext;

import app.account.action.ActionFailedListener;

final class FailedListener implements ActionFailedListener {
    
    private FileTextTransfer owner;
    
    FailedListener(FileTextTransfer fileTextTransfer) {
        owner = fileTextTransfer;
    }
    
    @Override
    public final void onActionFailed(String message) {
        owner.failWithMessage(message);
    }
}
