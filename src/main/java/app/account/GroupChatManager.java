/*
 * Gives static access to recent groups and to their TeamChatHistory objects from
 * TeamHistoryManager. A static initializer registers GroupDataChangedObserver under two event
 * names, so the listener from setDataListener fires twice for one change if both events are
 * posted. getGroupCount gates getGroupChatMessage, and groups absent from RecentGroups count as 0.
 * Clearing a group sets its history's updateTime to 0 and saves the file, leaving entryKeys
 * untouched.
 */
package app.account;

import am.common.lib.storage.cache.CacheFile;
import am.common.lib.storage.cache.Digest;
import am.imsdk.lib.core.util.EventBus;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.im.group.RecentGroups;
import app.message.team.TeamMessage;
import app.team.history.TeamChatHistory;
import app.team.history.TeamHistoryManager;

import imsdk.data.IMSDK;
import imsdk.data.recentgroups.IMGroupChatMessage;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Static facade over group chat histories, keyed by Digest.toLong of the group id. Errors go to a
 * shared lastError that is never cleared.
 */
public final class GroupChatManager extends CacheFile {
    /**
     * Package-visible for GroupDataChangedObserver; while it is null, changes are not reported.
     */
    static IMSDK.OnDataChangedListener dataListener;
    private static String lastError;

    static {
        // Forward recent group changes (both names they are posted under) to the registered data listener
        EventBus eventBus = EventBus.getInstance();
        eventBus.addObserver("recentGroupsChanged", new GroupDataChangedObserver());
        eventBus.addObserver("IMMyRecentGroupsDataChanged", new GroupDataChangedObserver());
        lastError = "";
    }

    public static IMGroupChatMessage getGroupChatMessage(String groupId, int index) {
        IMGroupChatMessage groupChatMessage = null;

        if(index < 0) {
            lastError = "Illegal Index";
        } else if(index >= getGroupCount(groupId)) {
            lastError = "Index Over Range";
        } else {
            TeamChatHistory history = TeamHistoryManager.getInstance().getChatHistory(Digest.toLong(groupId));
            // Bounds are checked again against entryKeys before the fetch, and a null from
            // getMessageAt also goes to EmoticonText.error.
            if(index >= history.entryKeys.size()) {
                EmoticonText.error();
            } else {
                TeamMessage entry = history.getMessageAt(index);
                if(entry == null) {
                    EmoticonText.error();
                } else {
                    // The entry is handed over through the static TeamMessage.current before an
                    // argument-less IMGroupChatMessage is created; each later call replaces it.
                    TeamMessage.current = entry;
                    groupChatMessage = new IMGroupChatMessage();
                }
            }
        }
        return groupChatMessage;
    }

    public static ArrayList getConversations() {
        return RecentGroups.getInstance().getGroupList();
    }

    public static void setDataListener(IMSDK.OnDataChangedListener listener) {
        dataListener = listener;
    }

    public static int getGroupCount(String groupId) {
        int count = 0;
        if(!Validator.isValidGroupId(groupId)) {
            lastError = Validator.getLastError();
        } else if(RecentGroups.getInstance().containsGroup(groupId)) {
            count = TeamHistoryManager.getInstance().getChatHistory(Digest.toLong(groupId)).entryKeys.size();
        }

        return count;
    }

    /**
     * Sums updateTime over the recent group ids. Ids failing group validation are logged, set
     * lastError and are skipped.
     */
    public static long getTotalGroupCount() {
        long l = 0L;

        for(String groupId : (ArrayList<String>) RecentGroups.getInstance().getGroupList()) {
            if(!Validator.isValidGroupId(groupId)) {
                EmoticonText.error();
                lastError = "IMSDK Error.";
            } else {
                l += TeamHistoryManager.getInstance().getChatHistory(Digest.toLong(groupId)).updateTime;
            }
        }

        return l;
    }

    public static boolean clearAllGroups() {
        boolean success = false;
        // Nothing is touched when the updateTime sum is 0; for example, two groups that both have
        // updateTime 0 return false without saving.
        if(getTotalGroupCount() != 0L)
        {
            success = true;
            Iterator<String> iterator = RecentGroups.getInstance().getGroupList().iterator();
            while(iterator.hasNext()) {
                String groupId = iterator.next();
                // An invalid id makes the overall result false, but the loop still resets the
                // remaining groups.
                if(!Validator.isValidGroupId(groupId)) {
                    EmoticonText.error();
                    lastError = "IMSDK Error.";
                    success = false;
                    continue;
                }
                TeamChatHistory history = TeamHistoryManager.getInstance().getChatHistory(Digest.toLong(groupId));
                history.updateTime = 0L;
                history.saveFile();
            }
        }

        return success;
    }

    public static boolean clearGroup(String groupId) {
        boolean group;
        if(!Validator.isValidGroupId(groupId)) {
            lastError = Validator.getLastError();
            group = false;
        } else {
            // Unlike getGroupCount, this does not require the group to be in RecentGroups; any
            // valid id gets its history's updateTime reset and saved.
            TeamChatHistory history = TeamHistoryManager.getInstance().getChatHistory(Digest.toLong(groupId));
            history.updateTime = 0L;
            history.saveFile();
            group = true;
        }

        return group;
    }

    public static boolean containsGroup(String groupId) {
        boolean removed;
        if(!Validator.isValidGroupId(groupId)) {
            lastError = Validator.getLastError();
            removed = false;
        } else {
            removed = RecentGroups.getInstance().removeGroup(groupId);
        }

        return removed;
    }

    public static String getLastError() {
        return lastError;
    }
}
