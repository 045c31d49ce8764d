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
  public final void update(Observable paramObservable, Object paramObject)
  {
    // Same gates as ReceiveBitmapObserver, plus the message must carry JSON.
    if (!(paramObject instanceof ChatMessage))
    {
      EmoticonText.error();
      return;
    }
    ChatMessage localChatMessage = (ChatMessage)paramObject;
    if (!localChatMessage.available)
    {
      EmoticonText.error();
      return;
    }
    if (localChatMessage.type != ChatMessageType.Photo)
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
    if (localChatMessage.getToUid() == 0L)
    {
      EmoticonText.error();
      return;
    }
    if (localChatMessage.getToUid() != SessionManager.getInstance().getUid())
    {
      EmoticonText.error();
      return;
    }
    if (localChatMessage.json == null)
    {
      EmoticonText.error();
      return;
    }
    // A missing or non-numeric "progress" prints the stack trace and still reports 0.0, so the
    // update is not dropped.
    double d = 0.0D;
    try
    {
      d = localChatMessage.json.getDouble("progress");
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    if (AccountManager.sOnReceiveBitmapListener != null) {
      // Both listeners get the same arguments; msgId is lowercase hex, e.g. 255 becomes "ff".
      AccountManager.sOnReceiveBitmapListener.onReceiveBitmapProgress(d, Long.toHexString(localChatMessage.serverId), localChatMessage.senderId, localChatMessage.sendTime);
    }
    if (AccountManager.sListener != null) {
      AccountManager.sListener.onReceiveBitmapProgress(d, Long.toHexString(localChatMessage.serverId), localChatMessage.senderId, localChatMessage.sendTime);
    }
  }
}
