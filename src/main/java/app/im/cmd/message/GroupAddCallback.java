/*
 * Completion listener for the task that adds the current user to a group after a group-new-user
 * push. When the task ends, it acknowledges the push to the server and saves the message. It then
 * registers the team as a session friend and posts "AddedToGroup", but only if the team is known
 * locally.
 */
package app.im.cmd.message;

import app.account.action.ActionDoneEndListener;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.message.team.TeamMessage;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import am.imsdk.lib.core.util.EventBus;

final class GroupAddCallback implements ActionDoneEndListener {
	private final TeamMessage message;
	private TeamMsgPushCmd owner;

	GroupAddCallback(TeamMsgPushCmd teamMsgPushCmd, TeamMessage teamMessage) {
		super();
		this.owner = teamMsgPushCmd;
		this.message = teamMessage;
	}

	@Override
	public final void onActionDoneEnd() {
		// The receipt goes out before the team lookup, so the push is acknowledged even when no
		// TeamInfo exists for it.
		TeamMsgPushCmd.dispatchReceivedCmd(message);
		message.saveFile();
		final TeamInfo teamInfo = TeamManager.getInstance().getTeamInfo(
				message.teamId);
		// A missing TeamInfo is reported through EmoticonText.error(), and the session list and
		// event are skipped.
		if (teamInfo == null) {
			EmoticonText.error();
		} else {
			SessionManager.getInstance().addFriend(message.teamId);
			SessionManager.getInstance().saveFile();
			EventBus.getInstance().post("AddedToGroup");
		}
	}
}
