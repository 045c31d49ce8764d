/*
 * Gives static access to the chat history kept by HistoryManager for one custom user id. getCount
 * is the gate: it validates the id and returns 0 for users absent from RecentContacts, and
 * getMessage and getFirstMessage use it for bounds. Failures are stored in the static lastError
 * instead of being thrown, and nothing here resets lastError after a later successful call.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.im.history.HistoryManager;
import app.im.history.RecentContacts;
import app.message.chat.ChatMessage;

import imsdk.data.localchatmessagehistory.IMChatMessage;

public final class ChatMessageHistory {
    private static String lastError;

    public static IMChatMessage getFirstMessage(String customUserId) {
        // A zero count, whether from an invalid id, an unknown contact or an empty history, yields
        // null.
        return getCount(customUserId) == 0L ? null : getMessage(customUserId, 0);
    }

    public static IMChatMessage getMessage(String customUserId, int index) {
        IMChatMessage chatMessage = null;

        if(index < 0) {
            lastError = "Illegal Index";
        } else if(index >= getCount(customUserId)) {
            lastError = "Index Over Range";
        } else {
            app.im.history.ChatMessageHistory conversation = HistoryManager.getInstance().getChatHistory(customUserId);
            if(index >= conversation.messageIds.size()) {
                EmoticonText.error();
            } else {
                ChatMessage message = conversation.getMessage(index);

                if(message == null) {
                    EmoticonText.error();
                } else {
                    // The found message is stored in the static ChatMessage.current just before an
                    // argument-less IMChatMessage is created; the next getMessage call overwrites
                    // it.
                    ChatMessage.current = message;
                    chatMessage = new IMChatMessage();
                }
            }
        }

        return chatMessage;
    }

    public static String getLastError() {
        return lastError;
    }

    public static long getCount(String customUserId) {
        long count = 0L;
        if(!Validator.isValidCustomUserId(customUserId)) {
            lastError = Validator.getLastError();
        } else if(RecentContacts.getInstance().hasCustomUserId(customUserId)) {
            count = HistoryManager.getInstance().getChatHistory(customUserId).messageIds.size();
        }

        return count;
    }

    public static void clearHistory(String customUserId) {
        if(!Validator.isValidCustomUserId(customUserId)) {
            lastError = Validator.getLastError();
        } else {
            // Empties the in-memory id list, then removes the backing file; unlike getCount, this
            // does not require the user to be in RecentContacts.
            HistoryManager.getInstance().getChatHistory(customUserId).messageIds.clear();
            HistoryManager.getInstance().getChatHistory(customUserId).removeFile();
        }
    }
}
