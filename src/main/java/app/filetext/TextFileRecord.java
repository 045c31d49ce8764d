/*
 * Cache file for one text record, stored under IFT with a decrypted copy under IMFileText. The
 * local name is Digest.digest of key and the decrypted name is the key itself, so an empty key
 * yields no path.
 */
package app.filetext;

import am.common.lib.storage.cache.CacheFile;
import am.common.lib.storage.cache.Digest;

public final class TextFileRecord extends CacheFile {

    String sourcePath;
    
    String key;

    public TextFileRecord() {
        this.setDirectory("IFT", 0);
        this.setDecryptedDirectory("IMFileText", 0);
    }
    
    @Override
    public final boolean generateLocalFullPath() {
        boolean generated;
        if (this.key.length() == 0) {
            generated = false;
        } else {
            this.mLocalFileName = Digest.digest(this.key);
            this.mDecryptedLocalFileName = this.key;
            generated = true;
        }

        return generated;
    }
}
