/*
 * Chat-message history for one conversation. It adds to MessageHistory a way to drop a pending
 * local-id entry, and it places the file under the owner and conversation directories.
 */
package app.im.history;

import app.emoticon.EmoticonText;
import am.common.lib.storage.cache.Digest;

public final class ChatMessageHistory extends MessageHistory
{
	/**
	 * Scans from the newest end and removes the first bare local-id entry equal to localId. R_ and
	 * S_ entries are skipped because their numbers are server ids. A non-String entry ends the
	 * scan with an error call, and localId 0 is rejected.
	 */
	@SuppressWarnings("unchecked")
	public void removeId(long localId)
	{
		if (localId == 0)
		{
            EmoticonText.error();
		}
        else
        {
            for (int i=this.messageIds.size() - 1; i>=0; --i)
            {
                Object object = this.messageIds.get(i);
                if (!(object instanceof String))
                {
                    EmoticonText.error();
                    return;
                }
                
                String currentId = (String)object;
                if (!(currentId.startsWith("R_") || currentId.startsWith("S_")))
                {
                    if (currentId.equals("" + localId))
                    {
                        this.messageIds.remove(i);
                        break;
                    }
                }
            }
        }
	}
	
	/**
	 * Level 1 is the owner uid (hex for encrypted, decimal for decrypted). Level 2 is the
	 * conversation id (its digest for encrypted, raw for decrypted). Owner 0 returns false without
	 * an error call.
	 */
	@Override
	public boolean generateLocalFullPath()
	{
        boolean result = false;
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
        	
            this.mLocalFileName = "IUCMH";
            this.mDecryptedLocalFileName = "IMUserChatMsgHistory";
            result = true;
    	}
        
        return result;
	}
}
