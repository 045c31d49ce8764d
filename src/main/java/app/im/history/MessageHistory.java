/*
 * Base for a per-user, per-conversation list of message ids persisted through CacheFile, kept
 * newest first. getMessage turns each entry form into a different ChatMessageCache lookup. A
 * message is first added with addPending under its local id, and updateSent rewrites that entry in
 * place once the message has a server id. Subclasses supply generateLocalFullPath.
 */
package app.im.history;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.message.chat.ChatMessage;
import app.message.chat.ChatMessageCache;
import am.common.lib.storage.cache.CacheFile;

import java.util.ArrayList;

public class MessageHistory extends CacheFile
{
	/**
	 * Taken from the session when the object is built; HistoryManager compares it with the current
	 * uid.
	 */
	public long ownerUid;
	public String conversationId = "";
	// entries: "R_<serverId>" received, "S_<serverId>" sent, plain local id otherwise
	public ArrayList messageIds = new ArrayList();
	public long cursor;
	
	public MessageHistory()
	{
		super();
		
		this.mLevel = 2;
        this.ownerUid = SessionManager.getInstance().getUid();
        this.addDirectory("IUM");
        this.addDecryptedDirectory("IMUserMsg");
	}
	
	/**
	 * Searches from the end for the bare local id and swaps it for S_ plus msgId at the same
	 * index, so order is kept. For example, [R_5, 42] with localId 42 and msgId 900 becomes [R_5,
	 * S_900]. Bare entries are parsed with Long.parseLong.
	 */
	@SuppressWarnings("unchecked")
	private void replaceId(long localId, long msgId)
	{
		for (int i=this.messageIds.size() - 1; i>=0; --i)
		{
            String id = (String)this.messageIds.get(i);
            if (id.startsWith("R_") || id.startsWith("S_"))
                continue;
                
            if (Long.parseLong(id) == localId)
            {
                this.messageIds.remove(i);
                this.messageIds.add(i, "S_" + msgId);
                return;
            }
		}
		
		// local id not found: add the sent id at the front
	    this.messageIds.add(0, "S_" + msgId);
	}
	
	/**
	 * Chooses the entry form from the message: received gives R_, sent with a server id gives S_,
	 * otherwise the bare local id. Returns -1 when absent.
	 */
	@SuppressWarnings("unchecked")
	private int indexOfMessage(ChatMessage message)
	{
		int currentIndex;
        if (message.received)
            currentIndex = this.messageIds.indexOf("R_" + message.serverId);
        else if (message.serverId != 0)
            currentIndex = this.messageIds.indexOf("S_" + message.serverId);
        else
        	currentIndex = this.messageIds.indexOf("" + message.localId);
        
        return currentIndex;
	}
	
	/**
	 * Received and pending entries both go to index 0, keeping the newest first.
	 */
	@SuppressWarnings("unchecked")
	public final void addReceived(long serverId)
	{
        this.messageIds.add(0, "R_" + serverId);
	}
	
	@SuppressWarnings("unchecked")
	public final void addPending(long localId)
	{
        this.messageIds.add(0, "" + localId);
	}
	
	public final int getCount()
	{
		return this.messageIds.size();
	}
	
	/**
	 * An index at or past the count, or an id of 0 in any form, yields null after an error call.
	 * R_ entries use getBySender, S_ entries use getByMsgId, and bare ids use getByPeer, each
	 * scoped to conversationId.
	 */
	@SuppressWarnings("unchecked")
	public final ChatMessage getMessage(int index)
	{
		ChatMessage message;
		
		if (index >= this.messageIds.size())
		{
			EmoticonText.error();
			message = null;
		}
		else
		{
	        String id = (String)this.messageIds.get(index);
	        if (id.startsWith("R_"))
	        {
	            long serverId = Long.parseLong(id.substring(2));
	            if (serverId == 0)
	            {
	                EmoticonText.error();
	                message = null;
	            }
	            else
	    			message = ChatMessageCache.getInstance().getBySender(this.conversationId, serverId);
	        }
	        else if (id.startsWith("S_"))
	        {
	            long msgId = Long.parseLong(id.substring(2));
	            if (msgId == 0)
	            {
	                EmoticonText.error();
	                message = null;
	            }
	            else
	    			message = ChatMessageCache.getInstance().getByMsgId(this.conversationId, msgId);
	        }
	        else
	        {
	            long localId = Long.parseLong(id);
	            if (localId == 0)
	            {
	                EmoticonText.error();
	                message = null;
	            }
	            else
	    			message = ChatMessageCache.getInstance().getByPeer(this.conversationId, localId);
	        }
		}
		
        return message;
	}
	
	/**
	 * Needs both a nonzero local id and a nonzero server id before rewriting the pending entry.
	 */
	public final void updateSent(ChatMessage message)
	{
        if (message.localId == 0)
            EmoticonText.error();
        else if (message.serverId != 0)
            this.replaceId(message.localId, message.serverId);
        else
            EmoticonText.error();
	}
	
	/**
	 * Conversation "abc" gives "newMsgNotificationKey:abc", and an empty conversation id gives ""
	 * after an error call.
	 */
	public final String getNotificationKey()
	{
		String key;
		
        if (this.conversationId.length() == 0)
        {
            EmoticonText.error();
            key = "";
        }
        else
        	key = "newMsgNotificationKey:" + this.conversationId;
        
		return key;
	}
}
