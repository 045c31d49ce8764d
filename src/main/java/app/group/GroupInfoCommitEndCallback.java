/*
 * Receives the reply to the IMSDKGroupInfoUpdate team message of GroupInfoUpdateTask step 2 and
 * calls nextStep once the stored change has been announced.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 群信息更新
 */
final class GroupInfoCommitEndCallback implements EndListener {
    private GroupInfoUpdateTask owner;

    GroupInfoCommitEndCallback(GroupInfoUpdateTask groupInfoUpdateTask) {
        owner = groupInfoUpdateTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.nextStep();
    }
}
