/*
 * Receives the CidRequest reply of GroupMemberAddTask step 2 and sets teamFetched; the task
 * finishes now only if the TeamGetInfo reply has already set memberFetched.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 拉取群信息和群成员
 */
final class GroupMemberInviteRetryEndCallback implements EndListener {
    private GroupMemberAddTask owner;

    GroupMemberInviteRetryEndCallback(GroupMemberAddTask groupMemberAddTask) {
        owner = groupMemberAddTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.teamFetched = true;
        if (owner.memberFetched)
            owner.finish();
    }
}
