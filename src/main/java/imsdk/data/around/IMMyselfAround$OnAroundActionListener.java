package imsdk.data.around;

import java.util.ArrayList;

/**
 * 周围用户动作回调
 */
public interface IMMyselfAround$OnAroundActionListener {
    /**
     * 执行周围用户相关操作失败返回的回调
     * @param errorMessage 操作返回的错误消息
     */
    void onFailure(String errorMessage);

    /**
     * 执行周围用户相关操作成功返回的回调
     * @param userArray 周围用户列表
     */
    void onSuccess(ArrayList<String> userArray);
}
