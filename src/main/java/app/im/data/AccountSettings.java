/*
 * Process-wide singleton of account fields, persisted through CacheFile under the names IAS and
 * IMAccountSettings. getInstance creates it lazily. reset swaps in a fresh instance with default
 * values, so references taken before reset still point at the old object.
 */
package app.im.data;

import am.common.lib.storage.cache.CacheFile;

/**
 * 本地保存的账号设置：AppKey、登录用户、会话和客服数据版本
 */
public final class AccountSettings extends CacheFile {
    private static AccountSettings instance = null;

    public String appKey = "";
    public String customUserId = "";
    public String customInfo = "";
    public long uid;
    public long sid;
    public long version;
    public long csVersion;
    // 登录成功后保存，注销或被挤下线时清空；为空时不自动登录
    public String loginToken = "";
    public String savedCustomUserId = "";
    public String savedPassword = "";
    public String oneKeyCustomUserId = "";
    public String oneKeyServerHost = "";
    public long customerServiceId;
    public long customerServiceUid;

    private AccountSettings() {
        mLocalFileName = "IAS";
        mDecryptedLocalFileName = "IMAccountSettings";
    }

    public static synchronized AccountSettings getInstance() {
        if (instance == null) {
            instance = new AccountSettings();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = new AccountSettings();
    }

    public boolean isAutoLogin() {
        // True only for a non-empty token, so both the empty default and a cleared token turn auto
        // login off.
        return loginToken != null && loginToken.length() > 0;
    }
}
