/*
 * Reply handler for a GroupMemberTask2 request that calls nextStep; when owner.userId is not the
 * session's own uid it first sets addedNotified.
 */
package app.group;

import app.im.data.SessionManager;
import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONObject;

final class OwnerAddEndCallback implements EndListener {
    private GroupMemberTask2 owner;

    OwnerAddEndCallback(GroupMemberTask2 groupMemberTask2) {
        owner = groupMemberTask2;
    }

    @Override
    public final void onRecvEnd(JSONObject json) {
        // The current user's own entry moves on without touching the flag.
        if (owner.userId == SessionManager.getInstance().getUid()) {
            owner.nextStep();
            return;
        }

        owner.addedNotified = true;
        if (owner.addedNotified) {
            owner.nextStep();
        }
    }
}
