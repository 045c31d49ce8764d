/*
 * Receives the reply to the TeamSetInfo request of GroupInfoUpdateTask step 1 and calls nextStep,
 * so the team message of step 2 goes out only after a successful change.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 群信息更新
 */
final class GroupInfoUpdateEndCallback implements EndListener {
    private GroupInfoUpdateTask owner;

    GroupInfoUpdateEndCallback(GroupInfoUpdateTask groupInfoUpdateTask) {
        owner = groupInfoUpdateTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.nextStep();
    }
}
