/*
 * Handles the TeamGetInfo reply of GroupMemberAddTask step 1 by setting memberFetched; the task
 * finishes here only if step 2 has already set teamFetched.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 拉取群信息和群成员
 */
final class GroupMemberAddEndCallback implements EndListener {
    private GroupMemberAddTask owner;

    GroupMemberAddEndCallback(GroupMemberAddTask groupMemberAddTask) {
        owner = groupMemberAddTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.memberFetched = true;
        if (owner.teamFetched)
            owner.finish();
    }
}
