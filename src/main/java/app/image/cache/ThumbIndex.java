/*
 * Per-image index of saved thumbnail sizes, keyed "width_height" with the value true. The file
 * name comes from the image's fileName, and reading and saving use the inherited CacheFile
 * methods.
 */
package app.image.cache;

import am.common.lib.storage.cache.CacheFile;
import am.common.lib.storage.cache.Digest;

import java.util.HashMap;

final class ThumbIndex extends CacheFile {
   String fileName         = "";
   HashMap index         = new HashMap();

    public ThumbIndex() {
        this.addDirectory("II");
        this.addDecryptedDirectory("IMImage");
    }

    @Override
    public final boolean generateLocalFullPath()
    {
        boolean result;
        if (this.fileName.length() == 0) {
            result= false;
        } else {
            // An empty name gives no path, so both readFromFile and saveFile need fileName set
            // first.
            this.mLocalFileName = Digest.digest(this.fileName) + "_ti";
            this.mDecryptedLocalFileName = this.fileName + "thumbinfo.txt";
            result= true;
        }
        return result;
    }
}
