/*
 * Single shared, lazily created map from key to TextFileRecord, built the same way as
 * TextFileCache. getRecord loads unseen keys from disk and caches them. renameRecord moves a
 * record to a new key and leaves the old key mapped to null. createRecord picks the first numeric
 * key with no local file.
 */
package app.filetext;

import app.emoticon.EmoticonText;

import java.util.HashMap;

public final class TextFileRegistry {

    private static volatile TextFileRegistry instance;

    private HashMap records;

    public final TextFileRecord getRecord(String key) {
        TextFileRecord textFileRecord;
        textFileRecord = (TextFileRecord) this.records.get(key);
        if (textFileRecord != null) {
            if (!(textFileRecord instanceof TextFileRecord)) {
                EmoticonText.error();
                textFileRecord = null;
            }
        } else {
            // The record is cached whatever readFromFile finds, so a key with no file still yields
            // a record.
            textFileRecord = new TextFileRecord();
            textFileRecord.key = key;
            textFileRecord.readFromFile();
            this.records.put(key, textFileRecord);
        }
        return textFileRecord;
    }

    public final void renameRecord(String oldKey, String newKey) {
        TextFileRecord record;
        if ((record = (TextFileRecord) this.records.get(oldKey)) != null) {
            // The old key keeps a null value, so a later getRecord for it reads a new record from
            // disk.
            this.records.put(oldKey, null);
            this.records.put(newKey, record);
        }

    }

    public final TextFileRecord createRecord(String sourcePath) {
        TextFileRecord record = new TextFileRecord();

        // Pick the first numeric key without a local file
        for (int index = 0; index < 100000000; ++index) {
            // If files exist for "0" through "4", the key becomes "5". The disk is checked on
            // every try, so the cost grows with the number of stored records.
            record.key = (new StringBuilder(String.valueOf(index))).toString();
            if (!record.isLocalFileExist()) {
                break;
            }
        }

        // Null is returned only when all 100,000,000 candidate keys already have local files.
        if (record.isLocalFileExist()) {
            EmoticonText.error();
            record = null;
        } else {
            record.sourcePath = sourcePath;
            this.records.put(record.key, record);
        }

        return record;
    }

    public static TextFileRegistry getInstance() {
        if (instance == null) {
            synchronized (TextFileRegistry.class) {
                if (instance == null) {
                    instance = new TextFileRegistry();
                }
            }
        }

        return instance;
    }

    private TextFileRegistry() {
        this.records = new HashMap();
    }

}
