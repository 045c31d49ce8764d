/*
 * Sends and receives one-to-one custom messages for the logged-in account. send validates the
 * receiver and the text, and allows at most one accepted send per second through the static
 * sLastSendCustomMessageTime. It then stores the message via ChatMessageCache and hands it to a
 * FileTextTransfer, whose callbacks report the outcome through the inherited commonAction helpers.
 * Incoming messages arrive on the EventBus topic "IMReceiveCustomMessage", where
 * ReceivedMessageForwarder, registered when the class is initialized, filters them and passes them
 * to the single static receive listener.
 */
package imsdk.data.custommessage;

import am.imsdk.lib.core.util.EventBus;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.account.AccountManager;
import app.account.action.ActionDoneEndListener;
import app.account.action.ActionMessageListener;
import app.filetext.FileTextTransfer;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageCache;
import app.message.chat.ChatMessageType;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

/**
 * （慎重）自定义消息模块
 */
public final class IMMyselfCustomMessage extends AccountManager {
	/**
	 * Wall-clock milliseconds of the last send that passed validation and the throttle; 0 means no
	 * send yet. It is static, so the throttle is shared by all callers.
	 */
	private static long sLastSendCustomMessageTime = 0L;

	/**
	 * 发送自定义消息
	 * 
	 * @param customMessage 自定义消息
	 * @param receiverCustomUserId 接收者
	 * @return 返回本次操作的时间戳ID
	 */
	public static long send(String customMessage, String receiverCustomUserId) {
		return send(customMessage, receiverCustomUserId, 0L, null);
	}

	/**
	 * 发送自定义消息
	 *
	 * @param customMessage 自定义消息
	 * @param receiverCustomUserId 接收者
	 * @param timeout 超时时间，这个参数已经不再使用，无论传任何值都将无效。
	 * @param listener 消息发送回调
	 * @return 返回本次发送消息操作的时间戳ID
	 */
	public static long send(final String customMessage, final String receiverCustomUserId, final long timeout,
			final IMMyself.OnActionListener listener) {
		// Seconds since the epoch; the same value is the returned action ID, the key given to
		// ChatMessageCache and the tag passed to the success and failure callbacks.
		long actionTime = System.currentTimeMillis() / 1000L;

		if (!Validator.isValidCustomUserId(receiverCustomUserId)) {
			commonActionFailure(listener, "sendCustomMessage", actionTime);
			return actionTime;
		} else if(!Validator.isValidText(customMessage)) {
			commonActionFailure(listener, "sendCustomMessage", actionTime);
			return actionTime;
		} else {
			// Throttle example: with the last accepted send at 10,000 ms, a call at 10,600 ms sees
			// a 600 ms gap and fails, while a call at 11,000 ms passes. Rejected calls do not move
			// the timestamp, so they never extend the wait.
			if (sLastSendCustomMessageTime != 0L && System.currentTimeMillis() - sLastSendCustomMessageTime < 1000L) {
				commonActionFailure(listener, "sendCustomMessage", actionTime);
				return actionTime;
			}
			// Recorded before the transfer starts, so a send that later fails still counts toward
			// the one-second gap.
			sLastSendCustomMessageTime = System.currentTimeMillis();

			// 与文字消息一样经FileTextTransfer发送，类型为自定义消息
			ChatMessage message = ChatMessageCache.getInstance().getByPeer(receiverCustomUserId, actionTime);
			message.type = ChatMessageType.Custom;
			message.body = customMessage;
			message.saveFile();

			final long sendTime = actionTime;
			FileTextTransfer transfer = new FileTextTransfer();
			// Transfer completion maps to success and the transfer's message callback maps to
			// failure; both carry sendTime, the same value that send returns.
			transfer.doneEndListener = new ActionDoneEndListener() {
				public void onActionDoneEnd() {
					commonActionSuccess(listener, "sendCustomMessage", sendTime);
				}
			};
			transfer.messageListener = new ActionMessageListener() {
				public void onActionMessage(String message) {
					commonActionFailure(listener, "sendCustomMessage", sendTime);
				}
			};
			transfer.message = message;
			transfer.startTime = actionTime;
			transfer.start();
			return actionTime;
		}
	}
	
	/**
	 * 自定义消息接收回调设置
	 * @param listener 自定义消息接收回调
	 */
	public static void setOnReceiveCustomMessageListener(IMMyselfCustomMessage.OnReceiveCustomMessageListener listener) {
		sReceiveCustomMessageListener = listener;
	}

	/** 接收自定义消息回调监听器 */
	static IMMyselfCustomMessage.OnReceiveCustomMessageListener sReceiveCustomMessageListener = null;

	static {
		// Runs once when the class is initialized, so forwarding begins only after some member of
		// this class, such as setOnReceiveCustomMessageListener, has been used.
		EventBus.getInstance().addObserver("IMReceiveCustomMessage", new ReceivedMessageForwarder());
	}

	public interface OnReceiveCustomMessageListener
	{

	    /**
	     * 接收自定义消息回调
	     * 
	     * @param senderCustomUserId 发送者
	     * @param customMessage 自定义消息文本信息
	     * @param timestamp 消息的时间戳
	     */
	    public abstract void onReceiveCustomMessage(String senderCustomUserId, String customMessage, long timestamp);
	}

private static class ReceivedMessageForwarder
    implements Observer
{

    ReceivedMessageForwarder()
    {
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // Checks run in order. A wrong payload, an unavailable message, a non-custom type, a zero
        // uid or a mismatched recipient is reported through EmoticonText.error(). Being logged out
        // or having no listener drops the message silently. Only a message whose ToUid equals the
        // current session uid reaches the listener.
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
        
        if(IMMyselfCustomMessage.getLoginStatus() != IMMyself.LoginStatus.Logined) {
            return;
        }
        
        if(SessionManager.getInstance().getUid() == 0L) {
            EmoticonText.error();
            return;
        }
        
        if(0L == message.getToUid()) {
            EmoticonText.error();
            return;
        }
        
        if (message.getToUid() != SessionManager.getInstance().getUid()) {
            EmoticonText.error();
            return;
        }
        
        if (null == IMMyselfCustomMessage.sReceiveCustomMessageListener) {
            return;
        }

        IMMyselfCustomMessage.sReceiveCustomMessageListener.onReceiveCustomMessage(message.senderId, message.body,
                message.sendTime);
    }
}
}
