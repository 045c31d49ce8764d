/*
 * Sends a one-to-one chat message in two steps after validation: step 1 resolves the peer by name,
 * and step 2 maps the peer name to a numeric uid and issues a SendUserMsgCmd. The command's
 * success and failure callbacks report back to this task; on success the message receives its
 * server id and send time before the task finishes.
 */
package app.filetext;

import app.account.action.BaseAction;
import app.im.cmd.message.SendUserMsgCmd;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.customerservice.CustomerServiceMgr;
import app.user.UserInfoManager;

public final class ContactSendTask extends BaseAction {
	public ChatMessage message;
	public ContactSendTask() {
		maxStep = 2;
	}
	/**
	 * Fails on a missing message, invalid peer or sender ids, a sender other than the session's
	 * display name, a body over 400 characters or a zero timestamp; a null body is first set to
	 * empty.
	 */
	@Override
	public final void validate() {

		if (message == null) {
			failInternal();
		}else if (!Validator.isValidCustomUserId(message.peerName)) {
			failInternal();
		}else if (!Validator.isValidCustomUserId(message.senderId)) {
			failInternal();
		}else if (!message.senderId.equals(SessionManager.getInstance().getDisplayName())) {
			failInternal();
		}else {
			if (message.body == null) {
				message.body = "";
			}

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
				resolveByName(message.peerName);
				break;
			case 2:
				// A uid of 0 means not found, so the customer service lookup is tried first and
				// the user info lookup is only the fallback.
				long rsoid = CustomerServiceMgr.getInstance().getUidByCid(message.peerName);
				//先从客服管理中查找uid,找不到再从用户信息中查找
				if (rsoid == 0L) {
					rsoid = UserInfoManager.getInstance().getUidByName(message.peerName);
				}

				if (rsoid == 0L) {
					failInternal();
				}else {
					SendUserMsgCmd cmd = new SendUserMsgCmd();
					cmd.toUid = rsoid;
					cmd.content = message.body;
					cmd.msgType = message.type;
					// Blacklist-type messages go out without push notification; every other type
					// requests one.
					if (message.type == ChatMessageType.IMSDKBlacklist) {
						cmd.notifyApns = false;
					}else {
						cmd.notifyApns = true;
					}

					cmd.failureListener = new ContactFailureCallback(this);
					cmd.recvListener = new ContactSuccessCallback(this);
					cmd.send();
				}
				break;
		}
	}
}
