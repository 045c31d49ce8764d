/*
 * Keeps one shared in-memory map of image objects: full-size images under their file name and
 * scaled copies under "name_width_height". addBitmap encodes a new bitmap as JPEG at quality 50,
 * picks an unused numeric name and caches it. getImage and getScaledImage return the cached
 * object, or build one, load it with readFromFile and cache it. renameImage moves a full-size
 * entry to a new key.
 */
package app.image.cache;

import app.emoticon.EmoticonText;
import app.im.data.Validator;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public final class ImageCache {
   /**
    * Double-checked locking: the outer null check skips the lock once the instance exists, the
    * inner check stops two threads that both saw null from each creating one, and volatile makes
    * the finished instance visible to other threads.
    */
   private static volatile ImageCache instance = null;

   /**
    * Holds both ImageFile and ScaledImageFile values, told apart only by key shape: "42" versus
    * "42_120_80".
    */
   private HashMap entries = new HashMap();

   private ImageCache() {
   }

   public static ImageCache getInstance() {
      if (instance == null) synchronized (ImageCache.class)
      {
         if (instance == null) {
            instance = new ImageCache();
         }
      }

      return instance;
   }

   public ImageFile addBitmap(Bitmap bitmap) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      // The encoded bytes are stored next to the bitmap, so saveFile can write them as they are
      // instead of encoding again.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
      byte[] bytes = byteArrayOutputStream.toByteArray();

      ImageFile imageFile = new ImageFile();
      // Uses the first numeric name from 0 to 99999 that has no local file and no cached entry.
      // If every name is taken, "99999" is kept anyway.
      for(int i = 0; i < 100000; ++i)
      {
         imageFile.fileName = new StringBuilder(String.valueOf(i)).toString();
         if (!imageFile.isLocalFileExist() && !entries.containsKey(imageFile.fileName)) {
            break;
         }

      }

      imageFile.setBitmap(bitmap);
      imageFile. setBytes(bytes);

      // Nothing is written to disk here; the bitmap and bytes sit only in soft references until
      // saveFile is called on the returned object.
      entries.put(imageFile.fileName, imageFile);

      return imageFile;
   }

   public ImageFile getImage(String fileName) {
      ImageFile result = null;

      if (! Validator.isValidFileId(fileName)) {
         EmoticonText.error();
         result = null;
      }
      else{
         // An invalid name never reaches the map and yields null.
         result = (ImageFile) this.entries.get(fileName);
         if ( result != null)
         {
            if (!(result instanceof ImageFile))
            {
               EmoticonText.error();
               result = null;
            }

         }
         else
         {
            // The new entry is cached even when readFromFile finds no file, so later calls for the
            // name return this object without another read.
            result= new ImageFile();
            result.fileName = fileName;
            result.readFromFile();

            this.entries.put(fileName, result);
         }
      }
      return result;
   }

   public ScaledImageFile getScaledImage(String fileName, int width, int height)
   {
      ScaledImageFile result = null;
      String segs = null;

      if (fileName.length() == 0) {
         EmoticonText.error();
         result = null;
      }
      else if (width == 0) {
         EmoticonText.error();
         result = null;
      }
      else if (height == 0) {
         EmoticonText.error();
         result = null;
      }
      else {
         // For example, "42" at 120×80 gives the key "42_120_80", so each size of one image has
         // its own entry.
         segs = fileName + "_" + width + "_" + height;
         result = (ScaledImageFile) this.entries.get(segs);
         if ( result != null)
         {
            if (!(result instanceof ScaledImageFile))
            {
               EmoticonText.error();
               result = null;
            }

         }
         else
         {
            result = new ScaledImageFile();
            result.fileName = fileName;
            result.width = width;
            result.height = height;
            // When no scaled file exists yet, this may build one from the original or from a
            // larger thumbnail and save it.
            result.readFromFile();
            this.entries.put(segs, result);
         }

      }

      return result;
   }

   public void renameImage(String oldFileId, String newFileId) {
      if (oldFileId == null) {
         EmoticonText.error();
      } else if (oldFileId.length() == 0) {
         EmoticonText.error();
      }
      else if (! Validator.isValidFileId(newFileId)) {
         EmoticonText.error();
      }
      else
      {
         // Goes through getImage, so an image not yet cached is first loaded from disk under the
         // old name.
         ImageFile imageFile = this.getImage(oldFileId);
         if (imageFile == null) {
            EmoticonText.error();
         } else {
            // The old key is mapped to null rather than removed, so a later getImage for it gets
            // null from the map and builds a fresh entry.
            this.entries.put(oldFileId, null);
            // Only the in-memory name changes; generateLocalFullPath derives later paths from the
            // new name.
            imageFile.fileName = newFileId;
            this.entries.put(newFileId, imageFile);
         }
      }
   }
}
