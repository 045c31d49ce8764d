/*
 * Checks the TeamCreate reply: the new id is stored in teamId, then the cached TeamInfo and
 * IMGroupInfo for it must describe a group with members and an owner before the task finishes. An
 * invalid id calls failServer; any other failed check calls EmoticonText.error() and returns with
 * neither finish nor a fail call made here.
 */
package app.group;

import app.im.data.Validator;
import app.team2.TeamType;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.RequestEvents.EndListener;
import am.imsdk.lib.core.util.EventBus;
import imsdk.data.group.IMGroupInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建群聊
 */
final class TeamTaskEndCallback implements EndListener {
    private TeamTask owner;

    TeamTaskEndCallback(TeamTask teamTask) {
        owner = teamTask;
    }

    @Override
    public final void onRecvEnd(JSONObject json) throws JSONException {
        // getLong throws JSONException when "teamid" is absent.
        owner.teamId = json.getLong("teamid");
        if (!Validator.isValidTeamId(owner.teamId)) {
            owner.failServer();
        } else {
            TeamInfo info = TeamManager.getInstance().getTeamInfo(owner.teamId);
            if (info.teamType != TeamType.Group) {
                EmoticonText.error();
            } else if (info.getUidList().size() == 0) {
                EmoticonText.error();
            } else if (info.ownerUid == 0L) {
                EmoticonText.error();
            } else {
                // The event is posted before the IMGroupInfo checks, so it goes out even if they
                // then reject.
                EventBus.getInstance().post("TeamUpdated:" + info.teamId);
                IMGroupInfo groupInfo = TeamManager.getInstance().getGroupInfo(owner.teamId);
                if (groupInfo == null) {
                    EmoticonText.error();
                } else if (groupInfo.getMemberList().size() == 0) {
                    EmoticonText.error();
                } else {
                    owner.finish();
                }
            }
        }
    }
}
