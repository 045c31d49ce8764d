/*
 * Describes one team message and where it lives on disk. The constructor takes the owner uid from
 * the session and registers the directory names. generateLocalFullPath later fills the per-owner
 * and per-team directories, and takes the file name from getKey.
 */
package app.message.team;

import app.chat.model.BaseMessage;
import app.im.data.SessionManager;

/**
 * 群组消息。收到的消息以服务器消息ID保存，发出的消息在得到服务器ID前以本地ID保存
 */
public final class TeamMessage extends BaseMessage {
    public static TeamMessage current;

    public TeamMessageType type = TeamMessageType.Normal;
    public long teamId;
    // 发送者
    public String senderId = "";
    public long senderUid;
    // 群组事件的操作者
    public long operatorUid;
    public String operatorCustomUserId = "";
    public boolean received;
    public long serverId;
    public long localId;
    // 1 发送/接收中，0 成功，-1 失败
    public int readStatus;
    public long ownerUid;

    public TeamMessage() {
        super();
        this.ownerUid = SessionManager.getInstance().getUid();
        this.addDirectory("ITM");
        this.addDecryptedDirectory("IMTeamMsg");
    }

    @Override
    public boolean generateLocalFullPath() {
        // A path needs the owner, the team and at least one id; until all are present, nothing is
        // set and false is returned.
        if (this.ownerUid == 0 || this.teamId == 0 || (this.serverId == 0 && this.localId == 0)) {
            return false;
        }
        // Slot 1 holds the owner and slot 2 the team, in hex for the encrypted path and in decimal
        // for the decrypted one. Owner 255 and team 16 give ff/10 and 255/16.
        this.setDirectory(Long.toHexString(this.ownerUid), 1);
        this.setDecryptedDirectory("" + this.ownerUid, 1);
        this.setDirectory(Long.toHexString(this.teamId), 2);
        this.setDecryptedDirectory("" + this.teamId, 2);
        this.mLocalFileName = getKey();
        this.mDecryptedLocalFileName = this.mLocalFileName;
        return true;
    }

    private String getKey() {
        if (this.received) {
            // For example, received id 42 gives R_42, sent id 42 gives S_42, and an unsent message
            // with local id 1700 gives 1700.
            return "R_" + this.serverId;
        }
        return this.serverId != 0 ? "S_" + this.serverId : "" + this.localId;
    }

    @Override
    public String getContentType() {
        // Outgoing messages use the local id here, even after a server id is set.
        return "IMTeamMsgUpdated:" + this.teamId + ":" + (this.received ? "R_" + this.serverId : "" + this.localId);
    }
}
