/*
 * Completes receipt of an image message. It first checks that the ImageFile record is named after
 * the message's file id. It then writes the transferred bytes into the record and saves it, and
 * posts IMReceiveBitmap only when the record then returns a non-null bitmap.
 */
package app.im.cmd.message;

import app.account.action.ActionDoneEndListener;
import app.transfer.FileTransfer;
import app.image.cache.ImageFile;
import app.message.chat.ChatMessage;
import app.emoticon.EmoticonText;
import am.imsdk.lib.core.util.EventBus;

final class BitmapReceiveDone implements ActionDoneEndListener
{
    private MessageReceiver owner;
    private final ImageFile sessionRecord;
    private final ChatMessage message;
    private final FileTransfer data;

    BitmapReceiveDone(MessageReceiver owner, ImageFile sessionRecord, ChatMessage message, FileTransfer data)
    {
        this.sessionRecord = sessionRecord;
        this.message = message;
        this.data = data;
    }

    @Override
    public final void onActionDoneEnd()
    {
        if (!sessionRecord.fileName.equals(message.getFileId()))
        {
            EmoticonText.error();
            return;
        }

        sessionRecord.setBytes(data.buffer);
        sessionRecord.saveFile();
        // A null bitmap after saving stops the flow here, so listeners never get an event for that
        // message.
        if (sessionRecord.getBitmap() == null)
        {
            EmoticonText.error();
            return;
        }

        EventBus.getInstance().post("IMReceiveBitmap", message);
    }
}
