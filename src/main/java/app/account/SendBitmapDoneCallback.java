/*
 * Handles completion of a bitmap send to a group. It marks the sent TeamMessage as synced in its
 * TeamChatHistory and saves that history. It then notifies the caller's progress listener and
 * GroupManager's actions listener under SendBitmap, with the start time.
 */
package app.account;

import app.account.action.ActionDoneEndListener;
import app.message.team.TeamMessage;
import app.team.history.TeamChatHistory;

import imsdk.data.IMMyself;

final class SendBitmapDoneCallback implements ActionDoneEndListener {
    private final TeamChatHistory history;
    private final TeamMessage entry;
    private final IMMyself.OnActionProgressListener listener;
    private final long startTime;

    SendBitmapDoneCallback(TeamChatHistory history, TeamMessage entry, IMMyself.OnActionProgressListener listener, long startTime) {
        this.history = history;
        this.entry = entry;
        this.listener = listener;
        this.startTime = startTime;
    }

    @Override
    public final void onActionDoneEnd() {
        // The history is updated and saved before any listener runs, so the listeners already see
        // the synced record.
        history.markRecordSynced(entry);
        history.saveFile();

        if(listener != null) {
            listener.onSuccess();
        }

        if(GroupManager.groupActionsListener != null) {
            GroupManager.groupActionsListener.onActionSuccess("SendBitmap", startTime);
        }
    }
}
