/*
 * Maps msgtype codes 0 to 17 to constants, one constant per code. fromCode scans every value and
 * returns null for any other code, e.g. fromCode(6) is File and fromCode(-1) is null.
 */
package app.message.chat;

/**
 * 一对一消息的类型，code是协议中msgtype的值
 */
public enum ChatMessageType {
    Normal(0), Unit(1), Audio(2), Photo(3), NormalFileText(4), Video(5), File(6), System(7),
    IMSDKFriendRequest(8), IMSDKAgreeToFriendRequest(9), IMSDKRejectToFriendRequest(10), IMSDKBlacklist(11),
    IMSDKNotice(12), IMSDKNoticeFileText(13), IMSDKGroupNoticeBeAdded(14), IMSDKGroupNoticeBeRemoved(15),
    Custom(16), CustomFileText(17);

    private final int code;

    ChatMessageType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ChatMessageType fromCode(int code) {
        for (ChatMessageType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
