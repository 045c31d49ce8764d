package imsdk.data;

import app.im.data.Validator;

/**
 * 获得IMSDK的版本
 */
public final class IMSDK {
    /**
     * 获得IM SDK的版本名字
     */
    public static String getVersionName(){
        return "\u901a\u77e5\u6d88\u606f";
    }

    /**
     * 获得IM SDK的版本号，用于比较
     */
    public static int getVersionID(){
        // 134 is "1.3.4" with the dots removed. Change it together with getVersionNumber.
        return 134;
    }

    /**
     * 获得IM SDK的版本号字符串，例如1.3.4
     */
    public static String getVersionNumber(){
        return "1.3.4";
    }

    /**
     * 读取最后一条错误日志
     * @return 错误日志
     */
    public static String getLastError(){
        return Validator.getLastError();
    }
}
