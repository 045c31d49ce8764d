/*
 * Team kinds with numeric codes and a lookup back from code to kind: fromCode(1) gives Group,
 * while an unknown code such as 5 gives null.
 */
package app.team2;

import android.util.SparseArray;

import app.emoticon.EmoticonText;

public enum TeamType {
    Default(0),

    Group(1);

    private final int code;

    private static final SparseArray codeMap = new SparseArray();

    static {
        // Works because static initializers run in source order, after the constants and codeMap
        // exist.
        for (TeamType type : values()) {
            codeMap.put(type.code, type);
        }
    }

    private TeamType(int code) {
        this.code = code;
    }

    public static TeamType fromCode(int code) {
        TeamType reason = (TeamType) codeMap.get(code);
        if (reason == null) {
            EmoticonText.error();
            return null;
        }
        return reason;
    }
    
    public final int getCode() {
        return code;
    }
}
