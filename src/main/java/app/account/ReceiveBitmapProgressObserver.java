/*
 * Runs the same photo-message checks as the receive observer, then also requires a JSON body. It
 * reports that body's progress value, with the hex server id, sender and send time, to both
 * AccountManager listeners.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;

final class ReceiveBitmapProgressObserver
  implements Observer
{
  ReceiveBitmapProgressObserver() {}
  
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
      // Not being logged in returns quietly; every other rejection here calls the error hook.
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
    if (message.json == null)
    {
      EmoticonText.error();
      return;
    }
    // If "progress" is missing or not numeric, the exception is printed and 0.0 is reported, so
    // the listeners are still called.
    double progress = 0.0D;
    try
    {
      progress = message.json.getDouble("progress");
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    if (AccountManager.sOnReceiveBitmapListener != null) {
      // The per-feature listener goes first, then the general one; for example, server id 4096
      // becomes "1000".
      AccountManager.sOnReceiveBitmapListener.onReceiveBitmapProgress(progress, Long.toHexString(message.serverId), message.senderId, message.sendTime);
    }
    if (AccountManager.sListener != null) {
      AccountManager.sListener.onReceiveBitmapProgress(progress, Long.toHexString(message.serverId), message.senderId, message.sendTime);
    }
  }
}
