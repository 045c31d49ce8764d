/*
 * When an action ends, marks the given team message as synced in the team chat history and writes
 * that history to file, then reports success to the optional listener.
 */
package app.account;

import app.team.history.TeamChatHistory;
import app.message.team.TeamMessage;

import imsdk.data.IMMyself;
import app.account.action.ActionDoneEndListener;

final class GroupSaveCallback
implements ActionDoneEndListener {
    private final TeamMessage groupInfo;
    private final IMMyself.OnActionListener listener;
    private final TeamChatHistory groupStore;
    GroupSaveCallback(TeamChatHistory teamChatHistory, TeamMessage teamMessage, IMMyself.OnActionListener listener) {
        this.groupStore = teamChatHistory;
        this.groupInfo = teamMessage;
        this.listener = listener;
    }

    @Override
    public final void onActionDoneEnd() {
        // The record is marked and the file saved before success is reported, so the listener is
        // told only after the history is written.
        this.groupStore.markRecordSynced(this.groupInfo);
        this.groupStore.saveFile();
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }
}
