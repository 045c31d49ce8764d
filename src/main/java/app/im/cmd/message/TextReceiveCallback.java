/*
 * Completes a long one-to-one message whose text arrived as a download. The downloaded buffer is
 * read as UTF-8 and run through Digest.decode into the body. The message type is then switched and
 * the message is dispatched through its MessageReceiver.
 */
package app.im.cmd.message;

import am.common.lib.storage.cache.Digest;
import app.account.action.ActionDoneEndListener;
import app.emoticon.EmoticonText;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;
import app.transfer.FileTransfer;

import java.io.UnsupportedEncodingException;

/**
 * 一对一长文本消息的正文下载完成：解码后按普通(或自定义)消息处理
 */
final class TextReceiveCallback implements ActionDoneEndListener {
    private final MessageReceiver owner;
    private final ChatMessage message;
    private final FileTransfer downloadTask;

    TextReceiveCallback(MessageReceiver owner, ChatMessage message, FileTransfer downloadTask) {
        this.owner = owner;
        this.message = message;
        this.downloadTask = downloadTask;
    }

    @Override
    public final void onActionDoneEnd() {
        try {
            // If the charset is rejected, the error is logged and the message is never dispatched.
            this.message.body = Digest.decode(new String(this.downloadTask.buffer, "UTF8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            EmoticonText.error();
            return;
        }
        // NormalFileText becomes Normal; every other type becomes Custom.
        this.message.type = this.message.type == ChatMessageType.NormalFileText ? ChatMessageType.Normal
                : ChatMessageType.Custom;
        this.owner.dispatchMessage(this.message);
    }
}
