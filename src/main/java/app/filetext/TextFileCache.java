/*
 * Single shared, lazily created map from key to CachedTextFile. FileTextTransfer creates entries
 * in it, and StepCallback looks them up and re-keys them. Entries are never removed, and renaming
 * leaves the old key mapped to null.
 */
package app.filetext;

import app.emoticon.EmoticonText;

import java.util.HashMap;

class TextFileCache {

    private static volatile TextFileCache instance;

    private HashMap entries = new HashMap();

    public static TextFileCache getInstance() {
        if (instance == null) {
            synchronized(TextFileCache.class) {
                if (instance == null) {
                    instance = new TextFileCache();
                }
            }
        }

        return instance;
    }

    private TextFileCache() {
    }

    public final CachedTextFile getEntry(String key) {
        CachedTextFile entry = (CachedTextFile) this.entries.get(key);
        if (entry != null) {
            if (!(entry instanceof CachedTextFile)) {
                EmoticonText.error();
                entry = null;
            }
        } else {
            // An unseen key gets a new entry filled by readFromFile. The entry is cached whatever
            // that read returns.
            entry = new CachedTextFile();
            entry.fileKey = key;
            entry.readFromFile();
            this.entries.put(key, entry);
        }

        return entry;
    }

    public final void renameEntry(String oldKey, String newKey) {
        CachedTextFile entry;
        if ((entry = (CachedTextFile)this.entries.get(oldKey)) != null) {
            // The old key keeps a null value, so a later getEntry for it builds a fresh entry from
            // disk.
            this.entries.put(oldKey, null);
            this.entries.put(newKey, entry);
        }

    }

    public final CachedTextFile createEntry(String sourcePath) {
        CachedTextFile entry = new CachedTextFile();

        // Pick the first numeric key without a local file
        for (int index = 0; index < 100000000; ++index) {
            // Keys are tried as "0", "1", "2" and so on. If files exist for "0" and "1", the key
            // is "2". Each try checks the disk.
            entry.fileKey = (new StringBuilder(String.valueOf(index))).toString();
            if (!entry.isLocalFileExist()) {
                break;
            }
        }

        // When all 100,000,000 keys are in use, the last one tried still has a file and null is
        // returned.
        if (entry.isLocalFileExist()) {
            EmoticonText.error();
            entry = null;
        } else {
            entry.sourcePath = sourcePath;
            this.entries.put(entry.fileKey, entry);
        }

        return entry;
    }
}
