/*
 * Receives ChatMessage notifications and forwards the text of qualifying ones to the app's receive
 * listeners. A message qualifies only if it is available, of Normal type, and addressed to the
 * current session user while logged in. Each rejection other than the not-logged-in case calls
 * EmoticonText.error(). Qualifying messages go to AccountManager.sOnReceiveTextListener and then
 * to AccountManager.sListener, and each is skipped when null.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;

import am.imsdk.util.SdkEnvironment;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class MessageReceiveObserver implements Observer {
    MessageReceiveObserver() {
    }

    @Override
    public final void update(Observable observable, Object data) {
        // Any payload that is not a ChatMessage, including null, ends here.
        if (!(data instanceof ChatMessage)) {
            EmoticonText.error();
        } else {
            ChatMessage message = (ChatMessage) data;
            if (!message.available) {
                EmoticonText.error();
            } else if (message.type != ChatMessageType.Normal) {
                EmoticonText.error();
            } else if (AccountManager.getLoginStatus() == IMMyself.LoginStatus.Logined) {
                if (SessionManager.getInstance().getUid() == 0L) {
                    EmoticonText.error();
                } else if (message.getToUid() == 0L) {
                    EmoticonText.error();
                } else if (message.getToUid() != SessionManager.getInstance().getUid()) {
                    // message addressed to another user
                    String toUidText = "userMsg.getToUID():" + message.getToUid();
                    SdkEnvironment.isLogEnabled();

                    String uidText = "IMPrivateMyself.getInstance().getUID():" + SessionManager.getInstance().getUid();
                    SdkEnvironment.isLogEnabled();

                    EmoticonText.error();
                } else {

                    // Both listeners get the same body, sender and send time, and the text
                    // listener is called first.
                    if (AccountManager.sOnReceiveTextListener != null) {
                        AccountManager.sOnReceiveTextListener.onReceiveText(message.body, message.senderId, message.sendTime);
                    }

                    if (AccountManager.sListener != null) {
                        AccountManager.sListener.onReceiveText(message.body, message.senderId, message.sendTime);
                    }
                }
            }
        }

    }
}
