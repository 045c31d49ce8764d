/*
 * Receives the reply to the group-deleted team message sent in GroupDeleteTask step 1, ignores the
 * JSON body and lets that task move on to its TeamDelete step.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

/**
 * 删除群聊
 */
final class GroupDeleteEndCallback implements EndListener {
    private GroupDeleteTask owner;

    GroupDeleteEndCallback(GroupDeleteTask groupDeleteTask) {
        owner = groupDeleteTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.nextStep();
    }
}
