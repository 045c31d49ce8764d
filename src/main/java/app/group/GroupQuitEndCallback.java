/*
 * Receives the TeamRemoveMember reply of GroupQuitTask step 1 and calls nextStep so the quit
 * message of step 2 is sent.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 退出群聊
 */
final class GroupQuitEndCallback implements EndListener {
    private GroupQuitTask owner;

    GroupQuitEndCallback(GroupQuitTask groupQuitTask) {
        owner = groupQuitTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.nextStep();
    }
}
