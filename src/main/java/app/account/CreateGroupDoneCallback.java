/*
 * Runs when a group-creation TeamTask finishes and reports the new group ID to the result
 * listener.
 */
package app.account;

import app.account.action.ActionDoneEndListener;
import app.group.TeamTask;
import app.im.data.Validator;
import app.emoticon.EmoticonText;

import imsdk.data.IMMyself;

final class CreateGroupDoneCallback implements ActionDoneEndListener {
    private final TeamTask request;
    private final IMMyself.OnActionResultListener listener;

    CreateGroupDoneCallback(TeamTask request, IMMyself.OnActionResultListener listener) {
        this.request = request;
        this.listener = listener;
    }
    
    @Override
    public final void onActionDoneEnd() {
		if (!Validator.isValidTeamId(request.teamId)) {
			EmoticonText.error();
		} else {
			// The group ID is the team id in hex, so team id 255 gives "ff"; an invalid team id
			// only calls EmoticonText.error().
			String groupID = Long.toHexString(request.teamId);
			listener.onSuccess(groupID);
		}
	}

}
