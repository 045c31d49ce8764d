package imsdk.data.custommessage;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import am.imsdk.model.chat.ChatMessage;
import am.imsdk.model.chat.ChatMessage$ChatMessageType;

import imsdk.data.IMMyself$LoginStatus;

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
            EmoticonText.logFailure();
            return;
        }
        
        ChatMessage message = (ChatMessage)data;
        if(!message.available) {
            EmoticonText.logFailure();
            return;
        }
        
        if(message.type != ChatMessage$ChatMessageType.Custom) {
            EmoticonText.logFailure();
            return;
        }
        
        // Not being logged in is a normal state, so it returns without logging a failure.
        if(IMMyselfCustomMessage.getLoginStatus() != IMMyself$LoginStatus.Logined) {
            return;
        }
        
        // A zero uid means the session has no user, so no receiver can match.
        if(SessionManager.getInstance().getUid() == 0L) {
            EmoticonText.logFailure();
            return;
        }
        
        if(0L == message.getReceiverUid()) {
            EmoticonText.logFailure();
            return;
        }
        
        // Drops messages meant for another uid.
        if (message.getReceiverUid() != SessionManager.getInstance().getUid()) {
            EmoticonText.logFailure();
            return;
        }
        
        if (null == IMMyselfCustomMessage.sReceiveCustomMessageListener) {
            return;
        }

        // Sender ID, content and send time are passed on unchanged.
        IMMyselfCustomMessage.sReceiveCustomMessageListener.onReceiveCustomMessage(message.senderId, message.content,
                message.sendTime);
    }
}
