/*
 * Keeps one in-memory TeamMessage per key in the inherited pending, sent and cache maps, keyed
 * "teamId:id". Each lookup reuses the stored message, or else builds one, sets its team and id,
 * loads it with readFromFile and stores it. getOrCreateFromJson fills an incoming message from a
 * push payload. cacheMessage files a message under the map chosen by whether it was received and
 * whether it has a server id.
 */
package app.message.team;

import app.chat.model.MessageStore;
import app.user.UserInfoManager;

import org.json.JSONObject;

/**
 * 内存中的群组消息：未发出的按本地ID(pending)，已发出的按服务器ID(sent)，收到的按服务器ID(cache)。
 * 不在内存中时新建并从本地文件读取
 */
public final class TeamMessageCache extends MessageStore {
    /**
     * Process-wide instance, created lazily under the class lock; after resetInstance the next
     * getInstance builds a fresh store.
     */
    private static TeamMessageCache instance = null;

    public static synchronized TeamMessageCache getInstance() {
        if (instance == null) {
            instance = new TeamMessageCache();
        }
        return instance;
    }

    public static synchronized void resetInstance() {
        instance = null;
    }

    // 发出的消息，按本地ID
    @SuppressWarnings("unchecked")
    public TeamMessage getByTeam(long teamId, long localId) {
        // Team 16 with local id 1700 gives key "16:1700"; the same number in sent or cache is a
        // separate entry.
        String key = teamId + ":" + localId;
        TeamMessage message = (TeamMessage) this.pending.get(key);
        if (message == null) {
            message = new TeamMessage();
            message.teamId = teamId;
            // An outgoing message's sender is the owner's own name, and its local id also serves
            // as its timestamp.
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
    public TeamMessage getByMsgId(long teamId, long msgId) {
        String key = teamId + ":" + msgId;
        TeamMessage message = (TeamMessage) this.sent.get(key);
        if (message == null) {
            message = new TeamMessage();
            message.teamId = teamId;
            message.serverId = msgId;
            message.readFromFile();
            this.sent.put(key, message);
        }
        return message;
    }

    // 收到的消息，按服务器ID
    @SuppressWarnings("unchecked")
    public TeamMessage getBySender(long teamId, long serverId) {
        String key = teamId + ":" + serverId;
        TeamMessage message = (TeamMessage) this.cache.get(key);
        if (message == null) {
            // Unlike the outgoing lookups, no sender is set here; getOrCreateFromJson fills it
            // from fromuid.
            message = new TeamMessage();
            message.teamId = teamId;
            message.received = true;
            message.serverId = serverId;
            message.readFromFile();
            this.cache.put(key, message);
        }
        return message;
    }

    // 推送的消息 {msgid, teamid, fromuid, msgtype, msgcontent, sendtime}
    public TeamMessage getOrCreateFromJson(JSONObject payload) {
        long msgId = payload.optLong("msgid");
        long teamId = payload.optLong("teamid");
        long senderUid = payload.optLong("fromuid");
        // A missing msgid or teamid reads as 0, and a missing msgtype reads as -1, which fromCode
        // rejects; any of these makes the method return null. Unlike one-to-one messages, an
        // unknown sender name doesn't reject the payload.
        TeamMessageType type = TeamMessageType.fromCode(payload.optInt("msgtype", -1));
        if (msgId == 0 || teamId == 0 || type == null) {
            return null;
        }
        TeamMessage message = getBySender(teamId, msgId);
        message.senderUid = senderUid;
        message.senderId = UserInfoManager.getInstance().getNameByUid(senderUid);
        // localPath receives the sender's name.
        message.localPath = message.senderId;
        message.type = type;
        message.body = payload.optString("msgcontent");
        message.sendTime = payload.optLong("sendtime");
        message.timestamp = message.sendTime;
        message.available = true;
        return message;
    }

    // 消息得到服务器ID后登记到已发出的消息中
    @SuppressWarnings("unchecked")
    public void cacheMessage(TeamMessage message) {
        // Order matters: a received message always goes to cache, even though it has a server id.
        // A sent message in team 16 with serverId 88 goes to sent under "16:88".
        if (message.received) {
            this.cache.put(message.teamId + ":" + message.serverId, message);
        } else if (message.serverId != 0) {
            this.sent.put(message.teamId + ":" + message.serverId, message);
        } else {
            this.pending.put(message.teamId + ":" + message.localId, message);
        }
    }
}
