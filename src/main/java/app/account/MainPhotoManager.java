/*
 * Serves a user's main photo, looked up by custom user ID. Synchronous getters resolve the ID to a
 * uid and UserInfo, then read the cached image as a Bitmap, file Uri or bytes, either full size or
 * scaled. The request methods start avatar download tasks whose listener wrappers pass on
 * progress, success and failure. Getter failures return null and usually leave a message in the
 * shared lastError. A static per-ID registry of weakly held listeners receives photo updates
 * through an EventBus observer registered when the class loads.
 */
package app.account;

import android.graphics.Bitmap;
import android.net.Uri;

import am.imsdk.lib.core.util.EventBus;
import app.avatar.AvatarTask;
import app.avatar.SizedAvatarTask;
import app.emoticon.EmoticonText;
import app.im.data.Validator;
import app.user.UserInfo;
import app.user.UserInfoManager;
import app.image.cache.ImageCache;
import app.image.cache.ImageFile;
import app.image.cache.ScaledImageFile;
import imsdk.data.IMSDK;
import imsdk.data.mainphoto.IMSDKMainPhoto;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;

public final class MainPhotoManager {
   /**
    * Holds the message from the latest failing call; every method shares it, and it is never
    * cleared on success, so read it right after a null result.
    */
   private static String lastError = "";
   // custom user ID -> weak references to its data changed listeners
   static HashMap listenersByKey = new HashMap();

   /**
    * Removes the listener from every user ID's list, at most one reference per list. The break
    * stops the inner iterator right after the list changes, which avoids a
    * ConcurrentModificationException. Emptied lists and their keys stay in the map.
    */
   public static void removeDataChangedListener(IMSDK.OnDataChangedListener listener) {
      Iterator entries = listenersByKey.entrySet().iterator();

      while(entries.hasNext()) {
         ArrayList references = (ArrayList)((Map.Entry)entries.next()).getValue();
         Iterator referenceIterator = references.iterator();

         while(referenceIterator.hasNext()) {
            WeakReference reference;
            if((reference = (WeakReference)referenceIterator.next()).get() == listener) {
               references.remove(reference);
               break;
            }
         }
      }

   }

   public static void addDataChangedListener(String customUserID, IMSDK.OnDataChangedListener listener) {
      if(!Validator.isValidCustomUserId(customUserID)) {
         // An invalid ID only records the validator's message; nothing is registered.
         lastError = Validator.getLastError();
      } else {
         ArrayList references = (ArrayList)listenersByKey.get(customUserID);
         if(references == null) {
            references = new ArrayList();
            listenersByKey.put(customUserID, references);
         }

         Iterator referenceIterator = references.iterator();

         // add the listener only if it is not registered yet
         do {
            // The loop adds the reference and returns only when the list runs out without a match.
            // A match ends the while condition, and the method returns without adding, so
            // registering the same listener twice for one ID keeps one reference.
            if(!referenceIterator.hasNext()) {
               references.add(new WeakReference(listener));
               return;
            }
         } while(((WeakReference)referenceIterator.next()).get() != listener);

      }
   }

   public static long requestMainPhotoBitmap(String customUserID, int width, int height, IMSDKMainPhoto.OnBitmapRequestProgressListener listener) {
      long actionTime = System.currentTimeMillis();
      // The returned action time is in whole seconds, e.g. 12,345 ms truncates to 12.
      actionTime /= 1000L;
      // An invalid ID fails through the listener at once, before any task exists, yet the time
      // value is still returned.
      if(!Validator.isValidCustomUserId(customUserID)) {
         if(listener != null) {
            listener.onFailure(Validator.getLastError());
         }

         return actionTime;
      } else {
         SizedAvatarTask task;
         (task = new SizedAvatarTask()).failedListener = new PhotoFileFailure(listener);
         task.progressListener = new PhotoFileProgress(listener, customUserID);
         task.doneEndListener = new PhotoFileDone(listener, task);
         task.fileKey = customUserID;
         task.width = width;
         task.height = height;
         task.start();
         return actionTime;
      }
   }

   public static long requestMainPhotoBitmapForUid(String customUserID, long timeoutSeconds, IMSDKMainPhoto.OnBitmapRequestProgressListener listener) {
      long actionTime = System.currentTimeMillis();
      actionTime /= 1000L;
      if(!Validator.isValidCustomUserId(customUserID)) {
         if(listener != null) {
            listener.onFailure(Validator.getLastError());
         }

         return actionTime;
      } else {
         // Unlike the sized request, this one carries a timeout and posts MainPhotoUpdated once on
         // success rather than on every progress step.
         AvatarTask task;
         (task = new AvatarTask()).failedListener = new PhotoRequestFailure(listener);
         task.progressListener = new PhotoRequestProgress(listener);
         task.doneEndListener = new PhotoRequestDone(listener, task, customUserID);
         task.userKey = customUserID;
         task.timeoutSeconds = timeoutSeconds;
         task.start();
         return actionTime;
      }
   }

   /**
    * Reads only what is already cached. The custom ID maps to a uid, where 0 means unknown; the
    * uid maps to UserInfo, whose portrait file ID is the ImageCache key. A cache miss returns null
    * without setting lastError, so lastError may still hold an older message.
    */
   public static Bitmap getMainPhotoBitmap(String customUserID) {
      Bitmap bitmap = null;
      if(!Validator.isValidCustomUserId(customUserID)) {
         lastError = Validator.getLastError();
         return null;
      } else {
         long uid = UserInfoManager.getInstance().getUidByName(customUserID);
         if(uid == 0L) {
            lastError = "uid is 0";
            return null;
         } else {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
            if(userInfo.getPortrait().length() == 0) {
               lastError = "userInfo.mMainPhotoFileID is null";
               return null;
            } else {
               ImageFile imageFile;
               if((imageFile = ImageCache.getInstance().getImage(userInfo.getPortrait())) == null) {
                  EmoticonText.error();
               } else {
                  bitmap = imageFile.getBitmap();
               }
            }
         }
         return bitmap;
      }
   }

   /**
    * Same lookup chain as getMainPhotoBitmap, but through the scaled cache entry for width by
    * height; a miss again returns null with lastError unchanged.
    */
   public static Bitmap getMainPhotoBitmapSized(String customUserID, int width, int height) {
      Bitmap bitmap = null;
      if(!Validator.isValidCustomUserId(customUserID)) {
         lastError = Validator.getLastError();
         return null;
      } else {
         long uid = UserInfoManager.getInstance().getUidByName(customUserID);
         if(uid == 0L) {
            lastError = "uid is 0";
            return null;
         } else {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
            if(userInfo.getPortrait().length() == 0) {
               lastError = "userInfo.mMainPhotoFileID is null";
               return null;
            } else {
               ScaledImageFile imageFile;
               if((imageFile = ImageCache.getInstance().getScaledImage(userInfo.getPortrait(), width, height)) == null) {
                  EmoticonText.error();
               } else {
                  bitmap = imageFile.getBitmap();
               }
            }
         }
         return bitmap;
      }
   }

   public static String getLastError() {
      return lastError;
   }

   /**
    * Builds a file Uri from the cached image's local path. Unlike the other getters, an unknown
    * uid sets "IMSDK Error", and an empty portrait ID or a cache miss returns null without
    * touching lastError.
    */
   public static Uri getMainPhotoUri(String customUserID) {
      Uri uri = null;
      if(!Validator.isValidCustomUserId(customUserID)) {
         lastError = Validator.getLastError();
         return null;
      } else {
         long uid = UserInfoManager.getInstance().getUidByName(customUserID);
         if(uid == 0L) {
            lastError = "IMSDK Error";
            return null;
         } else {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
            if(userInfo.getPortrait().length() != 0) {
               ImageFile imageFile = ImageCache.getInstance().getImage(userInfo.getPortrait());
               uri = imageFile == null ? null : Uri.fromFile(new File(imageFile.getLocalFullPath()));
            }

            return uri;
         }
      }
   }

   /**
    * Scaled variant: here an empty portrait ID does set lastError, while a cache miss alone gives
    * null without a message.
    */
   public static Uri getMainPhotoUriSized(String customUserID, int width, int height) {
      Uri uri = null;
      if(!Validator.isValidCustomUserId(customUserID)) {
         lastError = Validator.getLastError();
         return null;
      } else {
         long uid = UserInfoManager.getInstance().getUidByName(customUserID);
         if(uid == 0L) {
            lastError = "uid is 0";
            return null;
         } else {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
            if(userInfo.getPortrait().length() == 0) {
               lastError = "userInfo.mMainPhotoFileID is null";
               return null;
            } else {
               ScaledImageFile imageFile = ImageCache.getInstance().getScaledImage(userInfo.getPortrait(), width, height);
               uri = imageFile == null ? null : Uri.fromFile(new File(imageFile.getLocalFullPath()));
               return uri;
            }
         }
      }
   }

   /**
    * Returns the cached file's bytes. A cache miss gives null with lastError unchanged, while an
    * invalid ID, an unknown uid or an empty portrait ID each record their own message.
    */
   public static byte[] getMainPhotoBytes(String customUserID) {
      byte[] bytes = null;
      if(!Validator.isValidCustomUserId(customUserID)) {
         lastError = Validator.getLastError();
         return null;
      } else {
         long uid = UserInfoManager.getInstance().getUidByName(customUserID);
         if(uid == 0L) {
            lastError = "uid is 0";
            return null;
         } else {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
            if(userInfo.getPortrait().length() == 0) {
               lastError = "userInfo.mMainPhotoFileID is null";
               return null;
            } else {
               ImageFile imageFile = ImageCache.getInstance().getImage(userInfo.getPortrait());
               bytes = imageFile == null ? null : imageFile.getBytes();
               return bytes;
            }
         }
      }
   }

   /**
    * Scaled variant of getMainPhotoBytes, with the same failure handling.
    */
   public static byte[] getMainPhotoBytesSized(String customUserID, int width, int height) {
      byte[] bytes = null;
      if(!Validator.isValidCustomUserId(customUserID)) {
         lastError = Validator.getLastError();
         return null;
      } else {
         long uid = UserInfoManager.getInstance().getUidByName(customUserID);
         if(uid == 0L) {
            lastError = "uid is 0";
            return null;
         } else {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(uid);
            if(userInfo.getPortrait().length() == 0) {
               lastError = "userInfo.mMainPhotoFileID is null";
               return null;
            } else {
               ScaledImageFile imageFile = ImageCache.getInstance().getScaledImage(userInfo.getPortrait(), width, height);
               bytes = imageFile == null ? null : imageFile.getBytes();
               return bytes;
            }
         }
      }
   }

   static {
      // Runs once, when the class is first used; from then on every MainPhotoUpdated post reaches
      // MainPhotoChangedObserver.
      Observer observer = new MainPhotoChangedObserver();
      EventBus.getInstance().addObserver("MainPhotoUpdated", observer);
   }
}
