/*
 * Gives static access to the recent-contacts list and to each contact's chat history. A static
 * initializer registers a DataChangedObserver for the RecentContacts change event, so the listener
 * stored by setDataListener hears about every such event. Per-contact counts come from each
 * history's cursor. Clearing sets that cursor to 0 and saves the file instead of removing message
 * ids. Errors are kept in a static lastError, which starts empty and is never reset.
 */
package app.account;

import am.imsdk.lib.core.util.EventBus;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.im.history.HistoryManager;
import app.im.history.RecentContacts;

import imsdk.data.IMSDK;

import java.util.ArrayList;

public final class ConversationManager {
    /**
     * Package-visible so DataChangedObserver can read it; while it is null, that observer skips
     * the notification.
     */
    static IMSDK.OnDataChangedListener dataListener;
    private static String lastError;

    static {
        // Forward recent contact changes to the registered data listener
        EventBus eventBus = EventBus.getInstance();
        RecentContacts recentContacts = RecentContacts.getInstance();
        eventBus.addObserver(recentContacts.getChangeEventName(), new DataChangedObserver());
        lastError = "";
    }

    public static String getConversation(int index) {
        String result;
        // An out-of-range index, including any index on an empty list, returns an empty string
        // instead of null and leaves lastError unchanged.
        if(index < 0 || index >= RecentContacts.getInstance().getCustomUserIdList().size()) {
            result = "";
        } else {
            result = RecentContacts.getInstance().customUserIdAt(index);
        }
        return result;
    }

    public static ArrayList getConversations() {
        return RecentContacts.getInstance().getCustomUserIdList();
    }

    public static void setDataListener(IMSDK.OnDataChangedListener listener) {
        dataListener = listener;
    }

    public static boolean containsConversation(String customUserId) {
        boolean contains;
        if(!Validator.isValidCustomUserId(customUserId)) {
            lastError = Validator.getLastError();
            contains = false;
        } else {
            contains = RecentContacts.getInstance().hasCustomUserId(customUserId);
        }

        return contains;
    }

    public static long getTotalCount() {
        long total = 0L;

        // Invalid ids in the list are reported through EmoticonText.error and lastError but do not
        // stop the sum; for example, cursors 4 and 0 plus one bad id give 4.
        for(String customUserId : (ArrayList<String>) RecentContacts.getInstance().getCustomUserIdList()) {
            if (!Validator.isValidCustomUserId(customUserId)) {
                EmoticonText.error();
                lastError = "IMSDK Error.";
            } else {
                app.im.history.ChatMessageHistory chatMessageHistory = HistoryManager.getInstance().getChatHistory(customUserId);
                total += chatMessageHistory.cursor;
            }
        }

        return total;
    }

    public static long getCount(String customUserId) {
        return HistoryManager.getInstance().getChatHistory(customUserId).cursor;
    }

    public static boolean clearAll() {
        boolean result = false;
        // When the total is 0, nothing is cleared and false is returned; otherwise the result
        // stays true only if every listed id validates.
        if(getTotalCount() != 0L) {
            result = true;
            for(String customUserId : (ArrayList<String>) RecentContacts.getInstance().getCustomUserIdList()) {
                if(!Validator.isValidCustomUserId(customUserId)) {
                    EmoticonText.error();
                    lastError = "IMSDK Error.";
                    result = false;
                    continue;
                }
                app.im.history.ChatMessageHistory history = HistoryManager.getInstance().getChatHistory(customUserId);
                history.cursor = 0L;
                history.saveFile();
            }
        }
        return result;
    }

    public static boolean clearConversation(String customUserId) {
        boolean cleared;
        if(!Validator.isValidCustomUserId(customUserId)) {
            lastError = Validator.getLastError();
            cleared = false;
        } else {
            app.im.history.ChatMessageHistory history = HistoryManager.getInstance().getChatHistory(customUserId);
            history.cursor = 0L;
            history.saveFile();
            cleared = true;
        }

        return cleared;
    }

    public static String getLastError() {
        return lastError;
    }
}
