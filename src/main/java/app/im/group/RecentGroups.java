/*
 * Keeps the session user's list of recent group ids in a CacheFile, shared as a process-wide
 * singleton. The constructor takes the uid from SessionManager, and only when that uid is positive
 * does it set the encrypted and decrypted directory and file names and call readFromFile. After
 * that, generateLocalFullPath returns true only for a positive uid. pushGroup adds ids at the
 * front, so index 0 is the most recently pushed. Each public mutator checks the id with Validator
 * first and calls EmoticonText.error() when it is invalid.
 */
package app.im.group;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.im.data.Validator;
import am.common.lib.storage.cache.CacheFile;

import java.util.ArrayList;

public final class RecentGroups extends CacheFile
{
	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * half-built instance.
	 */
	private static volatile RecentGroups instance;
	
	private long uid;
	/**
	 * Raw list of String group ids. The add paths check contains before adding, so no id appears
	 * twice.
	 */
	private ArrayList groupIds = new ArrayList();
	
	public RecentGroups()
	{
		super();
		
		this.addRenameField("mAryGroupIDs", "mGroupIDsList");
		
		// With no logged-in uid, nothing is read and uid stays 0, so generateLocalFullPath reports
		// false.
		if (SessionManager.getInstance().getUid() > 0)
		{
			this.uid = SessionManager.getInstance().getUid();
			this.addDirectory("ITM");
			this.addDecryptedDirectory("IMTeamMsg");
			// The uid in hex names the encrypted directory and the decimal uid names the decrypted
			// one; uid 255 gives "ff" and "255".
			this.addDirectory(Long.toHexString(this.uid));
			this.addDecryptedDirectory("" + this.uid);
		
			this.mLocalFileName = "IRG";
			this.mDecryptedLocalFileName = "IMRecentGroups";
			this.readFromFile();
		}
	}
	
	/**
	 * Clears the list only on a real uid change, so setting the same uid again keeps the ids.
	 */
	private void switchUid(long uid)
	{
		if (this.uid != uid)
		{
			this.uid = uid;
			this.groupIds.clear();
		}
	}
	
	/**
	 * Returns true only when the list was rebuilt. Same size with equal ids in the same order
	 * returns false, and ids are validated only during that equal-size comparison. For example,
	 * current [a,b] with new [a,c] differs at index 1, so the list is replaced.
	 */
	private boolean replaceAll(ArrayList groupIds)
	{
        if ((groupIds.size() == 0) && (this.groupIds.size() == 0))
            return false;
            
        boolean shouldUpdate = false;
        if (this.groupIds.size() != groupIds.size())
            shouldUpdate = true;
        else
            for (int i=0; i<groupIds.size(); ++i)
            {
            	if (!Validator.isValidGroupId((String)groupIds.get(i)))
				{
        			EmoticonText.error();
					return false;
				}
            	
                if (!((String)groupIds.get(i)).equals((String)this.groupIds.get(i)))
                {
                    shouldUpdate = true;
                    break;
                }
            }
        
        if (!shouldUpdate)
            return false;
        
        // Rebuilds in input order; the first repeated id in the input calls EmoticonText.error()
        // and returns false at that point.
        this.groupIds.clear();
        for (Object object : groupIds)
        	if (this.groupIds.contains((String)object))
        	{
                EmoticonText.error();
        		return false;
        	}
        	else
        		this.groupIds.add((String)object);
        
		return true;
	}
	
	/**
	 * Returns false when the list is already empty, so the result says whether anything changed.
	 */
	private boolean clearAll()
	{
        if (this.groupIds.size() == 0)
            return false;
        
        this.groupIds.clear();
        return true;
	}
	
	/**
	 * Returns the live list itself, so changes made by the caller change this cache.
	 */
	public ArrayList getGroupList()
	{
        return this.groupIds;
	}
	
	/**
	 * Appends at the end, unlike pushGroup. An invalid or empty id gets an error call, and an id
	 * already present gives false.
	 */
	private boolean appendGroup(String groupId)
	{
		boolean result = false;
		
		if (!Validator.isValidGroupId(groupId))
		{
			EmoticonText.error();
		}
		else if (groupId.length() == 0)
			EmoticonText.error();
		else if (!this.groupIds.contains(groupId))
		{
			this.groupIds.add(groupId);
			result = true;
		}
        
        return result;
	}
	
	private long getUid()
	{
        return this.uid;
	}
	
	/**
	 * An index outside 0..size-1 yields "" after an error call instead of throwing.
	 */
	private String getGroupId(int index)
	{
		String groupId;
		
        if (index < 0)
        {
			EmoticonText.error();
        	groupId = "";
        }
        else if (index >= this.groupIds.size())
        {
			EmoticonText.error();
        	groupId = "";
        }
        else
        	groupId = (String)this.groupIds.get(index);
        
		return groupId;
	}
	
	/**
	 * Appends ids not yet present, in input order, without validating them. For example, [a]
	 * merged with [a,b] becomes [a,b] and returns true.
	 */
	@SuppressWarnings("unchecked")
	private boolean mergeGroups(ArrayList groupIds)
	{
        if (groupIds.size() == 0)
            return false;
        
        boolean currentChanged = false;
        
        for (Object object : groupIds)
        	if (!this.groupIds.contains((String)object))
        	{
                this.groupIds.add((String)object);
                currentChanged = true;
            }
        
        return currentChanged;
	}
	
	public static RecentGroups getInstance()
	{
		if (instance == null)
		{
			synchronized(RecentGroups.class)
			{
				if (instance == null)
					instance = new RecentGroups();
			}
		}
		
		return instance;
	}
	
	/**
	 * Builds a fresh instance every time, re-reading the session uid and the stored file.
	 */
	public static void reset()
	{
		synchronized(RecentGroups.class)
		{
			instance = new RecentGroups();
		}
	}
	
	/**
	 * A new id goes to index 0. An id already present is not moved and returns false.
	 */
	public boolean pushGroup(String groupId)
	{
        boolean result = false;
        
        if (!Validator.isValidGroupId(groupId))
            EmoticonText.error();
        else if (!this.groupIds.contains(groupId))
        {
            this.groupIds.add(0, groupId);
            result = true;
        }
        
        return result;
	}
	
	public boolean removeGroup(String groupId)
	{
        boolean result = false;
        if (!Validator.isValidGroupId(groupId))
            EmoticonText.error();
        else if (this.groupIds.contains(groupId))
        {
            this.groupIds.remove(groupId);
            result = true;
        }
        
        return result;
	}
	
	/**
	 * An invalid id gives false after an error call rather than a plain lookup.
	 */
	public boolean containsGroup(String groupId)
	{
        boolean result = false;
        if (!Validator.isValidGroupId(groupId))
        	EmoticonText.error();
        else
        	result = this.groupIds.contains(groupId);
        
        return result;
	}

	/**
	 * The directories are fixed in the constructor, so this only checks that a uid was set.
	 */
	@Override
	public boolean generateLocalFullPath()
	{
		return this.uid > 0;
	}
}
