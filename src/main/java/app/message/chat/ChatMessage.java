/*
 * Describes one one-to-one message and where it is stored: under IUM (IMUserMsg when decrypted),
 * then one folder per owner uid and one per peer, then a file named by its key. ownerUid is taken
 * from the session at construction. generateLocalFullPath must succeed before the message has a
 * path.
 */
package app.message.chat;

import am.common.lib.storage.cache.Digest;
import app.chat.model.BaseMessage;
import app.im.data.SessionManager;
import app.user.UserInfoManager;

/**
 * 一对一消息。收到的消息以服务器消息ID保存，发出的消息在得到服务器ID前以本地ID保存
 */
public final class ChatMessage extends BaseMessage {
    // IMChatMessage包装的当前消息
    public static ChatMessage current;

    public ChatMessageType type = ChatMessageType.Normal;
    // 会话对方的用户名
    public String peerName = "";
    // 发送者的用户名
    public String senderId = "";
    public boolean received;
    public long serverId;
    public long localId;
    // 1 发送/接收中，0 成功，-1 失败
    public int readStatus;
    public long ownerUid;

    public ChatMessage() {
        super();
        this.ownerUid = SessionManager.getInstance().getUid();
        this.addDirectory("IUM");
        this.addDecryptedDirectory("IMUserMsg");
    }

    @Override
    public boolean generateLocalFullPath() {
        // Fails when there is no owner, no peer or no id yet; a sent message that has only a local
        // id still gets a path.
        if (this.ownerUid == 0 || this.peerName.length() == 0 || (this.serverId == 0 && this.localId == 0)) {
            return false;
        }
        // Encrypted folders use the uid in hex and a digest of the peer name, while decrypted
        // folders use the decimal uid and the raw name; uid 255 gives ff and 255.
        this.setDirectory(Long.toHexString(this.ownerUid), 1);
        this.setDecryptedDirectory("" + this.ownerUid, 1);
        this.setDirectory(Digest.digest(this.peerName), 2);
        this.setDecryptedDirectory(this.peerName, 2);
        this.mLocalFileName = getKey();
        this.mDecryptedLocalFileName = this.mLocalFileName;
        return true;
    }

    // 接收者的uid：收到的消息是自己，发出的消息是对方
    public long getToUid() {
        // For a sent message the peer's uid is looked up by name through UserInfoManager.
        return this.received ? this.ownerUid : UserInfoManager.getInstance().getUidByName(this.peerName);
    }

    // 收到的 R_服务器ID，已发出的 S_服务器ID，未发出的 本地ID
    private String getKey() {
        if (this.received) {
            return "R_" + this.serverId;
        }
        // Received with server id 7 gives R_7, sent with server id 7 gives S_7, and unsent with
        // local id 3 gives 3. A sent message's file name therefore changes once serverId is set.
        return this.serverId != 0 ? "S_" + this.serverId : "" + this.localId;
    }

    // 消息内容更新时发出的事件名
    @Override
    public String getContentType() {
        // Sent messages use the local id here even after serverId is set, so their event name does
        // not change.
        return "IMUserMsgUpdated:" + this.peerName + ":" + (this.received ? "R_" + this.serverId : "" + this.localId);
    }
}
