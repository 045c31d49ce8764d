/*
 * Receives the user-name CidRequest reply of GroupMemberTask step 2 and calls nextStep, the same
 * move step 2 makes when no names are missing.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 刷新群成员
 */
final class GroupMemberRetryEndCallback implements EndListener {
    private GroupMemberTask owner;

    GroupMemberRetryEndCallback(GroupMemberTask groupMemberTask) {
        owner = groupMemberTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.nextStep();
    }
}
