/*
 * Builds the request that sends a one-to-one message to a user. fillParams writes the type code,
 * recipient uid and content. When notifyApns is set, it adds a push-notification text chosen by
 * message type and prefixed with the current user's display name.
 */
package app.im.cmd.message;

import am.im.cmd.ImCommand;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.message.chat.ChatMessageType;
import am.imsdk.net.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendUserMsgCmd extends BaseRequest {
	public String content = "";

	public ChatMessageType msgType = ChatMessageType.Normal;
	public boolean notifyApns;
	public long toUid;

	@Override
	public final void fillParams() throws JSONException {
		// A zero recipient stops the method before any key is written.
		if (toUid == 0) {
			EmoticonText.error();
			return;
		}

		// A null content is replaced by "" in the field itself, so the payload always has a string
		// for msgcontent.
		if (content == null) {
			content = "";
		}
		payload.put("msgtype", msgType.getCode());
		payload.put("touid", toUid);
		payload.put("msgcontent", content);

		// Normal, friend-request accepted, rejected and sent, photo and audio each get the display
		// name followed by a fixed Chinese phrase. Any other type reports an error and leaves out
		// only apnstext; msgtype, touid and msgcontent are already in the payload.
		if (notifyApns) {
			if (msgType == ChatMessageType.Normal) {
				final String apnsText = SessionManager.getInstance()
						.getDisplayName() + " 给您发送了一条消息";
				payload.put("apnstext", apnsText);
			} else if (msgType == ChatMessageType.IMSDKAgreeToFriendRequest) {
				final String apnsText = SessionManager.getInstance()
						.getDisplayName() + " 同意加您为好友";
				payload.put("apnstext", apnsText);
			} else if (msgType == ChatMessageType.IMSDKRejectToFriendRequest) {
				final String apnsText = SessionManager.getInstance()
						.getDisplayName() + " 拒绝加您为好友";
				payload.put("apnstext", apnsText);
			} else if (msgType == ChatMessageType.IMSDKFriendRequest) {
				final String apnsText = SessionManager.getInstance()
						.getDisplayName() + " 请求加您为好友";
				payload.put("apnstext", apnsText);
			} else if (msgType == ChatMessageType.Photo) {
				final String apnsText = SessionManager.getInstance()
						.getDisplayName() + " 发来一条图片消息";
				payload.put("apnstext", apnsText);
			} else if (msgType == ChatMessageType.Audio) {
				final String apnsText = SessionManager.getInstance()
						.getDisplayName() + " 发来一条语音消息";
				payload.put("apnstext", apnsText);
			} else {
				EmoticonText.error();
			}
		}
	}

	@Override
	public final void onResponse(JSONObject payload) {

	}

	public SendUserMsgCmd() {
		commandId = ImCommand.IM_CMD_IM_SEND_USER_MSG.getCode();
	}

}
