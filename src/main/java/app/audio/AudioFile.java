/*
 * Describes one audio clip held as raw bytes, mapping its name to local file names and reading or
 * writing those bytes through ChatViewHelper.
 */
package app.audio;

import am.common.lib.storage.cache.CacheFile;
import am.common.lib.storage.cache.Digest;

import app.chat.ChatViewHelper;
import app.emoticon.EmoticonText;

public final class AudioFile extends CacheFile {
    public String name;
    public byte[] data;

    public AudioFile() {
        mIsStreamData = true;
         
        setDirectory("IA", 0);
        setDecryptedDirectory("IMAudio", 0);
    }
    
    @Override
    public final boolean generateLocalFullPath() {
        // An empty name yields no file names, so readFromFile and saveFile both stop early.
        if (name.length() == 0) {
            return false;
        }
        // The stored file is named by Digest.digest of the name, while the decrypted copy keeps
        // the plain name.
        mLocalFileName = Digest.digest(name);
        mDecryptedLocalFileName = name;
        return true;
    }

    @Override
    public final boolean readFromFile() {
        if (!generateLocalFullPath()) {
            return false;
        }
        String fullPath = getLocalFullPath();
        if (!ChatViewHelper.isFile(fullPath)) {
            return false;
        }
        data = ChatViewHelper.readBytes(fullPath);
        // A file that exists but reads as zero bytes counts as a failure.
        if (data.length == 0) {
            EmoticonText.error();
            return false;
        }
        return true;
    }

    @Override
    public final boolean saveFile() {
        if (!generateLocalFullPath()) {
            EmoticonText.error();
            return false;
        }
        String fullPath = getLocalFullPath();
        // An existing file is never overwritten and gives false; true means the bytes were written
        // or there were none to write.
        if (ChatViewHelper.isFile(fullPath)) {
            return false;
        }
        if (data != null && data.length > 0) {
            ChatViewHelper.writeBytes(data, fullPath);
        }
        return true;
    }
}
