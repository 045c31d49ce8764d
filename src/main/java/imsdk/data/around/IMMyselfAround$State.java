package imsdk.data.around;

/**
 * 周围用户所处的状态
 */
public enum IMMyselfAround$State {
    /**
     * Each value equals its ordinal, 0 through 3. getValue exposes it as an int.
     */
    Normal(0),
    Updating(1),
    Paging(2),
    ReachEnd(3);

    private final int value;

    private IMMyselfAround$State(int _value) {
        this.value = _value;
    }

    public final int getValue() {
        return value;
    }
}
