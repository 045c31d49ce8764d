/*
 * Offers static access to the list of nearby users. update and nextPage hand their listener to
 * AroundActionCallback to reload or page the list. The other methods only read the custom user ID
 * list and the state held by the AroundUsersManager singleton, and never start a load.
 */
package imsdk.data.around;

import app.account.AroundActionCallback;
import app.emoticon.EmoticonText;
import app.im.data.AroundUsersManager;
import app.user.UserInfo;
import app.user.UserInfoManager;

import imsdk.data.IMUserLocation;

import java.util.ArrayList;

/**
 * 周围的人
 */
public final class IMMyselfAround {
    /**
     * 获得追踪列表的状态。
     * @return 当前状态
     */
    public static IMMyselfAround.State getState(){
        // Reads the manager's state field directly, so it reflects whatever the last load or page
        // left there.
        return AroundUsersManager.getInstance().state;
    }

    /**
     * 翻页并更新周围用户信息。
     * @param listener 周围用户操作回调
     * @see IMMyselfAround.OnAroundActionListener#onFailure(String)
     * @see IMMyselfAround.OnAroundActionListener#onSuccess(ArrayList)
     */
    public static void nextPage(final IMMyselfAround.OnAroundActionListener listener){
        AroundActionCallback.loadMoreAround(listener);   //翻页
    }

    /**
     * 强制更新周围用户信息。
     * @param listener 周围用户操作回调
     */
    public static void update(final IMMyselfAround.OnAroundActionListener listener){
        AroundActionCallback.loadAround(listener);       //刷新
    }

    /**
     * 获得所有用户的自定义用户ID组成的列表，但是并不刷新也不会翻页。
     * @return 包含周围所有用户自定义用户ID的队列。
     */
    public static ArrayList<String> getAllUsers(){
        return AroundUsersManager.getInstance().getCustomUserIdList();
    }

    /**
     * 获得所有用户的位置信息组成的列表，但是并不刷新也不会翻页。
     * @return 周围用户的位置列表
     */
    public static ArrayList<IMUserLocation> getAllUserLocations(){
        // Each ID is resolved to a UserInfo by name. IDs with no UserInfo are skipped, so the
        // result can be shorter than getUsersCount, and its positions need not match getUser
        // indexes.
        ArrayList<String> userArray = AroundUsersManager.getInstance().getCustomUserIdList();
        ArrayList<IMUserLocation> ret = new ArrayList<IMUserLocation>();

        for (String it : userArray) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfoByName(it);
            if (userInfo == null) {
                EmoticonText.error();
                continue;
            }

            ret.add(userInfo.getLocation());
        }

        return ret;
    }

    /**
     * 获取列表中一个用户的自定义用户ID。如果索引越界，会返回空字符串。
     * @param index 指定获取第几个用户的自定义ID
     * @return 返回索引为index的自定义ID
     */
    public static String getUser(final int index){
        ArrayList<String> userArray = AroundUsersManager.getInstance().getCustomUserIdList();
        // For example, with 3 IDs, index 3 or -1 returns "" instead of throwing.
        if ((index < 0) || (index >= userArray.size())) {
            return "";
        }
        return userArray.get(index);
    }

    /**
     * 获得当前已经提取到多少个用户。
     * @return 周围用户总人数
     */
    public static int getUsersCount(){
        // Counts the IDs now held, including any that getAllUserLocations would skip.
        return AroundUsersManager.getInstance().getCustomUserIdList().size();
    }

    /**
     * 周围用户动作回调
     */
    public interface OnAroundActionListener {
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

    /**
     * 周围用户所处的状态
     */
    public enum State {
        /**
         * The int codes run from 0 to 3 in declaration order and are read through getValue.
         */
        Normal(0),
        Updating(1),
        Paging(2),
        ReachEnd(3);

        private final int value;

        private State(int _value) {
            this.value = _value;
        }

        public final int getValue() {
            return value;
        }
    }
}
