/*
 * Reply handler for a GroupMemberTask2 request that sets removedNotified on the task and then
 * calls its nextStep; the JSON body is ignored.
 */
package app.group;

import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class OwnerRemoveEndCallback implements EndListener {
    private GroupMemberTask2 owner;

    OwnerRemoveEndCallback(GroupMemberTask2 groupMemberTask2) {
        owner = groupMemberTask2;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        owner.removedNotified = true;
        if (owner.removedNotified) owner.nextStep();
    }
}
