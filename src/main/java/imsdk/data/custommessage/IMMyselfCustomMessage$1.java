package imsdk.data.custommessage;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

/**
 * Observer for "IMReceiveCustomMessage"; forwards only custom messages addressed to the logged-in
 * user.
 */
class IMMyselfCustomMessage$1
    implements Observer
{

    IMMyselfCustomMessage$1()
    {
    }

    @Override
    public void update(Observable observable, Object data)
    {
        if(!(data instanceof ChatMessage)) {
            EmoticonText.error();
            return;
        }
        
        ChatMessage message = (ChatMessage)data;
        if(!message.available) {
            EmoticonText.error();
            return;
        }
        
        if(message.type != ChatMessageType.Custom) {
            EmoticonText.error();
            return;
        }
        
        // Not being logged in is a normal state, so it returns without logging a failure.
        if(IMMyselfCustomMessage.getLoginStatus() != IMMyself.LoginStatus.Logined) {
            return;
        }
        
        // A zero uid means the session has no user, so no receiver can match.
        if(SessionManager.getInstance().getUid() == 0L) {
            EmoticonText.error();
            return;
        }
        
        if(0L == message.getToUid()) {
            EmoticonText.error();
            return;
        }
        
        // Drops messages meant for another uid.
        if (message.getToUid() != SessionManager.getInstance().getUid()) {
            EmoticonText.error();
            return;
        }
        
        if (null == IMMyselfCustomMessage.sReceiveCustomMessageListener) {
            return;
        }

        // Sender ID, content and send time are passed on unchanged.
        IMMyselfCustomMessage.sReceiveCustomMessageListener.onReceiveCustomMessage(message.senderId, message.body,
                message.sendTime);
    }
}
