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

    /**
     * 操作进度回调
     */
    public interface OnActionProgressListener {
        /**
         * 操作成功时调用
         */
        void onSuccess();

        /**
         * 操作失败时调用
         * @param reason 失败原因
         */
        void onFailure(String reason);

        /**
         * 用来告知进度
         * @param progress 进度
         */
        void onProgress(double progress);
    }

    /**
     * 数据改变时调用
     */
    public interface OnDataChangedListener {
        /**
         * 数据发生改变时调用
         */
        void onDataChanged();
    }
}
