/*
 * Caches team details and group objects per id for the whole process, creating each on first
 * request. getCurrentGroupId exposes the id of the group being built and is non-zero only during
 * the IMGroupInfo constructor call inside getGroupInfo.
 */
package app.team2;

import app.emoticon.EmoticonText;

import imsdk.data.group.IMGroupInfo;

import java.util.HashMap;

public final class TeamManager {
    private static volatile TeamManager instance;
    
    private HashMap teamInfos = new HashMap();
    
    private HashMap groupInfos = new HashMap();

    private long currentGroupId;

    private TeamManager() { }

    public static TeamManager getInstance() {
        if (instance == null) {
            synchronized (TeamManager.class) {
                if (instance == null) {
                    instance = new TeamManager();
                }
            }
        }
        return instance;
    }

    public final TeamInfo getTeamInfo(long teamId) {
        // Keys are boxed Long ids; a miss builds a TeamInfo with its id set before readFromFile
        // and caches it whether or not anything was read.
        TeamInfo teamInfo = (TeamInfo) teamInfos.get(Long.valueOf(teamId));
        if (teamInfo == null) {
            teamInfo = new TeamInfo();
            teamInfo.teamId = teamId;
            teamInfo.readFromFile();            
            teamInfos.put(Long.valueOf(teamId), teamInfo);
        }
        return teamInfo;
    }	
    
    public final long getCurrentGroupId() {
        return currentGroupId;
    }
    
    public final IMGroupInfo getGroupInfo(long groupId) {
        IMGroupInfo groupInfo = null;
        
        // Id 0 is rejected with a null result and nothing cached.
        if (groupId == 0L) {
            EmoticonText.error();
        } else {
            groupInfo = (IMGroupInfo) groupInfos.get(Long.valueOf(groupId));
            if (groupInfo == null) {
                // currentGroupId is set only while the IMGroupInfo is being constructed
                currentGroupId = groupId;
                groupInfo = new IMGroupInfo();
                currentGroupId = 0L;
                groupInfos.put(Long.valueOf(groupId), groupInfo);
            }
        }
        return groupInfo;
    }
}
