/*
 * Finishes receiving an audio chat message once its transfer action ends. It reports the message
 * to the owning MessageReceiver. If no local file exists yet, it saves the message file, moves the
 * AudioCache entry from the old name to the transferred file id, and writes the transferred bytes
 * into the AudioFile. It then adds the message to the conversation and posts IMReceiveAudio.
 */
package app.im.cmd.message;

import app.account.action.ActionDoneEndListener;
import app.transfer.FileTransfer;
import app.audio.AudioCache;
import app.audio.AudioFile;
import app.message.chat.ChatMessage;
import app.emoticon.EmoticonText;
import am.imsdk.lib.core.util.EventBus;

final class AudioReceiveDone implements ActionDoneEndListener
{
    private MessageReceiver owner;
    private final ChatMessage message;
    private final AudioFile session;
    private final FileTransfer data;

    AudioReceiveDone(MessageReceiver owner, ChatMessage message, AudioFile session, FileTransfer data)
    {
        this.owner = owner;
        this.message = message;
        this.session = session;
        this.data = data;
    }

    @Override
    public final void onActionDoneEnd()
    {
        // When the local file already exists, the message is reported and nothing is saved,
        // rekeyed or posted.
        if (message.isLocalFileExist())
        {
            owner.reportMessage(message);
            return;
        }

        owner.reportMessage(message);
        boolean requiredFileSave = message.saveFile();
        if (!requiredFileSave)
        {
            EmoticonText.error();
            return;
        }

        // The AudioFile must still be named after the message's file id, because the rekey below
        // looks up the cache entry by session.name.
        if (!session.name.equals(message.getFileId()))
        {
            EmoticonText.error();
            return;
        }

        // The rekey must come before the rename, since the cache entry is still stored under the
        // old name.
        AudioCache.getInstance().rekey(session.name, data.fileId);
        session.name = data.fileId;

        //update raw audio data and local cache
        session.data = data.buffer;
        session.saveFile();
        owner.addToConversation(message);
        EventBus.getInstance().post("IMReceiveAudio", message);
    }
}
