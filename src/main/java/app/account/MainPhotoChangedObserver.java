/*
 * Spreads a main photo update to its listeners. The payload is a custom user ID, and each
 * still-live listener registered for that ID in MainPhotoManager.listenersByKey gets
 * onDataChanged. A payload that is not a string, or is not a valid ID, is only reported through
 * EmoticonText.error().
 */
package app.account;

import app.emoticon.EmoticonText;
import app.im.data.Validator;
import imsdk.data.IMSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

final class MainPhotoChangedObserver implements Observer {
   @Override
   public final void update(Observable observable, Object data) {
      if(!(data instanceof String)) {
         EmoticonText.error();
      } else {
         String customUserID;
         if(!Validator.isValidCustomUserId(customUserID = (String)data)) {
            EmoticonText.error();
         } else {
            ArrayList references;
            if((references = (ArrayList)MainPhotoManager.listenersByKey.get(customUserID)) != null && references.size() != 0) {
               Iterator referenceIterator = references.iterator();

               while(referenceIterator.hasNext()) {
                  WeakReference reference = (WeakReference)referenceIterator.next();
                  // Collected listeners are skipped, but their references stay in the list; only
                  // removeDataChangedListener removes entries.
                  if(reference.get() != null) {
                     ((IMSDK.OnDataChangedListener)reference.get()).onDataChanged();
                  }
               }
            }
         }

      }
   }
}
