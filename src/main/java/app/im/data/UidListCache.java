/*
 * Holds two parallel lists, uids and custom user ids, where the same index names the same user,
 * and persists them through CacheFile under a file named from currentId. Each mutator first checks
 * that the lists are the same length and empties both on a mismatch. Every rejected input calls
 * EmoticonText.error() and returns false. Names are resolved through UserInfoManager, so a uid
 * with no known name can't be added. promoteUser keeps the most recent user at index 0, while the
 * add methods append to the end.
 */
package app.im.data;

import am.common.lib.storage.cache.CacheFile;
import am.imsdk.lib.core.util.EventBus;

import app.emoticon.EmoticonText;
import app.customerservice.CustomerServiceMgr;
import app.im.history.RecentContacts;
import app.user.UserInfoManager;

import java.util.ArrayList;

public class UidListCache extends CacheFile {
	protected long currentId;

	protected ArrayList mAryUIDs;
	protected ArrayList mAryCustomUserIDs;

	public UidListCache() {
		mAryUIDs = new ArrayList();
		mAryCustomUserIDs = new ArrayList();
		
		mLevel = 2;
		
		addRenameField("mAryUIDs", "mUIDsList");
		addRenameField("mAryCustomUserIDs", "mCustomUserIDsList");

	}
	
	/**
	 * Returns 0 when the lists disagree in length or the index is past the end.
	 */
	private long uidAt(int index) {
		long nReturnValue = 0;
		if (mAryCustomUserIDs.size() != mAryUIDs.size()) {
			EmoticonText.error();
		}
		else if (index >= mAryCustomUserIDs.size()) {
			EmoticonText.error();
		}
		else {
			nReturnValue = (Long) mAryUIDs.get(index);
		}		
		return nReturnValue;
	}
	
	private boolean hasUid(long uid) {
		boolean bReturnValue = false;
		
		if (uid == 0) {
			EmoticonText.error();
		}
		else {
			bReturnValue = mAryUIDs.contains(uid);
		}
		
		return bReturnValue;
	}
	
	/**
	 * Appends a user after resolving its uid by name. A uid that is already present returns false
	 * and leaves the lists as they are, and it reports an error only when its name is missing from
	 * the name list.
	 */
	public final boolean addUser(String user) {
		boolean bReturnValue = false;
		
		if (!Validator.isValidCustomUserId(user)) {
			EmoticonText.error();
		}
		else {
			long uid;
			uid = UserInfoManager.getInstance().getUidByName(user);
			
			if (user.length() == 0 || uid == 0) {
				EmoticonText.error();
			}
			else if (mAryUIDs.size() != mAryCustomUserIDs.size()) {
				mAryUIDs.clear();
				mAryCustomUserIDs.clear();
				EmoticonText.error();
			}
			else if (mAryUIDs.contains(uid)) {
				if (!mAryCustomUserIDs.contains(user)) {
					EmoticonText.error();
				}
			}
			else if (mAryCustomUserIDs.contains(user)) {
				EmoticonText.error();
			}
			else {
				mAryUIDs.add(uid);
				mAryCustomUserIDs.add(user);
				bReturnValue = true;
			}
		}
		
		return bReturnValue;
	}
	
	/**
	 * Returns "" on a length mismatch or an index at or past the end. A negative index reaches
	 * ArrayList.get and throws IndexOutOfBoundsException.
	 */
	public final String customUserIdAt(int index) {
		String strReturnValue = "";
		if (mAryCustomUserIDs.size() != mAryUIDs.size()) {
			EmoticonText.error();
		}
		else if (index >= mAryCustomUserIDs.size()) {
			EmoticonText.error();
		}
		else {
			strReturnValue = (String)mAryCustomUserIDs.get(index);
		}
		
		return strReturnValue;
	}

	/**
	 * Returns true only when consistent, non-empty lists were emptied. Empty lists give false, and
	 * so do mismatched lists, even though they are still cleared.
	 */
	public final boolean clearAll() {
		boolean bReturnValue = false;
		if (mAryUIDs.size() != mAryCustomUserIDs.size()) {
			mAryUIDs.clear();
			mAryCustomUserIDs.clear();
			
			EmoticonText.error();	
		}
		else {
			if (mAryUIDs.size() != 0) {
				mAryUIDs.clear();
				mAryCustomUserIDs.clear();
				
				bReturnValue = true;
			}
		}
		
		return bReturnValue;
	}

	/**
	 * Same rules as addUser, but it starts from the uid and looks up its name. An unknown name
	 * counts as failure.
	 */
	public final boolean addUid(long uid) {
		boolean bReturnValue = false;
		
		if (uid == 0) {
			EmoticonText.error();
			return bReturnValue;
		}
		
		String customerServiceId = UserInfoManager.getInstance().getNameByUid(uid);
		if (customerServiceId.length() == 0) {
			EmoticonText.error();
		}
		else {
			if (mAryUIDs.size() != mAryCustomUserIDs.size()) {
				mAryUIDs.clear();
				mAryCustomUserIDs.clear();
				
				EmoticonText.error();
			}
			else {
				if (mAryUIDs.contains(uid)) {
					if (!mAryCustomUserIDs.contains(customerServiceId)) {
						EmoticonText.error();
					}
				}
				else {
					if (mAryCustomUserIDs.contains(customerServiceId)) {
						EmoticonText.error();
					}
					else {
						mAryUIDs.add(uid);
						mAryCustomUserIDs.add(customerServiceId);
						bReturnValue = true;
					}
				}			
			}			
		}
		
		return bReturnValue;
	}

	/**
	 * Moves a user to index 0, or inserts it there if absent; for example, [a, b, c] promoted with
	 * c becomes [c, a, b]. The uid comes from CustomerServiceMgr first, and UserInfoManager is
	 * used only when that gives 0.
	 */
	public boolean promoteUser(String user) {
		boolean bReturnValue = false;
		
		if (!Validator.isValidCustomUserId(user)) {
			EmoticonText.error();
		}
		else if (mAryCustomUserIDs.contains(user)) {
			long uid = CustomerServiceMgr.getInstance().getUidByCid(user);
			if (uid == 0) {
				uid = UserInfoManager.getInstance().getUidByName(user);
			}
			if (!mAryUIDs.contains(uid)) {
				EmoticonText.error();
			}
			else {
				// Removes by value from both lists and reinserts at the front so the two indexes
				// stay paired.
				mAryCustomUserIDs.remove(user);
				mAryCustomUserIDs.add(0, user);
				
				// The long is boxed, so remove(Object) is chosen and the list drops that uid by
				// value, not the element at that position.
				mAryUIDs.remove(uid);
				mAryUIDs.add(0, uid);
				
				bReturnValue = true;
			}
		}
		else {
			long uid = CustomerServiceMgr.getInstance().getUidByCid(user);
			if (uid == 0) {
				uid = UserInfoManager.getInstance().getUidByName(user);
			}
			if (mAryUIDs.contains(uid)) {
				EmoticonText.error();
			}
			else if (uid == 0) {
				EmoticonText.error();
			}
			else {
				mAryCustomUserIDs.add(0, user);
				mAryUIDs.add(0, uid);
				
				bReturnValue = true;
			}
		}
		
		return bReturnValue;
	}

	/**
	 * Stops at the first unknown or conflicting uid and returns false, but any uids appended
	 * before that point stay in the lists. The return value is true only if at least one new uid
	 * was added, so an input made entirely of present uids gives false.
	 */
	public final boolean addUids(ArrayList uids) {
		boolean bReturnValue = false;
		
		if (uids.size() != 0) {
			if (mAryUIDs.size() != mAryCustomUserIDs.size()) {
				mAryUIDs.clear();
				mAryCustomUserIDs.clear();
				
				EmoticonText.error();
			}
			else {
				for (Object uidObject:uids) {
					long uid = (Long) uidObject;
					String customerServiceId = UserInfoManager.getInstance().getNameByUid(uid);
					if (customerServiceId.length() == 0) {
						EmoticonText.error();
						return false;
					}
					else {						
						if (mAryUIDs.contains(uid)) {
							if (!mAryCustomUserIDs.contains(customerServiceId)) {
								EmoticonText.error();
								return false;
							}
						}
						else {
							if (mAryCustomUserIDs.contains(customerServiceId)) {
								EmoticonText.error();
								return false;
							}
							else {
								mAryUIDs.add(uid);
								mAryCustomUserIDs.add(customerServiceId);
								bReturnValue = true;
							}
						}
					}
				}
			}
		}
		
		return bReturnValue;
	}

	/**
	 * Returns the live list, not a copy, so a caller's changes alter the cache directly.
	 */
	public final ArrayList getUidList() {
		return mAryUIDs;
	}

	/**
	 * Removes only when both the uid and its resolved name are present. An absent uid returns
	 * false, and it reports an error only if the name is present without it.
	 */
	public final boolean removeUid(long uid) {
		boolean bReturnValue = false;
		
		if (mAryUIDs.size() != mAryCustomUserIDs.size()) {
			mAryUIDs.clear();
			mAryCustomUserIDs.clear();
			
			EmoticonText.error();
		}
		else {
			if (uid == 0) {
				EmoticonText.error();
			}
			else {
				String customerServiceId = UserInfoManager.getInstance().getNameByUid(uid);
				if (customerServiceId.length() == 0) {
					EmoticonText.error();
				}
				else {
					if (!mAryUIDs.contains(uid)) {
						if (mAryCustomUserIDs.contains(customerServiceId)) {
							EmoticonText.error();
						}
					}
					else {
						if (!mAryCustomUserIDs.contains(customerServiceId)) {
							EmoticonText.error();
						}
						else {
							mAryUIDs.remove(uid);
							mAryCustomUserIDs.remove(customerServiceId);
							
							// After removal the lengths are checked again, and a mismatch clears
							// both lists.
							if (mAryUIDs.size() != mAryCustomUserIDs.size()) {
								mAryUIDs.clear();
								mAryCustomUserIDs.clear();
								
								EmoticonText.error();
							}
							else {
								bReturnValue = true;
							}
						}
					}
						
				}
			}
		}
		
		return bReturnValue;
	}

	/**
	 * On success this saves RecentContacts and then posts its change event, so listeners see the
	 * saved state.
	 */
	public final boolean removeUser(String user) {
		boolean bReturnValue = false;
		
		if (mAryUIDs.size() != mAryCustomUserIDs.size()) {
			mAryUIDs.clear();
			mAryCustomUserIDs.clear();
			
			EmoticonText.error();
		}
		else {
			if (!Validator.isValidCustomUserId(user)) {
				EmoticonText.error();
			}
			else {
				long uid;
				uid = UserInfoManager.getInstance().getUidByName(user);
				
				if (uid == 0) {
					EmoticonText.error();
				}
				else {
					if (!mAryUIDs.contains(uid)) {
						if (mAryCustomUserIDs.contains(user)) {
							EmoticonText.error();
						}
					}
					else {
						if (!mAryCustomUserIDs.contains(user)) {
							EmoticonText.error();
						}
						else {
							mAryUIDs.remove(uid);
							mAryCustomUserIDs.remove(user);
							
							if (mAryUIDs.size() != mAryCustomUserIDs.size()) {
								mAryUIDs.clear();
								mAryCustomUserIDs.clear();
								
								EmoticonText.error();
							}
							else {
								RecentContacts.getInstance().saveFile();
								EventBus.getInstance().post(RecentContacts.getInstance().getChangeEventName());
								
								bReturnValue = true;
							}
						}
					}
				}
			}
		}
		
		return bReturnValue;
	}

	/**
	 * Replaces both lists with the given uids. Matching contents in the same order, or both lists
	 * empty, count as no change and return false: [5, 7] against [5, 7] is unchanged, but [7, 5]
	 * is rebuilt.
	 */
	public final boolean setUids(ArrayList uids) {
		boolean bReturnValue = false;
		
		if (uids.size() != 0 || mAryUIDs.size() != 0) {
			boolean bChanged = true;
			if (mAryUIDs.size() == uids.size()) {
				bChanged = false;
				for (int i = 0; i < uids.size(); ++i) {
					if (!((Long)uids.get(i)).equals(mAryUIDs.get(i))) {
						bChanged = true;
						break;
					}
				}
			}
			
			if (bChanged) {
				mAryUIDs.clear();
				mAryCustomUserIDs.clear();
				
				// Names are built first while the uid list is empty. A zero uid, an unknown name
				// or a repeated name empties both lists and returns false, and a repeated uid
				// fails here because its name repeats.
				for (Object uidObject:uids) {
					long uid = (Long) uidObject;
					 
					if (uid == 0) {
						mAryUIDs.clear();
						mAryCustomUserIDs.clear();
						
						EmoticonText.error();
						return false;
					}
					else {
						String customerServiceId = UserInfoManager.getInstance().getNameByUid(uid);
						if (customerServiceId.length() == 0) {
							mAryUIDs.clear();
							mAryCustomUserIDs.clear();
							
							EmoticonText.error();
							return false;
						}
						else {
							if (mAryCustomUserIDs.contains(customerServiceId)) {
								mAryUIDs.clear();
								mAryCustomUserIDs.clear();
								
								EmoticonText.error();
								return false;
							}
							else {
								mAryCustomUserIDs.add(customerServiceId);
							}
						}
					}
				}
				
				// The uids are copied in one step only after every name has resolved, so the two
				// lists end up with matching lengths and order.
				mAryUIDs.clear();
				mAryUIDs.addAll(uids);
				
				if (mAryUIDs.size() != mAryCustomUserIDs.size()) {
					mAryUIDs.clear();
					mAryCustomUserIDs.clear();
					
					EmoticonText.error();
				}
				bReturnValue = true;
			}
		}
		
		return bReturnValue;
	}

	public final ArrayList getCustomUserIdList() {
		return mAryCustomUserIDs;
	}

	/**
	 * Setting the same id keeps the lists. Switching ids empties them but does not read the new
	 * id's file.
	 */
	public final void setCurrentId(long currentId) {
		if (this.currentId != currentId) {
			this.currentId = currentId;
			// 切换currentId应该清空list
			mAryUIDs.clear();
			mAryCustomUserIDs.clear();
		}
	}

	/**
	 * An invalid id returns false and reports an error, instead of searching the list.
	 */
	public final boolean hasCustomUserId(String cid) {
		boolean bReturnValue = false;
		
		if (!Validator.isValidCustomUserId(cid)) {
			EmoticonText.error();
		}
		else {
			bReturnValue = mAryCustomUserIDs.contains(cid);
		}
		
		return bReturnValue;
	}

	public final long getCurrentId() {
		return currentId;
	}
	
	/**
	 * Fails while currentId is 0. Otherwise it names the files from the id, for example 255
	 * becomes "255" and the decrypted name becomes "ff".
	 */
	@Override
	public boolean generateLocalFullPath() {
		boolean nReturnValue = false;
		boolean bFailed = true;
		if (currentId == 0) {
			bFailed = true;
		}
		else {
			bFailed = false;
		}
		if (!bFailed) {
			mLocalFileName = String.valueOf(currentId);
			mDecryptedLocalFileName = Long.toHexString(currentId);
			nReturnValue =true;
		}
		
		return nReturnValue;
	}

}
