/*
 * Parses the TeamGetMembers reply of GroupMemberTask step 1 into the task's memberIds and then
 * calls nextStep.
 */
package app.group;

import app.emoticon.EmoticonText;
import am.imsdk.net.request.RequestEvents.EndListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷新群成员
 */
final class GroupMemberTaskEndCallback implements EndListener {
    private GroupMemberTask owner;

    GroupMemberTaskEndCallback(GroupMemberTask groupMemberTask) {
        owner = groupMemberTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) throws JSONException {
        // A missing "members" array makes org.json throw JSONException out of this method.
        JSONArray members = json.getJSONArray("members");
        owner.memberIds.clear();

        for (int i = 0; i < members.length(); ++i) {
            long uid = members.getLong(i);
            // A 0 uid stops the parse without nextStep, leaving memberIds partly filled: [101, 0,
            // 205] keeps only 101.
            if (uid == 0L) {
                EmoticonText.error();
                return;
            }
            owner.memberIds.add(uid);
        }

        owner.nextStep();
    }
}
