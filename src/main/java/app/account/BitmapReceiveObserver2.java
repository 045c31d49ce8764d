/*
 * Handles a received photo chat message. It first checks that the argument is an available Photo
 * ChatMessage addressed to the logged-in session's uid and that it carries a valid file id. It
 * then looks the image up in ImageCache and hands the bitmap to both AccountManager receive-bitmap
 * listeners. Every failed check except the login check calls EmoticonText.error() and returns.
 */
package app.account;

import app.emoticon.EmoticonText;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageType;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class BitmapReceiveObserver2 implements Observer {
    @Override
    public final void update(Observable o, Object arg) {
        // 判断类型
        if (!(arg instanceof ChatMessage)) {
            EmoticonText.error();
            return;
        }

        ChatMessage msg = (ChatMessage) arg;

        // 验证消息
        if (!msg.available) {
            EmoticonText.error();
            return;
        }

        // 验证类型
        if (msg.type != ChatMessageType.Photo) {
            EmoticonText.error();
            return;
        }

        // 仅在已登录时处理
        if (AccountManager.getLoginStatus() != IMMyself.LoginStatus.Logined) {
            // Unlike the other checks, this early exit does not call EmoticonText.error().
            return;
        }

        // 验证消息的uid与自己的uid一致
        if (SessionManager.getInstance().getUid() == 0L) {
            EmoticonText.error();
            return;
        }
        // A zero uid on either side is rejected first, so the equality test below cannot pass with
        // both uids at 0.
        if (msg.getToUid() == 0L) {
            EmoticonText.error();
            return;
        }
        if (msg.getToUid() != SessionManager.getInstance().getUid()) {
            EmoticonText.error();
            return;
        }

        // 获取图片文件id
        String fileId = msg.getFileId();

        // 检验图片id
        if (!Validator.isValidFileId(fileId)) {
            EmoticonText.error();
            return;
        }

        // 获取图片
        ImageFile imageFile = ImageCache.getInstance().getImage(fileId);
        if (imageFile.getBitmap() == null) {
            EmoticonText.error();
            return;
        }

        // 通知bitmap接收监听器
        if (AccountManager.sOnReceiveBitmapListener != null) {
            // The server id is sent as lowercase hex, so serverId 255 becomes "ff". Both listeners
            // get the same arguments, and either one may be null.
            AccountManager.sOnReceiveBitmapListener.onReceiveBitmap(imageFile.getBitmap(), Long.toHexString(msg.serverId), msg.senderId, msg.timestamp);
        }
        if (AccountManager.sListener != null) {
            AccountManager.sListener.onReceiveBitmap(imageFile.getBitmap(), Long.toHexString(msg.serverId), msg.senderId, msg.timestamp);
        }
    }
}
