/*
 * Keeps one in-memory ChatMessage per key in three maps inherited from MessageStore. The pending
 * map holds outgoing messages by local id, sent holds outgoing ones by server id, and cache holds
 * incoming ones by server id. On a miss, each lookup builds the message, sets its identifying
 * fields, loads it with readFromFile and stores it, so later calls return the same object.
 * getOrCreateFromJson turns a push payload into an incoming message. cacheMessage files an
 * existing message under the map its state selects.
 */
package app.message.chat;

import app.chat.model.MessageStore;
import app.user.UserInfoManager;

import org.json.JSONObject;

/**
 * 内存中的一对一消息：未发出的按本地ID(pending)，已发出的按服务器ID(sent)，收到的按服务器ID(cache)。
 * 不在内存中时新建并从本地文件读取
 */
public final class ChatMessageCache extends MessageStore {
    /**
     * Process-wide instance, created lazily under the class lock; resetInstance drops it so the
     * next getInstance builds a new, empty store.
     */
    private static ChatMessageCache instance = null;

    public static synchronized ChatMessageCache getInstance() {
        if (instance == null) {
            instance = new ChatMessageCache();
        }
        return instance;
    }

    public static synchronized void resetInstance() {
        instance = null;
    }

    // 发出的消息，按本地ID
    @SuppressWarnings("unchecked")
    public ChatMessage getByPeer(String peerName, long localId) {
        // Keys have the form "peer:id", e.g. "bob:1700". Pending and sent are separate maps, so a
        // local id and a server id with the same number don't collide.
        String key = peerName + ":" + localId;
        ChatMessage message = (ChatMessage) this.pending.get(key);
        if (message == null) {
            message = new ChatMessage();
            message.peerName = peerName;
            // An outgoing message's sender is the owner's own name, and the local id doubles as
            // its timestamp.
            message.senderId = UserInfoManager.getInstance().getNameByUid(this.ownerUid);
            message.localId = localId;
            message.timestamp = localId;
            message.readFromFile();
            this.pending.put(key, message);
        }
        return message;
    }

    // 已发出的消息，按服务器ID
    @SuppressWarnings("unchecked")
    public ChatMessage getByMsgId(String peerName, long msgId) {
        String key = peerName + ":" + msgId;
        ChatMessage message = (ChatMessage) this.sent.get(key);
        if (message == null) {
            message = new ChatMessage();
            message.peerName = peerName;
            message.serverId = msgId;
            message.readFromFile();
            this.sent.put(key, message);
        }
        return message;
    }

    // 收到的消息，按服务器ID
    @SuppressWarnings("unchecked")
    public ChatMessage getBySender(String peerName, long serverId) {
        String key = peerName + ":" + serverId;
        ChatMessage message = (ChatMessage) this.cache.get(key);
        if (message == null) {
            message = new ChatMessage();
            message.peerName = peerName;
            message.senderId = peerName;
            message.received = true;
            message.serverId = serverId;
            message.readFromFile();
            this.cache.put(key, message);
        }
        return message;
    }

    // 推送的消息 {msgid, fromuid, msgtype, msgcontent, sendtime}；发送者须已在UserInfoManager中
    public ChatMessage getOrCreateFromJson(JSONObject payload) {
        // optLong yields 0 for a missing field, and optInt yields the -1 default. No type has code
        // -1, so a missing msgtype makes type null and the method returns null. It also returns
        // null for msgid 0 or an empty sender name.
        long msgId = payload.optLong("msgid");
        String sender = UserInfoManager.getInstance().getNameByUid(payload.optLong("fromuid"));
        ChatMessageType type = ChatMessageType.fromCode(payload.optInt("msgtype", -1));
        if (msgId == 0 || sender.length() == 0 || type == null) {
            return null;
        }
        ChatMessage message = getBySender(sender, msgId);
        // Payload fields overwrite whatever readFromFile loaded, and the send time becomes the
        // timestamp.
        message.type = type;
        message.body = payload.optString("msgcontent");
        message.sendTime = payload.optLong("sendtime");
        message.timestamp = message.sendTime;
        message.available = true;
        return message;
    }

    // 消息得到服务器ID后登记到已发出的消息中
    @SuppressWarnings("unchecked")
    public void cacheMessage(ChatMessage message) {
        // Received is checked first, then a nonzero server id. For example, received false with
        // serverId 88 goes to sent under "bob:88", while serverId 0 with localId 1700 goes to
        // pending under "bob:1700".
        if (message.received) {
            this.cache.put(message.peerName + ":" + message.serverId, message);
        } else if (message.serverId != 0) {
            this.sent.put(message.peerName + ":" + message.serverId, message);
        } else {
            this.pending.put(message.peerName + ":" + message.localId, message);
        }
    }
}
