/*
 * Receives the TeamGetMembers reply of GroupMemberAddTask step 1 and calls nextStep, which starts
 * the name check of step 2; the JSON body is not read here.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 拉取群信息和群成员
 */
final class GroupMemberInviteEndCallback implements EndListener {
    private GroupMemberAddTask owner;

    GroupMemberInviteEndCallback(GroupMemberAddTask groupMemberAddTask) {
        owner = groupMemberAddTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.nextStep();
    }
}
