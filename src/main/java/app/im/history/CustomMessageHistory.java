/*
 * Uses the same owner and conversation directory layout as ChatMessageHistory but its own file
 * names, so custom-message history is kept apart from chat history.
 */
package app.im.history;

import app.emoticon.EmoticonText;
import am.common.lib.storage.cache.Digest;

public final class CustomMessageHistory extends MessageHistory
{
	@Override
	public boolean generateLocalFullPath()
	{
        boolean result = false;
        // Owner uid 0 returns false silently, while an empty conversation id also makes an error
        // call.
        if (this.ownerUid == 0)
        	;
        else if (this.conversationId.length() == 0)
        	EmoticonText.error();
    	else
    	{
        	this.setDirectory(Long.toHexString(this.ownerUid), 1);
        	this.setDecryptedDirectory("" + this.ownerUid, 1);
        	
        	this.setDirectory(Digest.digest(this.conversationId), 2);
        	this.setDecryptedDirectory(this.conversationId, 2);
        	
            this.mLocalFileName = "IUCUMH";
            this.mDecryptedLocalFileName = "IMUserCustomMsgHistory";
            result = true;
    	}
        
        return result;
	}
}
