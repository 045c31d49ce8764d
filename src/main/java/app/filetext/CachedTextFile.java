/*
 * Cache file for one long chat text, stored under the IFT directory with a decrypted copy under
 * IMFileText. The local name is Digest.digest of fileKey and the decrypted name is fileKey itself,
 * so an empty key yields no path.
 */
package app.filetext;

import am.common.lib.storage.cache.CacheFile;
import am.common.lib.storage.cache.Digest;

final class CachedTextFile extends CacheFile {

    public String fileKey;

    public String sourcePath;

    public CachedTextFile() {
        setDirectory("IFT", 0);
        setDecryptedDirectory("IMFileText", 0);
    }

    @Override
    public final boolean generateLocalFullPath() {
        boolean generated;
        if (this.fileKey.length() == 0) {
            generated = false;
        } else {
            this.mLocalFileName = Digest.digest(this.fileKey);
            this.mDecryptedLocalFileName = this.fileKey;
            generated = true;
        }

        return generated;
    }
}
