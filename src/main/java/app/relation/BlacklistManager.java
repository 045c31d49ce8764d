/*
 * Holds the signed-in user's blacklisted uid list as a replaceable singleton, loading it from a
 * per-user file when construction happens with a known uid.
 */
package app.relation;

import app.im.data.SessionManager;
import app.im.data.UidListCache;

public final class BlacklistManager extends UidListCache {
    private static volatile BlacklistManager instance;
    
    public BlacklistManager() {
        currentId = SessionManager.getInstance().getUid();
        
        addDirectory("IB");
        addDecryptedDirectory("IMBlacklist");

        // With no session uid there are no file names to read from, so loading is skipped.
        if (currentId != 0L) {
            readFromFile();
        }
    }

    /**
     * Builds a fresh instance for the current session uid; callers that kept the old instance
     * still hold its list.
     */
    public static void reset() {
        synchronized (BlacklistManager.class) {
            instance = new BlacklistManager();
        }
    }

    public static BlacklistManager getInstance() {
        if (instance == null) {
            synchronized (BlacklistManager.class) {
                if (instance == null) {
                    instance = new BlacklistManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final boolean generateLocalFullPath() {
        if (currentId == 0L) {
            return false;
        }
        // A uid of 255 gives the file name "ff" and the decrypted name "255".
        mLocalFileName = Long.toHexString(currentId);
        mDecryptedLocalFileName = currentId + "";
        return true;
    }
}
