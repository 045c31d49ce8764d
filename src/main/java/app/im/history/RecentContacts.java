/*
 * Singleton list of recent contacts for the session user, built on UidListCache and stored under
 * that user's directory. Paths are set and the file is read only when the session uid is positive,
 * and generateLocalFullPath reports true only then. promoteUser adds checks before handing off to
 * UidListCache.
 */
package app.im.history;

import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.im.data.UidListCache;
import app.im.data.Validator;
import app.customerservice.CustomerServiceMgr;
import app.user.UserInfoManager;

public final class RecentContacts extends UidListCache
{
	private static volatile RecentContacts instance;
	
	public RecentContacts()
	{
		super();
		
		if (SessionManager.getInstance().getUid() > 0)
		{
			this.currentId = SessionManager.getInstance().getUid();
			this.addDirectory("IUM");
			this.addDecryptedDirectory("IMUserMsg");
			this.addDirectory(Long.toHexString(this.currentId));
			this.addDecryptedDirectory("" + this.currentId);
		
			this.mLocalFileName = "irc";
			this.mDecryptedLocalFileName = "IMRecentContacts";
			this.readFromFile();
		}
	}
	
	/**
	 * Delegates only when several conditions hold: the cache belongs to the current session uid,
	 * both parallel lists exist with equal sizes, the id is valid, and it resolves to a nonzero
	 * uid, trying CustomerServiceMgr first and then UserInfoManager. The resolved uid is only
	 * checked, not passed on. Every other path returns false.
	 */
	@Override
	public boolean promoteUser(String customUserId)
	{
		if (this.currentId == 0)
		    EmoticonText.error();
		else if (this.currentId != SessionManager.getInstance().getUid())
			EmoticonText.error();
		else if (this.mAryUIDs == null)
			EmoticonText.error();
		else if (this.mAryCustomUserIDs == null)
			EmoticonText.error();
		else if (this.mAryUIDs.size() != this.mAryCustomUserIDs.size())
			EmoticonText.error();
		else if (!Validator.isValidCustomUserId(customUserId))
			EmoticonText.error();
		else
		{
			long uid = CustomerServiceMgr.getInstance().getUidByCid(customUserId);
			if (uid == 0)
				uid = UserInfoManager.getInstance().getUidByName(customUserId);
			if (uid == 0)
				EmoticonText.error();
			else
				return super.promoteUser(customUserId);
		}
		
		return false;
	}
	
	/**
	 * Fixed event name that callers can use to announce changes to this list.
	 */
	public static String getChangeEventName()
	{
		return "recentContactsChanged";
	}
	
	public static RecentContacts getInstance()
	{
		if (instance == null)
		{
			synchronized(RecentContacts.class)
			{
				if (instance == null)
					instance = new RecentContacts();
			}
		}
		
		return instance;
	}
	
	/**
	 * Replaces the instance unconditionally, re-reading the session uid and the file.
	 */
	public static void reset()
	{
		synchronized(RecentContacts.class)
		{
			instance = new RecentContacts();
		}
	}

	@Override
	public boolean generateLocalFullPath()
	{
		return this.currentId > 0;
	}
}
