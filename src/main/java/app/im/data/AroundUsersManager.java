/*
 * Keeps a single shared cache of nearby users, using the paired uid and custom-user-id lists from
 * UidListCache, along with a search state and a latitude and longitude. The constructor binds the
 * cache to the session's current uid and loads saved entries only when that uid is nonzero.
 */
package app.im.data;

import imsdk.data.around.IMMyselfAround;

import java.util.ArrayList;

public final class AroundUsersManager extends UidListCache {
	private static volatile AroundUsersManager instance;
	
	public IMMyselfAround.State state;
	public double latitude; 
	public double longitude;

	public AroundUsersManager() {
		state = IMMyselfAround.State.Normal;
		
		addDirectory("IAUM");
		addDecryptedDirectory("IMAroundUsersMgr");
		addIgnoreField("mState");
		addIgnoreField("mUID");
		
		currentId = SessionManager.getInstance().getUid();
		if (currentId != 0) {
			readFromFile();
		}
		
	}
	
	/**
	 * Double-checked locking: the volatile field lets the unsynchronized first read see only a
	 * fully built instance.
	 */
	public static AroundUsersManager getInstance() {	
		if (instance == null) {
			synchronized(AroundUsersManager.class) {
				if (instance == null) {
					instance = new AroundUsersManager();	
				}
			}
		}
			
		return instance;
	}
	
	public static void resetInstance() {
		synchronized(AroundUsersManager.class) {
			instance = new AroundUsersManager();
		}
	}

	// Returns the entries of the last page, 28 entries per page.
	public final ArrayList getLastPage() {
		int nCount;
		// With 60 entries the last page starts at 2 * 28 = 56 and holds 4 ids. With no entries, (0
		// - 1) / 28 truncates to 0 and an empty list comes back.
		nCount = (mAryCustomUserIDs.size() - 1) / 28;
		
		ArrayList ary = new ArrayList();
		for (int i = nCount * 28; i < mAryCustomUserIDs.size(); ++i) {
			String tmpStr = (String)mAryCustomUserIDs.get(i);
			ary.add(tmpStr);
		}
		return ary;
	}

}
