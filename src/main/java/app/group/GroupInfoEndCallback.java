/*
 * Receives the reply to the TeamDelete request that GroupDeleteTask sends in step 2, then calls
 * that task's nextStep; the JSON body is ignored.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 删除群聊
 */
final class GroupInfoEndCallback implements EndListener {
    private GroupDeleteTask owner;

    GroupInfoEndCallback(GroupDeleteTask groupDeleteTask) {
        owner = groupDeleteTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.nextStep();
    }
}
