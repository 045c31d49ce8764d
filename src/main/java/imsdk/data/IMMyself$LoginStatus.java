package imsdk.data;

/**
 * 用户自己的登录状态的枚举类
 */
public enum IMMyself$LoginStatus {
    /**
     * The codes are sparse, with no 3 or 5–10. Logined is 11 although its ordinal is 4, so compare
     * with getValue.
     */
    None(0),
    Logining(1),
    Reconnecting(2),
    AutoLogining(4),
    Logined(11);

    private final int value;

    private IMMyself$LoginStatus(int _value) {
        this.value = _value;
    }

    public final int getValue() {
        return value;
    }
}
