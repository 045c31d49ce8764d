/*
 * Handles server pushes of team messages and sends a receipt for each processed one. onPush counts
 * pushes for a periodic "heartbeat" event. When logged in, it starts a MessageFetchTask whose done
 * and failed listeners receive this command. handleGroupEvent branches a TeamMessage by type: it
 * saves it, updates team membership, chat history and recent groups, starts downloads whose
 * callbacks get this command, and posts EventBus events. dispatchReceivedCmd, which
 * GroupAddCallback also calls, sends the receipt through TeamMsgReceivedCmd.
 */
package app.im.cmd.message;

import app.filetext.MessageFetchTask;
import app.group.GroupMemberAddTask;
import app.transfer.FileTransfer;
import am.im.cmd.ImCommand;
import im.team.TeamGetInfo;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.team.history.TeamChatHistory;
import app.team.history.TeamHistoryManager;
import app.im.group.RecentGroups;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.audio.AudioCache;
import app.audio.AudioFile;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.net.request.PushOnlyRequest;

import imsdk.data.IMMyself.LoginStatus;

import org.json.JSONObject;

public final class TeamMsgPushCmd extends PushOnlyRequest {
	/**
	 * The counter is static, so it is shared by every instance and counts pushes across all of
	 * them.
	 */
	private static int heartbeatCount = 0;

	// acknowledges a received team message to the server
	static void dispatchReceivedCmd(TeamMessage message) {
		// Checks run in this order: null message, zero serverId, zero sender uid. The first
		// failure ends the method, so no TeamMsgReceivedCmd is sent. teamId is copied unchecked,
		// and TeamMsgReceivedCmd.fillParams rejects a zero one.
		if (message == null) {
			EmoticonText.error();
		} else {
			final long msgId = message.serverId;
			if (msgId == 0) {
				EmoticonText.error();
			} else {
				// A zero getSenderUid() also blocks the receipt. Each failed check is only logged.
				if (message.getSenderUid() == 0) {
					EmoticonText.error();
				} else {
					TeamMsgReceivedCmd teamMsgReceivedCmd = new TeamMsgReceivedCmd();
					teamMsgReceivedCmd.msgId = msgId;
					teamMsgReceivedCmd.teamId = message.teamId;
					teamMsgReceivedCmd.send();
				}
			}
		}
	}

	/**
	 * Records a stored team message in the team chat history and moves the team to the front of
	 * recent groups. It first requires three checks on the message (localPath, available, a
	 * nonzero sendTime); if any fails, nothing is updated.
	 */
	static void updateRecentGroup(TeamMessage message) {

		if (!Validator.isValidCustomUserId(message.localPath)) {
			EmoticonText.error();
		} else {
			if (!message.available) {
				EmoticonText.error();
			} else {
				if (message.sendTime == 0) {
					EmoticonText.error();
				} else {
					final TeamChatHistory teamChatHistory = TeamHistoryManager
							.getInstance().getChatHistory(message.teamId);
					teamChatHistory.addRemoteEntry(message.serverId);
					// updateTime is bumped on every added entry, then the history is saved before
					// listeners are notified under the history's own key.
					teamChatHistory.updateTime++;
					teamChatHistory.saveFile();
					EventBus.getInstance().post(
							teamChatHistory.getNotificationKey(), message);

					// Recent groups are keyed by the team id in hex, for example 255 becomes "ff".
					RecentGroups.getInstance().pushGroup(
							Long.toHexString(message.teamId));
					RecentGroups.getInstance().saveFile();
					EventBus.getInstance().post("recentGroupsChanged");
				}
			}
		}
	}

	void handleGroupEvent(TeamMessage message) {
		// messages sent by the current user are only acknowledged
		if (SessionManager.getInstance().getUid() == message.getSenderUid()) {
			EmoticonText.error();

			dispatchReceivedCmd(message);
		} else {
			// In every listed case, an existing local file means the message was stored before. It
			// is acknowledged again, and no state is changed or event posted.
			switch (message.type) {
			case Normal:
			case Custom: {
				if (message.isLocalFileExist()) {
					dispatchReceivedCmd(message);
				} else {
					// If saving fails, the message is neither acknowledged nor shown.
					boolean saveResult = message.saveFile();
					if (!saveResult) {
						EmoticonText.error();
					} else {
						TeamInfo teamInfo = TeamManager.getInstance()
								.getTeamInfo(message.teamId);

						// A team with an empty uid list gets nothing further: the message stays
						// saved but is not acknowledged, recorded or announced.
						if (teamInfo.getUidList().size() == 0) {
						} else {
							dispatchReceivedCmd(message);

							TeamChatHistory teamChatHistory = TeamHistoryManager
									.getInstance().getChatHistory(
											message.teamId);
							teamChatHistory.addRemoteEntry(message.serverId);
							teamChatHistory.updateTime++;
							teamChatHistory.saveFile();

							EventBus.getInstance().post(
									teamChatHistory.getNotificationKey(),
									message);

							RecentGroups.getInstance().pushGroup(
									message.getGroupId());
							RecentGroups.getInstance().saveFile();

							EventBus.getInstance().post(
									"IMMyRecentGroupsDataChanged");
							// Custom messages are posted as "IMReceiveCustomMessageFromGroup", and
							// all others reaching here as "IMReceiveTextFromGroup".
							EventBus.getInstance().post(message.type == TeamMessageType.Custom
									? "IMReceiveCustomMessageFromGroup" : "IMReceiveTextFromGroup", message);
						}
					}

				}
				return;
			}
			case Audio: {
				// A null body counts as length 0 and is rejected like an empty one.
				final int bodyLength = message.body == null ? 0
						: message.body.length();
				if (bodyLength == 0) {
					EmoticonText.error();
				} else {
					if (message.isLocalFileExist()) {
						dispatchReceivedCmd(message);
					} else {
						final AudioFile audioFile = AudioCache.getInstance()
								.getAudioFile(message.getFileId());
						// When the audio is already cached under the same file id, the message is
						// handled at once without downloading.
						if (audioFile.isLocalFileExist()) {
							dispatchReceivedCmd(message);
							message.saveFile();
							updateRecentGroup(message);

							EventBus.getInstance().post(
									"IMReceiveTeamAudio", message);
						} else {
							// Nothing is acknowledged or saved before this download starts.
							// TeamAudioReceiveCallback gets the message, cache entry and transfer
							// for when it ends.
							final FileTransfer fileTransfer = new FileTransfer();
							fileTransfer.fileId = message.getFileId();

							fileTransfer.doneListener = new TeamAudioReceiveCallback(
									this, message, audioFile, fileTransfer);
							fileTransfer.start();
						}
					}
				}
				return;
			}
			case Photo: {
				final int bodyLength = message.body == null ? 0
						: message.body.length();
				if (bodyLength == 0) {
					EmoticonText.error();
				} else {
					if (message.isLocalFileExist()) {
						dispatchReceivedCmd(message);
					} else {
						final ImageFile imageFile = ImageCache.getInstance()
								.getImage(message.getFileId());
						if (imageFile.isLocalFileExist()) {
							dispatchReceivedCmd(message);
							message.saveFile();
							updateRecentGroup(message);

							EventBus.getInstance().post(
									"IMReceiveBitmapMessageFromGroup", message);
						} else {
							// Unlike audio, an uncached photo is acknowledged, saved, recorded and
							// announced before its download begins. Progress, completion and
							// failure then go to three separate callbacks.
							dispatchReceivedCmd(message);

							message.saveFile();
							updateRecentGroup(message);

							// readStatus is set only after saveFile and updateRecentGroup have
							// run.
							message.readStatus = 1;
							EventBus.getInstance().post(
									message.getContentType());

							final FileTransfer fileTransfer = new FileTransfer();
							fileTransfer.fileId = message.getFileId();

							EventBus.getInstance().post(
									"IMReceiveBitmapMessageFromGroup", message);

							fileTransfer.progressListener = new BitmapProgressCallback(
									this, message);

							fileTransfer.doneEndListener = new GroupBitmapReceiveCallback(
									this, imageFile, message, fileTransfer);
							fileTransfer.messageListener = new BitmapFailCallback(
									this, message);

							fileTransfer.start();
						}
					}
				}
				return;
			}
			case NormalFileText:
			case CustomFileText: {
				final String fileId = message.getFileId();
				// Text carried in a file needs a valid file id. The content is fetched before
				// anything is saved, and completion or failure is left to the two callbacks.
				if (!Validator.isValidFileId(fileId)) {
					EmoticonText.error();
				} else {
					if (message.isLocalFileExist()) {
						dispatchReceivedCmd(message);
					} else {
						final FileTransfer fileTransfer = new FileTransfer();
						fileTransfer.fileId = message.getFileId();

						fileTransfer.doneEndListener = new GroupTextReceiveCallback(
								this, message, fileTransfer);
						fileTransfer.messageListener = new ReceiveFailCallback(
								this, message);
						fileTransfer.start();
					}
				}
				return;
			}
			case IMSDKGroupNewUser:
			{
				if (message.isLocalFileExist()) {
					dispatchReceivedCmd(message);
				} else {
					// When the new member is the current user, the join is completed by
					// GroupMemberAddTask. GroupAddCallback then sends the receipt and saves the
					// message.
					if (message.getUid() == SessionManager.getInstance()
							.getUid()) {
						final GroupMemberAddTask groupMemberAddTask = new GroupMemberAddTask();
						groupMemberAddTask.doneEndListener = new GroupAddCallback(
								this, message);
						groupMemberAddTask.groupIdText = message.getGroupId();
						groupMemberAddTask.start();
					} else {
						dispatchReceivedCmd(message);

						message.saveFile();
						final TeamInfo teamInfo = TeamManager.getInstance()
								.getTeamInfo(message.teamId);
						// Another user joined, so the uid is added to the stored team and the
						// team-specific "GroupMemberAdded:<teamId>" event is posted before the
						// general one.
						teamInfo.addUid(message.getUid());
						teamInfo.saveFile();
						EventBus.getInstance().post(
								"GroupMemberAdded:" + teamInfo.teamId);
						EventBus.getInstance().post("GroupMemberUpdated", message);
					}
				}
				return;
			}
			case IMSDKGroupInfoUpdate: {
				if (message.isLocalFileExist()) {
					dispatchReceivedCmd(message);
				} else {
					dispatchReceivedCmd(message);
					message.saveFile();
					// A group-info update only saves the message and asks the server for fresh
					// team info. EmptyRecvCallback receives the reply.
					final TeamGetInfo groupGetInfo = new TeamGetInfo();
					groupGetInfo.recvListener = new EmptyRecvCallback(this, message);

					groupGetInfo.addTeamId(message.teamId);
					groupGetInfo.send();
				}

				return;
			}
			case IMSDKGroupUserRemoved: {
				if (message.isLocalFileExist()) {
					dispatchReceivedCmd(message);
				} else {
					dispatchReceivedCmd(message);
					message.saveFile();
					final TeamInfo teamInfo = TeamManager.getInstance()
							.getTeamInfo(message.teamId);
					// The removed member is taken from getUid(), whereas a quit (below) uses the
					// sender.
					teamInfo.removeUid(message.getUid());
					teamInfo.saveFile();
					EventBus.getInstance().post(
							"GroupMemberRemoved:" + teamInfo.teamId);
					EventBus.getInstance().post("GroupMemberUpdated", message);
				}
				return;
			}
			case IMSDKGroupDeleted: {
				if (message.isLocalFileExist()) {
					dispatchReceivedCmd(message);
				} else {
					dispatchReceivedCmd(message);
					message.saveFile();
					final SessionManager sessionManager = SessionManager
							.getInstance();
					// The deleted team is removed from the session list, and the sender is copied
					// into the operator fields so listeners of "GroupDeletedByUser" can tell who
					// deleted it.
					sessionManager.removeFriend(message.teamId);
					message.operatorUid = message.senderUid;
					message.operatorCustomUserId = message.senderId;
					EventBus.getInstance().post("GroupDeletedByUser", message);
				}
				return;
			}
			case IMSDKGroupQuit: {

				if (message.isLocalFileExist()) {
					dispatchReceivedCmd(message);
				} else {
					dispatchReceivedCmd(message);
					message.saveFile();
					final TeamInfo teamInfo = TeamManager.getInstance()
							.getTeamInfo(message.teamId);
					// The departing member is taken from getSenderUid(), and the event carries the
					// custom user id.
					teamInfo.removeUid(message.getSenderUid());
					teamInfo.saveFile();
					EventBus.getInstance()
							.post(
									"GroupMemberRemoved:" + teamInfo.teamId,
									message.getCustomUserId());
					EventBus.getInstance().post("GroupMemberUpdated", message);
				}
				return;
			}

			// Types not listed are dropped with no receipt.
			default:
				return;
			}// switch
		}
	}

	@Override
	public final void onPush(JSONObject payload) {

		// every fifth push also signals a heartbeat
		{
			// The count rises before the login check, so pushes received while logged out also
			// count. For example, the 5th and 10th pushes each post "heartbeat".
			heartbeatCount++;
			if (heartbeatCount % 5 == 0) {
				EventBus.getInstance().post("heartbeat");
			}
		}

		if (SessionManager.getInstance().getLoginStatus() != LoginStatus.Logined) {
			return;
		}
		// The payload is handed to the fetch task. ActionFailCallback and
		// ReceiveDataCheckCallback, which is also given the task, receive its failure or
		// completion.
		MessageFetchTask messageFetchTask = new MessageFetchTask();
		messageFetchTask.failedListener = new ActionFailCallback(this);
		messageFetchTask.doneEndListener = new ReceiveDataCheckCallback(this,
				messageFetchTask);
		messageFetchTask.payload = payload;
		messageFetchTask.start();

	}

	public TeamMsgPushCmd() {
		commandId = ImCommand.IM_PUSH_CMD_IM_TEAM_MSG.getCode();
	}

}
