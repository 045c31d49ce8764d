/*
 * Process-wide singleton that caches one ChatMessageHistory and one CustomMessageHistory per
 * conversation id. Each history is created and loaded from file on its first request, then kept in
 * one of two lists searched linearly.
 */
package app.im.history;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class HistoryManager
{
	private static volatile HistoryManager instance;
	
	private ArrayList chatHistories = new ArrayList();
	private ArrayList customHistories = new ArrayList();
	
	private HistoryManager()
	{
		// do nothing
	}
	
	public static HistoryManager getInstance()
	{
		if (instance == null)
		{
			synchronized(HistoryManager.class)
			{
				if (instance == null)
					instance = new HistoryManager();
			}
		}
		
		return instance;
	}
	
	public static void reset()
	{
		synchronized(HistoryManager.class)
		{
			instance = new HistoryManager();
		}
	}
	
	/**
	 * Any cached history whose ownerUid differs from the current session uid makes this return
	 * null. So after the session uid changes, no history is returned until reset replaces the
	 * manager.
	 */
	public ChatMessageHistory getChatHistory(String conversationId)
	{
		ChatMessageHistory history = null;
		
		Iterator iterator = this.chatHistories.iterator();
		while (iterator.hasNext())
		{
			history = (ChatMessageHistory)iterator.next();
			if (history.ownerUid != SessionManager.getInstance().getUid())
			{
				EmoticonText.error();
				return null;
			}
			else if (history.conversationId.equals(conversationId))
				return history;
		}
		
		// conversationId is set before readFromFile because generateLocalFullPath needs it to
		// build the path. ownerUid was already taken from the session in the constructor.
		history = new ChatMessageHistory();
		history.conversationId = conversationId;
		history.readFromFile();
		this.chatHistories.add(history);
		
		return history;
	}
	
	/**
	 * Same search, uid check and lazy creation as getChatHistory, applied to the custom list.
	 */
	public CustomMessageHistory getCustomHistory(String conversationId)
	{
		CustomMessageHistory history = null;
		
		Iterator iterator = this.customHistories.iterator();
		while (iterator.hasNext())
		{
			history = (CustomMessageHistory)iterator.next();
			if (history.ownerUid != SessionManager.getInstance().getUid())
			{
				EmoticonText.error();
				return null;
			}
			else if (history.conversationId.equals(conversationId))
				return history;
		}
		
		history = new CustomMessageHistory();
		history.conversationId = conversationId;
		history.readFromFile();
		this.customHistories.add(history);
		
		return history;
	}
}
