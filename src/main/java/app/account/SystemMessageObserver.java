/*
 * Receives IMSystemMessage notifications and passes their content and server send time to the
 * receive-text listener and then the global listener. This happens only while logged in with a
 * nonzero session uid. A payload of the wrong type, or a zero uid, calls EmoticonText.error().
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;

import am.imsdk.util.SdkEnvironment;

import imsdk.data.IMMyself;
import imsdk.data.IMSystemMessage;

import java.util.Observable;
import java.util.Observer;

final class SystemMessageObserver implements Observer {
    SystemMessageObserver() {
    }

    @Override
    public final void update(Observable observable, Object data) {
        if (!(data instanceof IMSystemMessage)) {
            EmoticonText.error();
        } else {
            IMSystemMessage message = (IMSystemMessage) data;
            // Outside the Logined state the message is dropped with no error call.
            if (AccountManager.getLoginStatus() == IMMyself.LoginStatus.Logined) {
                if (SessionManager.getInstance().getUid() == 0L) {
                    EmoticonText.error();
                } else {

                    if (AccountManager.sOnReceiveTextListener != null) {
                        SdkEnvironment.isLogEnabled();

                        AccountManager.sOnReceiveTextListener.onReceiveSystemText(message.mContent, message.mServerSendTime);
                    }

                    if (AccountManager.sListener != null) {
                        SdkEnvironment.isLogEnabled();

                        AccountManager.sListener.onReceiveSystemText(message.mContent, message.mServerSendTime);
                    }
                }
            }
        }

    }
}
