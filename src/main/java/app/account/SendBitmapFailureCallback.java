/*
 * Handles failure of a group bitmap send by giving the error text to the caller's progress
 * listener and to GroupManager's actions listener under SendBitmap, with the start time; either
 * listener may be null. Unlike the completion handler, it changes no history.
 */
package app.account;

import app.account.action.ActionMessageListener;

import imsdk.data.IMMyself;

final class SendBitmapFailureCallback implements ActionMessageListener {
    private final IMMyself.OnActionProgressListener listener;
    private final long startTime;

    SendBitmapFailureCallback(IMMyself.OnActionProgressListener listener, long startTime) {
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onActionMessage(String error) {
        if(listener != null) {
            listener.onFailure(error);
        }

        if(GroupManager.groupActionsListener != null) {
            GroupManager.groupActionsListener.onActionFailure("SendBitmap", error, startTime);
        }
    }
}
