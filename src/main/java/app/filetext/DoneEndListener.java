/*
 * Calls finish on the owning FileTextTransfer once its step-2 ContactSendTask reports that the
 * send has ended.
 */
package app.filetext;

import app.account.action.ActionDoneEndListener;

final class DoneEndListener implements ActionDoneEndListener {

    private FileTextTransfer owner;
    
    DoneEndListener(FileTextTransfer fileTextTransfer) {
        owner = fileTextTransfer;
    }

    @Override
    public final void onActionDoneEnd() {
        owner.finish();
    }
}
