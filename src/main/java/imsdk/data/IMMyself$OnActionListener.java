package imsdk.data;

/**
 * 该类作为回调方法的参数，通知回调的触发结果
 */
public interface IMMyself$OnActionListener {
    /**
     * 操作成功触发该方法
     */
    void onSuccess();
    /**
     * 操作失败触发该方法
     * @param errorMessage 错误信息
     */
    void onFailure(String errorMessage);
}
