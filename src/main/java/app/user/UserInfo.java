/*
 * Holds one user's profile, parsed from a JSON string and stored in a file named after the uid.
 * The uid is not passed in: the constructor copies UserInfoManager.getCurrentUid(), which the
 * manager sets just around construction, and getLocation hands its uid to IMUserLocation the same
 * way through loadingUid. Display names come from the manager's name table and are cached once
 * found.
 */
package app.user;

import am.imsdk.util.SdkEnvironment;
import am.common.lib.storage.cache.CacheFile;

import app.im.data.SessionManager;
import app.emoticon.EmoticonText;

import imsdk.data.IMUserLocation;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo extends CacheFile {
    public static long loadingUid;
    
    public double latitude;
    public double longitude;
    
    protected String infoJson = "";
    protected String portrait = "";
    public String signature = "";
    protected long uid;
    protected JSONObject infoObject = new JSONObject();
    private IMUserLocation location;
    private String alias;
    private String nickName = "";
    private String remark;
    private String displayName = "";
    
    private long timestamp;

    public UserInfo() {
        this.addIgnoreField("mUserLocation");
        this.addIgnoreField("mCustomUserID");
        addDirectory("IPUI");
        addDecryptedDirectory("IMPrivateUserInfo");

        // the uid comes from the one UserInfoManager is currently creating
        if (UserInfoManager.getCurrentUid() == 0L && !(this instanceof SessionManager)) {
            EmoticonText.error();
        }
        uid = UserInfoManager.getCurrentUid();
    }

    public final String getSignature() {
        return signature;
    }

    public final String getInfoJson() {
        return infoJson;
    }

    public final void setInfoJson(String infoJson) {
        // Null is treated as the empty string.
        if (infoJson == null) {
            infoJson = "";
        }
        
        SdkEnvironment.isLogEnabled();
       
        // An unchanged string returns early and keeps the parsed fields as they are.
        if (this.infoJson.equals(infoJson)) {
            return;
        }
        this.infoJson = infoJson;

        // Clearing first means keys missing from the new JSON leave portrait and nickname empty,
        // not stale; on a parse error they stay empty and infoObject stays an empty object, though
        // infoJson already holds the new text.
        this.infoObject = new JSONObject();
        this.portrait = "";
        this.nickName = "";

        try {
            this.infoObject = new JSONObject(this.infoJson);
            // For {"p":"a.png","n":"Ann"} the portrait becomes "a.png" and the nickname "Ann".
            if (this.infoObject.has("p")) {
                this.portrait = this.infoObject.getString("p");
            }
            if (this.infoObject.has("n")) {
                this.nickName = this.infoObject.getString("n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            EmoticonText.error();
            return;
        }
        if (this.portrait == null) {
            this.portrait = "";
        }
        if (this.nickName == null) {
            this.nickName = "";
        }
    }
    
    @Override
    public boolean generateLocalFullPath() {
        if (uid == 0L) {
            return false;
        }
        // Uid 300 is stored as "12c" and its decrypted copy as "300".
        mLocalFileName = Long.toHexString(uid);
        mDecryptedLocalFileName = uid + "";
        return true;
    }

    public final String getDisplayName() {
        if (uid == 0L) {
            return "";
        }
        // An empty result is not cached, so a name bound later is picked up on a later call.
        if (this.displayName.length() == 0) {
            displayName =  UserInfoManager.getInstance().getNameByUid(this.uid);
        }
        return displayName;
    }

    public final String getPortrait() {
        if (portrait == null) {
            portrait = "";
        }
        return portrait;
    }

    public final String getNickName() {
        if (nickName == null) {
            nickName = "";
        }
        return nickName;
    }

    public final IMUserLocation getLocation() {
        if (location == null) {
            // loadingUid is set only while the IMUserLocation is being constructed
            loadingUid = uid;
            location = new IMUserLocation();
            loadingUid = 0L;
        }
        return location;
    }

    public final long getUid() {
        return uid;
    }
}
