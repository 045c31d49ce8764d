/*
 * Downloads an image through the FileTransfer steps, then decodes the bytes into a Bitmap and
 * stores it with its raw bytes in ImageCache. When imageType is nonzero it becomes a scaled entry
 * keyed by file id, imageType and sizeX; when imageType is 0 it becomes the full image entry.
 */
package app.transfer;

import am.imsdk.config.ImConfig;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.emoticon.EmoticonText;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.image.cache.ScaledImageFile;
import am.imsdk.util.SdkEnvironment;

public final class ImageTransfer extends FileTransfer
{
    public Bitmap bitmap;
    public int imageType;
    public int sizeX;

    @Override
    protected final String buildUrl() {
        if (this.imageType == 0) {
            return super.buildUrl();
        }
        // Any positive imageType selects the image endpoint; a negative one falls back to the same
        // download path as the base class.
        return "http://" + ImConfig.getFileServer() + "/file/" + ((this.imageType > 0) ? "image" : "download");
    }

    @Override
    public final void onFinished() {
        // A failed download leaves buffer null, so nothing is decoded or cached.
        if (this.buffer == null) {
            EmoticonText.error();
            return;
        }
        if (this.buffer.length == 0) {
            EmoticonText.error();
            return;
        }
        final String message = "mBuffer.length:" + this.buffer.length;
        SdkEnvironment.isLogEnabled();
        this.bitmap = BitmapFactory.decodeByteArray(this.buffer, 0, this.buffer.length);
        if (this.bitmap == null) {
            EmoticonText.error();
            return;
        }
        if (this.imageType != 0) {
            final ScaledImageFile scaledImage = ImageCache.getInstance().getScaledImage(this.fileId, this.imageType, this.sizeX);
            scaledImage.setBitmap(this.bitmap);
            scaledImage.setBytes(this.buffer);
            scaledImage.saveFile();
            return;
        }
        final ImageFile image = ImageCache.getInstance().getImage(this.fileId);
        image.setBitmap(this.bitmap);
        image.setBytes(this.buffer);
        image.saveFile();
    }
}
