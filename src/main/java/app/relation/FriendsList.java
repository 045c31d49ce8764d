/*
 * Same per-user scheme as the blacklist, here for the signed-in user's friend uid list: the
 * singleton reads its file on construction when a session uid exists, and reset rebuilds it for a
 * new session.
 */
package app.relation;

import app.im.data.SessionManager;
import app.im.data.UidListCache;

public class FriendsList extends UidListCache {
    private static volatile FriendsList instance;
    
    public FriendsList() {
        currentId = SessionManager.getInstance().getUid();
        
        addDirectory("IFL");
        addDecryptedDirectory("IMFriendsList");

        if (currentId != 0L) {
            readFromFile();
        } 
    }

    public static void reset() {
        synchronized (FriendsList.class) {
            instance = new FriendsList();
        }
    }

    public static FriendsList getInstance() {
        if (instance == null) {
            synchronized (FriendsList.class) {
                if (instance == null) {
                    instance = new FriendsList();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean generateLocalFullPath() {		
        if (currentId == 0L) {
            return false;
        }
        
        // Uid 4096 is stored as "1000" with a decrypted copy named "4096".
        mLocalFileName = Long.toHexString(currentId);
        mDecryptedLocalFileName = currentId + "";
        return true;
    }
}
