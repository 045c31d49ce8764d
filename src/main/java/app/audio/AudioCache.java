/*
 * Keeps one process-wide map from audio names to AudioFile objects. A file is loaded from local
 * storage the first time its name is asked for and reused afterwards. createFromBytes gives new
 * bytes a free numeric name, and rekey moves a cached entry to another name.
 */
package app.audio;

import app.emoticon.EmoticonText;

import java.util.HashMap;

public final class AudioCache {
    private static volatile AudioCache instance;
    
    private HashMap cache = new HashMap();

    private AudioCache() { }

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the second check under the lock stops two threads from both creating one.
     */
    public static AudioCache getInstance() {
        if (instance == null) {
            synchronized (AudioCache.class) {
                if (instance == null) {
                    instance = new AudioCache();
                }
            }
        }
        return instance;
    }

    public final AudioFile getAudioFile(String name) {
        Object audioFile = (AudioFile) this.cache.get(name);
        if (audioFile != null) {
            if (!(audioFile instanceof AudioFile)) {
                EmoticonText.error();
                return null;
            }
        } else {
            // On a miss the entry is cached even when readFromFile finds no file, so its data
            // stays null for later callers.
            audioFile = new AudioFile();
            ((AudioFile)audioFile).name = name;
            ((AudioFile)audioFile).readFromFile();
            cache.put(name, audioFile);
        }
        return (AudioFile) audioFile;
    }

    public final AudioFile createFromBytes(byte[] data) {
        AudioFile audioFile = new AudioFile();
        // take the first numeric name that has no local file yet
        for (int i = 0; i < 100000000; i++) {
            audioFile.name = new StringBuilder(String.valueOf(i)).toString();
            if (!audioFile.isLocalFileExist()) {
                break;
            }
        }
        // Data is attached only when a free name was found; with files "0" and "1" on disk, the
        // loop stops at 2 and the bytes are cached under "2".
        if (!audioFile.isLocalFileExist()) {
            audioFile.data = data;
            cache.put(audioFile.name, audioFile);
        }
        return audioFile;
    }

    public final void rekey(String oldKey, String newKey) {
        AudioFile audioFile = (AudioFile) this.cache.get(oldKey);
        if (audioFile != null) {
            // The old key stays in the map with a null value, which getAudioFile treats as a miss
            // and reloads.
            cache.put(oldKey, null);
            cache.put(newKey, audioFile);
        }
    }
}
