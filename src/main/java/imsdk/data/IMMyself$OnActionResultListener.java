package imsdk.data;

/**
 * 这个类作为回调方法的参数，通知回调的触发结果。
 * 同时在成功时返回一个结果。
 */
public interface IMMyself$OnActionResultListener {
    /**
     * 操作成功触发该方法
     * @param obj object对象
     */
    void onSuccess(Object obj);

    /**
     * 操作失败触发该方法
     * @param errorMessage 错误信息
     */
    void onFailure(String errorMessage);
}
