/*
 * Checks an incoming group photo message from the event bus and, only when all checks pass, hands
 * its cached bitmap to GroupManager.groupMessageListener. Each failed check calls
 * EmoticonText.error() and drops the message.
 */
package app.account;

import app.im.data.Validator;
import app.message.team.TeamMessage;
import app.message.team.TeamMessageType;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.emoticon.EmoticonText;

import android.graphics.Bitmap;

import java.util.Observable;
import java.util.Observer;

final class BitmapReceiveObserver implements Observer {

	@Override
	public final void update(Observable o, Object arg) {
		if (!(arg instanceof TeamMessage)) {
			EmoticonText.error();
			return ;	
		}
		// The listener check comes after the type check, so a wrong argument is still reported
		// even when no listener is set, while a valid message is dropped silently.
		if (GroupManager.groupMessageListener == null) {
			return ;
		}
		TeamMessage teamMessage = (TeamMessage)arg;
		if (teamMessage.type != TeamMessageType.Photo ) {
			EmoticonText.error();
			return ;	
		}
		if (!Validator.isValidCustomUserId(teamMessage.senderId)) {
			EmoticonText.error();	
			return ;
		}
		if (teamMessage.teamId == 0 ) {
			EmoticonText.error();
			return ;
		}
		// The team id must also pass as a group ID once written in hex.
		if (!Validator.isValidGroupId(Long.toHexString(teamMessage.teamId))) {
			EmoticonText.error();
			return ;	
		}
		if (teamMessage.serverId == 0 ) {
			EmoticonText.error();
			return ;	
		}
		if (teamMessage.type != TeamMessageType.Photo) {
			EmoticonText.error();
			return ;
		}
		if (!Validator.isValidFileId(teamMessage.getFileId())) {
			EmoticonText.error();	
			return ;
		}

		// The bitmap comes from ImageCache by file id, so a null bitmap drops the message.
		ImageFile img = ImageCache.getInstance().getImage(teamMessage.getFileId());
		Bitmap bitmap = img.getBitmap();
		if (bitmap == null) {
			EmoticonText.error();
			return ;
		}

		GroupManager.groupMessageListener.onReceiveBitmap(bitmap, teamMessage.getGroupId(), teamMessage.senderId, teamMessage.serverId);
	}

}
