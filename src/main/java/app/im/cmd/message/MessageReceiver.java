/*
 * Handles the server push for 1:1 user messages. Each push bumps a static counter that posts a
 * heartbeat every fifth time, and while logged in starts a MessageLookupTask on the payload;
 * UserMsgCheckCallback validates the resulting ChatMessage and calls dispatchMessage, which
 * switches on the message type. Most branches skip messages already stored locally, acknowledge
 * through reportMessage, save, update histories or lists and post events. Long text, photo and
 * audio bodies are fetched with FileTransfer tasks whose listeners finish the work. reportMessage
 * and addToConversation are static, package-visible helpers.
 */
package app.im.cmd.message;

import app.filetext.MessageLookupTask;
import app.transfer.FileTransfer;
import am.im.cmd.ImCommand;
import im.team.FriendListAdd;
import im.team.ListType;
import app.im.data.SessionManager;
import app.user.UserInfoManager;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.im.history.ChatMessageHistory;
import app.im.history.CustomMessageHistory;
import app.im.history.HistoryManager;
import app.im.history.RecentContacts;
import app.relation.FriendsList;
import app.team2.TeamInfo;
import app.team2.TeamManager;
import app.team2.TeamType;
import app.audio.AudioCache;
import app.audio.AudioFile;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.emoticon.EmoticonText;
import am.imsdk.net.request.PushOnlyRequest;
import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;

import imsdk.data.IMMyself;

import org.json.JSONObject;

public final class MessageReceiver extends PushOnlyRequest {

    public MessageReceiver() {
        // Binds this receiver to the user-message push command id.
        this.commandId = ImCommand.IM_PUSH_CMD_IM_USER_MSG.getCode();
    }

    /**
     * Acknowledges a message by sending UserMsgReceivedCmd, with the message id as msgId and the
     * sender's uid as uid.
     */
    static void reportMessage(ChatMessage msg) {

        // A null message, zero message id or unknown sender is never acknowledged and is logged as a
        // failure.
        if (msg == null) {
            EmoticonText.error();
            return;
        }

        if (msg.serverId == 0) {
            EmoticonText.error();
            return;
        }

        // The sender is resolved by name, and a uid of 0 means the name is unknown.
        if (UserInfoManager.getInstance().getUidByName(msg.senderId) == 0) {
            EmoticonText.error();
            return;
        }

        // Only messages of at most 400 characters are acknowledged
        if (msg.body.length() > 400) {
            // Longer bodies return without logging anything; a 401-character body, for example, is
            // neither acknowledged nor logged as an error.
            return;
        }

        UserMsgReceivedCmd receivedCmd = new UserMsgReceivedCmd();

        receivedCmd.msgId = msg.serverId;
        receivedCmd.uid = UserInfoManager.getInstance().getUidByName(msg.senderId);

        receivedCmd.send();
    }

    static void addToConversation(ChatMessage msg) {

        // All three checks must pass before any history is touched; each failure only logs and
        // returns.
        if (!Validator.isValidCustomUserId(msg.senderId)) {
            EmoticonText.error();
            return;
        }

        if (!msg.available) {
            EmoticonText.error();
            return;
        }

        if (msg.serverId == 0) {
            EmoticonText.error();
            return;
        }

        ChatMessageHistory history = HistoryManager.getInstance().getChatHistory(msg.senderId);

        // Index 0 keeps the newest id first. For example, message id 1234 gives the id "R_1234".
        history.messageIds.add(0, "R_" + msg.serverId);

        history.cursor = history.cursor + 1;

        // The history is saved before its notification is posted, so listeners that read it find
        // the new id.
        history.saveFile();

        EventBus.getInstance().post(history.getNotificationKey());

        // The sender is moved up in recent contacts, which is saved and then announced under its
        // change event name.
        RecentContacts.getInstance().promoteUser(msg.senderId);
        RecentContacts.getInstance().saveFile();

        EventBus.getInstance().post(RecentContacts.getChangeEventName());
    }

    // ----------------------------------------------------------------------------

    void dispatchMessage(ChatMessage msg) {

        // In most branches a message already stored locally is acknowledged again and nothing else
        // happens, so a repeated push has no further effect.
        switch (msg.type) {
            // An unknown type is logged, then acknowledged whether or not saving works; a failed
            // save logs a second error.
            default:
                EmoticonText.error();

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                if (msg.saveFile()) {
                    reportMessage(msg);
                    return;
                }

                reportMessage(msg);

                EmoticonText.error();
                break;

            case Normal:

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                // A normal text is acknowledged before saving, then prepended to the sender's
                // history and announced as IMReceiveText.
                reportMessage(msg);

                msg.saveFile();

                MessageReceiver.addToConversation(msg);

                EventBus.getInstance().post("IMReceiveText", msg);
                break;

            case NormalFileText:
            case CustomFileText:

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                // 长文本的正文在文件服务器上：确认收到后下载，再按普通或自定义消息处理
                reportMessage(msg);

                // This task gets no failure listener, and nothing is saved or added to the
                // conversation here; the message is only acknowledged before the download.
                FileTransfer textTask = new FileTransfer();
                textTask.fileId = msg.getFileId();
                textTask.doneEndListener = new TextReceiveCallback(this, msg, textTask);
                textTask.start();
                break;

            case Custom:

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                // A custom message is acknowledged even when saving fails, but then gets no
                // history entry and no event.
                if (!msg.saveFile()) {
                    reportMessage(msg);
                    EmoticonText.error();
                    return;
                }

                reportMessage(msg);

                CustomMessageHistory customHistory = HistoryManager.getInstance().getCustomHistory(msg.senderId);

                // Custom history records the message timestamp as pending, not the server id that
                // addToConversation uses.
                customHistory.addPending(msg.timestamp);
                customHistory.cursor = customHistory.cursor + 1;
                customHistory.saveFile();

                EventBus.getInstance().post(customHistory.getNotificationKey());
                EventBus.getInstance().post("IMReceiveCustomMessage", msg);
                break;

            case Photo:

                // An empty body is rejected before any acknowledgement, so such a photo message is
                // never acknowledged.
                if (msg.body.length() == 0) {
                    EmoticonText.error();
                    return;
                }

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                // An invalid file id is also rejected without acknowledgement.
                if (!Validator.isValidFileId(msg.getFileId())) {
                    EmoticonText.error();
                    return;
                }

                ImageCache bitmapCache = ImageCache.getInstance();

                ImageFile bitmapRecord = bitmapCache.getImage(msg.getFileId());

                // When the image is already cached, no download is needed and the message is
                // completed at once.
                if (bitmapRecord.isLocalFileExist()) {
                    reportMessage(msg);

                    msg.saveFile();

                    addToConversation(msg);

                    EventBus.getInstance().post("IMReceiveBitmapMessage", msg);
                    return;
                }

                reportMessage(msg);

                msg.saveFile();

                MessageReceiver.addToConversation(msg);

                FileTransfer downloadTask = new FileTransfer();

                downloadTask.fileId = msg.getFileId();

                // The bitmap event is posted before the download starts, so listeners get the
                // message while its image is still loading; progress and completion come later
                // through the task's listeners.
                EventBus.getInstance().post("IMReceiveBitmapMessage", msg);

                downloadTask.progressListener = new BitmapProgressListener(this, msg);
                downloadTask.doneEndListener = new BitmapReceiveDone(this, bitmapRecord, msg, downloadTask);
                downloadTask.start();
                break;

            case Audio:
                // Audio checks the file id first and, unlike photos, acknowledges a message even
                // when its file id is invalid.
                if (!Validator.isValidFileId(msg.getFileId())) {
                    EmoticonText.error();
                    reportMessage(msg);
                    return;
                }

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                AudioCache audioCache = AudioCache.getInstance();

                AudioFile audioRecord = audioCache.getAudioFile(msg.getFileId());

                // Only this cached branch acknowledges, saves and adds the message here; the
                // download branch does none of these before the transfer starts.
                if (audioRecord.isLocalFileExist()) {
                    reportMessage(msg);

                    msg.saveFile();

                    MessageReceiver.addToConversation(msg);

                    EventBus.getInstance().post("IMReceiveAudio", msg);

                } else {

                    FileTransfer downloadTask1 = new FileTransfer();

                    downloadTask1.failedListener = new MessageFailCallback(this);
                    downloadTask1.doneEndListener = new AudioReceiveDone(this, msg, audioRecord, downloadTask1);
                    downloadTask1.fileId = msg.getFileId();
                    downloadTask1.start();
                }
                break;

            // A friend request is acknowledged whether or not the save works, and only a saved
            // request raises ReceiveFriendRequest.
            case IMSDKFriendRequest:

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                if (!msg.saveFile()) {
                    reportMessage(msg);
                    EmoticonText.error();
                    return;
                }

                reportMessage(msg);

                EventBus.getInstance().post("ReceiveFriendRequest", msg);
                break;

            case IMSDKAgreeToFriendRequest:

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                // The acceptance event is posted only after a successful save. The friend-list add
                // follows, with its uid taken from getSenderUid().
                if (msg.saveFile()) {
                    reportMessage(msg);
                    EventBus.getInstance().post("ReceiveAgreeToFriendRequest", msg);
                } else {
                    reportMessage(msg);
                    EmoticonText.error();
                    return;
                }

                // This point is reached only after a successful save, because the failure branch
                // returns; a failed add goes to CommonFailureIgnorer and a successful one to
                // FriendshipBuildDone.
                FriendListAdd friendListAdd = new FriendListAdd();

                friendListAdd.failureListener = new CommonFailureIgnorer(this);
                friendListAdd.recvListener = new FriendshipBuildDone(this, msg);
                friendListAdd.type = ListType.Friends;
                friendListAdd.uid = UserInfoManager.getInstance().getUidByName(msg.senderId);
                friendListAdd.send();
                break;

            case IMSDKRejectToFriendRequest:

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                if (msg.saveFile()) {
                    reportMessage(msg);
                    EventBus.getInstance().post("ReceiveRejectToFriendRequest", msg);
                    return;
                }

                reportMessage(msg);

                EmoticonText.error();
                break;

            case IMSDKBlacklist:

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                if (!msg.saveFile()) {
                    reportMessage(msg);

                    EmoticonText.error();
                    return;
                }

                reportMessage(msg);

                // A blacklist notice adds the sender to recent contacts and to the friends list;
                // each list is saved and announced only when its addUser returns true.
                if (RecentContacts.getInstance().addUser(msg.senderId)) {
                    RecentContacts.getInstance().saveFile();

                    EventBus.getInstance().post(RecentContacts.getChangeEventName());
                }

                if (FriendsList.getInstance().addUser(msg.senderId)) {
                    FriendsList.getInstance().saveFile();

                    EventBus.getInstance().post("FriendsListUpdated");
                }
                break;

            case IMSDKGroupNoticeBeAdded:

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                // A group-added notice is acknowledged before saving, so a failed save is still
                // acknowledged but posts no AddedToGroup.
                reportMessage(msg);

                if (!msg.saveFile()) {
                    EmoticonText.error();
                    return;
                }
                EventBus.getInstance().post("AddedToGroup", msg);
                break;

            case IMSDKGroupNoticeBeRemoved:

                if (msg.isLocalFileExist()) {
                    reportMessage(msg);
                    return;
                }

                reportMessage(msg);

                if (!msg.saveFile()) {
                    EmoticonText.error();
                    return;
                }

                // The group id string is converted to the numeric team id that TeamManager and
                // SessionManager use.
                long teamId = Digest.toLong(msg.getGroupId());

                TeamManager teamManager = TeamManager.getInstance();

                TeamInfo team = teamManager.getTeamInfo(teamId);

                // If the team is not known locally, processing stops here, with the message
                // already saved and acknowledged.
                if( team == null ) {
                    EmoticonText.error();
                    return;
                }

                team.setCurrentId(SessionManager.getInstance().getUid());
                team.saveFile();

                if (team.teamType == TeamType.Group) {
                    // Only Group-type teams post the per-team event, keyed as "TeamUpdated:" plus
                    // the team id (team 42 gives TeamUpdated:42), with the session display name as
                    // its payload.
                    EventBus.getInstance().post("TeamUpdated:" + team.teamId, SessionManager.getInstance().getDisplayName());
                }

                // The team entry is removed and the session saved before RemovedFromGroup is
                // posted.
                SessionManager.getInstance().removeFriend(teamId);
                SessionManager.getInstance().saveFile();

                EventBus.getInstance().post("RemovedFromGroup", msg);
                break;
        }
    }

    // ----------------------------------------------------------------------------

    @Override
    public final void onPush(JSONObject json) {

        // The counter is static, so one count is shared by every instance; the 5th, 10th and 15th
        // pushes post heartbeat.
        ++heartbeatCount;

        if( (heartbeatCount % 5) == 0)
            EventBus.getInstance().post("heartbeat");

        SessionManager sessionManager = SessionManager.getInstance();

        // While not logged in, a push only counts toward the heartbeat and its payload is dropped.
        if (sessionManager.getLoginStatus() == IMMyself.LoginStatus.Logined) {
            MessageLookupTask messageLookupTask = new MessageLookupTask();

            messageLookupTask.failedListener = new HeartbeatFailCallback(this);
            // The lookup task is handed to its own done listener, so UserMsgCheckCallback can read
            // the parsed message from it.
            messageLookupTask.doneEndListener = new UserMsgCheckCallback(this, messageLookupTask);
            messageLookupTask.payload = json;
            messageLookupTask.start();
        }
    }

    // ----------------------------------------------------------------------------

    // Number of pushes received; every fifth one posts a heartbeat event.
    private static int heartbeatCount = 0;
}
