/*
 * Turns a stop-recording success event into an action-success call on AccountManager's general
 * listener, keyed "StopRecordingThenSendAudio" with the message timestamp.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;

import am.imsdk.util.SdkEnvironment;

import java.util.Observable;
import java.util.Observer;

final class StopAudioSuccessObserver
  implements Observer
{
  StopAudioSuccessObserver() {}
  
  @Override
  public final void update(Observable observable, Object data)
  {
    if (!(data instanceof ChatMessage))
    {
      EmoticonText.error();
      return;
    }
    ChatMessage message = (ChatMessage)data;
    // Non-audio messages and calls off the main thread both hit the error hook and are dropped.
    // The listener runs only on the main thread, and only for audio.
    if (message.type != ChatMessageType.Audio)
    {
      EmoticonText.error();
      return;
    }
    if (!SdkEnvironment.isMainThread())
    {
      EmoticonText.error();
      return;
    }
    if (AccountManager.sListener != null) {
      AccountManager.sListener.onActionSuccess("StopRecordingThenSendAudio", message.timestamp);
    }
  }
}
