/*
 * Keeps a two-way table between user names and uids, persisted under a fixed file name, and hands
 * out one UserInfo per uid. getUserInfo returns the session object for the signed-in uid, else
 * searches the UserInfo objects already made, and on a miss creates one by setting the static
 * currentUid around the constructor so the new object takes that uid. The name "#CustomerService"
 * stands for the uid held in AccountSettings in both directions.
 */
package app.user;

import am.common.lib.storage.cache.CacheFile;

import app.im.data.AccountSettings;
import app.im.data.SessionManager;
import app.emoticon.EmoticonText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class UserInfoManager extends CacheFile {
    private static volatile UserInfoManager instance;
    
    private HashMap nameByUid = new HashMap();
    
    private HashMap uidByName = new HashMap();
    
    private ArrayList userInfos = new ArrayList();
    
    private long lastUid;
    /**
     * Non-zero only inside getUserInfo while a new UserInfo is built; the UserInfo constructor
     * reads it.
     */
    private static long currentUid;

    public static long getCurrentUid() {
        return currentUid;
    }

    private UserInfoManager() {
        addDirectory("IPUI");
        addDecryptedDirectory("IMPrivateUserInfo");
        mLocalFileName = "IUM";
        addIgnoreField("mAryPrivateUserInfos");

        readFromFile();
    }

    /**
     * Rebuilds the manager and rereads its file; the previous name tables and UserInfo list are no
     * longer reachable through getInstance.
     */
    public static void reset() {
        synchronized (UserInfoManager.class) {
            instance = new UserInfoManager();
        }
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public final void bindName(String uname, long uid) {
        if (uname == null) {
            EmoticonText.error();
            return;
        }
        if (uname.length() == 0) {
            EmoticonText.error();
            return;
        }

        if (uid == 0L) {
            EmoticonText.error();
            return;
        }
        
        // Names are keyed by the uid's decimal string. A uid already bound to another name is
        // refused, so bindName("ann", 7) then bindName("bob", 7) keeps "ann"; binding the same
        // pair again just rewrites both entries.
        String _name = (String) nameByUid.get(Long.valueOf(uid).toString());
        if ((_name != null) && (!_name.equals(uname))) {
            EmoticonText.error();
            return;
        }

        nameByUid.put(Long.valueOf(uid).toString(), uname);
        // A name bound to a new uid overwrites its reverse entry, while the old uid keeps its
        // forward entry.
        uidByName.put(uname, Long.valueOf(uid));
    }

    public final long getUidByName(String uname) {
        if (uname.equals("#CustomerService")) {
            return AccountSettings.getInstance().customerServiceUid;
        }
        
        Long _uid = (Long) uidByName.get(uname);
        if (_uid == null) {
            return 0L;
        }
        
        return _uid.longValue();
    }

    public final UserInfo getUserInfoByName(String uname) {
        long uid = getUidByName(uname);
        if (uid == 0L) {
            EmoticonText.error();
            return null;
        }
        return getUserInfo(uid);
    }

    public final UserInfo getUserInfo(long uid) {
        if (uid == 0L) {
            EmoticonText.error();
            return null;
        }
        
        if (SessionManager.getInstance().getUid() == uid) {
            return SessionManager.getInstance();
        }

        // Linear search, so lookups grow with the number of users seen.
        for (Iterator iterator = userInfos.iterator(); iterator.hasNext(); ) {
            UserInfo userInfo = (UserInfo) iterator.next();
            if (userInfo.getUid() == uid) {
                return userInfo;
            }
        }

        // the new UserInfo takes its uid from currentUid
        currentUid = uid;
        UserInfo userInfo = new UserInfo();
        currentUid = 0L;
        // The result of reading is ignored, so the object is listed whether or not a file was
        // found.
        userInfo.readFromFile();
        this.userInfos.add(userInfo);
        
        return userInfo;
    }

    public final String getNameByUid(long uid) {
        if (uid == 0L) {
            EmoticonText.error();
            return "";
        }

        if (uid == AccountSettings.getInstance().customerServiceUid) {
            return "#CustomerService";
        }

        String name = (String) nameByUid.get(Long.valueOf(uid).toString());
        // Unknown uids give the empty string, which UserInfo.getDisplayName does not cache.
        if (name == null) {
            return "";
        }
        return name;
    }
}
