/*
 * Holds one team's details, stored in a file named after the team id, and fills them from a server
 * JSON object. parseJson only accepts data whose "teamid" matches the id already set, so teamId
 * must be assigned first, as TeamManager does before reading.
 */
package app.team2;

import am.common.lib.storage.cache.Digest;

import app.im.data.UidListCache;
import app.emoticon.EmoticonText;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeamInfo extends UidListCache {
    public long uid;
    public long teamId;
    public TeamType teamType = TeamType.Default;
    public String teamName = "";
    public long ownerUid;
    public String coreInfo;
    public String extraInfo = "";
    public long maxCount;

    public TeamInfo() {
        addDirectory("IPTI");
        addDecryptedDirectory("IMPrivateTeamInfo");
    }

    @Override
    public final boolean generateLocalFullPath() {
        if (teamId == 0L) {
            return false;
        }
        // Team 26 is stored as "1a", its decrypted copy as "26".
        mDecryptedLocalFileName = "" + teamId;
        mLocalFileName = Long.toHexString(teamId);
        return true;
    }

    public final void parseJson(JSONObject jsonObject) throws JSONException {
        if (teamId == 0L) {
            EmoticonText.error();
            return;
        }

        // This local shadows the field; the check below compares it with this.teamId.
        long teamId = jsonObject.getLong("teamid");
        if (teamId == 0L) {
            EmoticonText.error();
            return;
        }
        if (teamId != this.teamId) {
            EmoticonText.error();
            return;
        }

        // Fields are written as they are read, so a later early return, such as on a zero uid,
        // leaves teamType and teamName already updated.
        teamType = TeamType.fromCode(jsonObject.getInt("teamtype"));
        teamName = jsonObject.getString("teamname");

        uid = jsonObject.getLong("uid");
        if (uid == 0L) {
            EmoticonText.error();
            return;
        }
        
        // The "uid" value is also taken as the owner.
        ownerUid = uid;

        if (jsonObject.has("coreinfo")) {
            String coreInfo = jsonObject.getString("coreinfo");
            if (coreInfo.length() > 0) {
                this.coreInfo = Digest.decode(coreInfo);
            }
        }
        
        if (jsonObject.has("exinfo")) {
            String extraInfo = jsonObject.getString("exinfo");
            if (extraInfo.length() > 0) {
                this.extraInfo = Digest.decode(extraInfo);
            }
        }

        maxCount = jsonObject.getLong("maxcount");
        // A zero maxcount is reported but still stored.
        if (maxCount == 0L) {
            EmoticonText.error();
        }
    }
}
