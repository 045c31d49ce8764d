/*
 * Reports a finished action as success to the optional listener, then tells RelationsManager's
 * blacklist listener and its general data-changed listener, each only if set, that data changed.
 */
package app.account;


import imsdk.data.IMMyself;
import app.account.action.ActionDoneEndListener;

final class ActionSuccessCallbackThree
implements ActionDoneEndListener {
    private final IMMyself.OnActionListener listener;
    ActionSuccessCallbackThree(IMMyself.OnActionListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onActionDoneEnd() {
        if (this.listener != null) {
            this.listener.onSuccess();
        }
        // The two data listeners are told even when no action listener was given.
        if (RelationsManager.blacklistDataListener != null) {
            RelationsManager.blacklistDataListener.onDataChanged();
        }
        if (RelationsManager.dataChangedListener != null) {
            RelationsManager.dataChangedListener.onDataChanged();
        }
    }
}
