/*
 * Maps team msgtype codes to constants. Codes 8 to 15 and 18 to 19 are absent, so fromCode returns
 * null for them, e.g. fromCode(8). fromCode scans every value, so the declaration order (17 before
 * 16) doesn't matter.
 */
package app.message.team;

/**
 * 群组消息的类型，code是协议中msgtype的值
 */
public enum TeamMessageType {
    Normal(0), Unit(1), Audio(2), Photo(3), NormalFileText(4), CustomFileText(17), Custom(16), System(7),
    IMSDKGroupInfoUpdate(20), IMSDKGroupNewUser(21), IMSDKGroupUserRemoved(22), IMSDKGroupDeleted(23),
    IMSDKGroupQuit(24);

    private final int code;

    TeamMessageType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static TeamMessageType fromCode(int code) {
        for (TeamMessageType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
