package imsdk.data;

/**
 * 操作进度回调
 */
public interface IMSDK$OnActionProgressListener {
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
