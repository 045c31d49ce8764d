/*
 * Resolves a hex group ID string to an IMGroupInfo through TeamManager and stores the reason for a
 * failed lookup in the static sLastError, which getLastError returns.
 */
package imsdk.data.group;

import am.common.lib.storage.cache.Digest;
import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.team2.TeamManager;

/**
 * 群功能模块
 * 
 */
public final class IMSDKGroup
{
    /**
     * 根据群ID获取IMGroupInfo对象
     * 
     * @param groupIdHex 群ID
     * @return 返回IMGroupInfo对象，如果返回null则请求getLastError方法，获取报错原因
     */
    public static IMGroupInfo getGroupInfo(String groupIdHex)
    {
        IMGroupInfo result = null;
        // do/while(false) lets each failed check break straight to the single return while result
        // is still null.
        do {
            if(!Validator.isValidGroupId(groupIdHex)) {
                sLastError = Validator.getLastError();
                break;
            }
            
            // A parsed value of 0 counts as a failure even when the validator accepted the string.
            long groupId = Digest.toLong(groupIdHex);
            if(groupId == 0) {
                sLastError = "IMSDK Error";
                EmoticonText.error();
                break;
            }
            
            result = TeamManager.getInstance().getGroupInfo(groupId);
            if(null == result) {
                sLastError = "IMSDK Error";
            }
        }while(false);
        
        return result;
    }
    
    /**
     * 获取最近一次操作的错误文本
     * 
     * @return 错误文本
     */
    public static String getLastError()
    {
        // sLastError is written only on failure, so after a successful lookup it still holds the
        // previous failure's text, or "" if none has happened.
        return sLastError;
    }
    
    /** 最近一次操作的错误文本 */
    private static String sLastError = "";
}
