/*
 * Filters incoming-photo events and announces each one to both AccountManager listeners with the
 * server id as hex text, the sender and the send time. A message passes only if it is an available
 * photo chat message addressed to the logged-in user's non-zero uid. Each rejection calls the
 * error hook, except a user who is not logged in, which returns quietly.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class ReceiveBitmapObserver
  implements Observer
{
  ReceiveBitmapObserver() {}
  
  @Override
  public final void update(Observable observable, Object data)
  {
    if (!(data instanceof ChatMessage))
    {
      EmoticonText.error();
      return;
    }
    ChatMessage message = (ChatMessage)data;
    if (!message.available)
    {
      EmoticonText.error();
      return;
    }
    if (message.type != ChatMessageType.Photo)
    {
      EmoticonText.error();
      return;
    }
    if (AccountManager.getLoginStatus() != IMMyself.LoginStatus.Logined) {
      return;
    }
    if (SessionManager.getInstance().getUid() == 0L)
    {
      EmoticonText.error();
      return;
    }
    if (message.getToUid() == 0L)
    {
      EmoticonText.error();
      return;
    }
    if (message.getToUid() != SessionManager.getInstance().getUid())
    {
      EmoticonText.error();
      return;
    }
    if (AccountManager.sOnReceiveBitmapListener != null) {
      // For example, server id 255 is reported as "ff". The per-feature listener is told before
      // the general one.
      AccountManager.sOnReceiveBitmapListener.onReceiveBitmapMessage(Long.toHexString(message.serverId), message.senderId, message.sendTime);
    }
    if (AccountManager.sListener != null) {
      AccountManager.sListener.onReceiveBitmapMessage(Long.toHexString(message.serverId), message.senderId, message.sendTime);
    }
  }
}
