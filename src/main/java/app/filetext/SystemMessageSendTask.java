/*
 * Sends one team message to the server in a single step. Validation requires a type, a valid team
 * id, and a valid sender equal to the session display name. It also requires a body of at most 400
 * characters, with null becoming empty, and a nonzero timestamp. The step then issues a
 * SendTeamMsgCmd whose callbacks either store the server id and finish, or pass the error back to
 * the task.
 */
package app.filetext;

import app.account.action.BaseAction;
import app.im.cmd.message.SendTeamMsgCmd;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;

public final class SystemMessageSendTask extends BaseAction {

	public SystemMessageSendTask() {
		maxStep = 1;
	}

	public TeamMessage message;

	@Override
	public final void validate() {

		if (message == null) {
			failInternal();
		}else if (message.type == null) {
			//消息类型无效
			failInternal();
		}else if (!Validator.isValidTeamId(message.teamId)) {
			failInternal();
		}else if (!Validator.isValidCustomUserId(message.senderId)) {
			failInternal();
		}else if (!message.senderId.equals(SessionManager.getInstance().getDisplayName())) {
			failInternal();
		}else {
			if (message.body == null) {
				message.body = "";
			}

			// Example: 400 characters pass and 401 fail; FileSendTask moves longer text into a
			// file before using this task.
			if (message.body.length() > 400) {
				failInternal();
			}else if (message.timestamp == 0L) {
				//消息时间无效
				failInternal();
			}
		}

	}

	@Override
	public final void runStep(int step) {

		switch (step) {
		case 1:
			// A zero team id fails the step before any command is built.
			if (message.teamId == 0L) {
				failInternal();
			}else {
				SendTeamMsgCmd cmd = new SendTeamMsgCmd();
				cmd.toTeamId = message.teamId;
				cmd.content = message.body;
				cmd.msgType = message.type;
				// Group-management notices and Custom messages go out with push notification off;
				// every other type, including Normal, turns it on.
				if ((message.type == TeamMessageType.IMSDKGroupInfoUpdate)
						|| (message.type == TeamMessageType.IMSDKGroupNewUser)
						|| (message.type == TeamMessageType.IMSDKGroupUserRemoved)
						|| (message.type == TeamMessageType.IMSDKGroupDeleted)
						|| (message.type == TeamMessageType.IMSDKGroupQuit)
						|| (message.type == TeamMessageType.IMSDKGroupDeleted)
						|| (message.type == TeamMessageType.Custom)) {
					cmd.notifyApns = false;
				}else {
					cmd.notifyApns = true;
				}

				cmd.failureListener = new SendFailureCallback(this);
				cmd.recvListener = new SendSuccessCallback(this);
				cmd.send();
			}
			break;
		}
	}
}
