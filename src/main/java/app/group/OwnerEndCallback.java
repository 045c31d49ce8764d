/*
 * Reply handler for a GroupMemberTask2 request that ignores the JSON body and only calls nextStep
 * on the task.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class OwnerEndCallback implements EndListener {
    private GroupMemberTask2 owner;

    OwnerEndCallback(GroupMemberTask2 groupMemberTask2) {
        owner = groupMemberTask2;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.nextStep();
    }
}
