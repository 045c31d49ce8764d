/*
 * Copies UserInfo.loadingUid when it is constructed, so that value must already be set. Each
 * getter looks up the current UserInfo for that uid, so the results follow later changes. If no
 * UserInfo is found, the getter returns "" or 0 after calling EmoticonText.error().
 */
package imsdk.data;

import app.emoticon.EmoticonText;
import app.user.UserInfo;
import app.user.UserInfoManager;

/**
 * 用户的位置信息
 */
public final class IMUserLocation {
    private long mUID;

    public IMUserLocation() {
        // A zero uid is treated as unset, and mUID stays at its default of 0.
        if (UserInfo.loadingUid == 0) {
            EmoticonText.error();
        } else {
            mUID = UserInfo.loadingUid;
        }
    }

    /**
     * 获得对方通行证
     * @return 对方通行证
     */
    public final String getCustomUserID() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(mUID);
        if (userInfo == null) {
            EmoticonText.error();
            return "";
        }
        // The display name is what this class returns as the custom user ID.
        return userInfo.getDisplayName();
    }

    /**
     * 获得纬度
     * @return 纬度
     */
    public final double getLatitude() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(mUID);
        if (userInfo == null) {
            EmoticonText.error();
            return 0;
        }
        return userInfo.latitude;
    }

    /**
     * 获得经度
     * @return 经度
     */
    public final double getLongitude() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(mUID);
        if (userInfo == null) {
            EmoticonText.error();
            return 0;
        }
        return userInfo.longitude;
    }
}
