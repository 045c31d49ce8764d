/*
 * Receives the reply to the IMSDKGroupQuit team message of GroupQuitTask step 2 and calls
 * nextStep; the JSON body is ignored.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 退出群聊
 */
final class GroupQuitDeleteEndCallback implements EndListener {
    private GroupQuitTask owner;

    GroupQuitDeleteEndCallback(GroupQuitTask groupQuitTask) {
        owner = groupQuitTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.nextStep();
    }
}
