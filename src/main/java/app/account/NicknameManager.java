/*
 * Reads and updates nickname data. getNickname resolves a custom user ID through UserInfoManager
 * and records failures in lastError. updateNickname starts a NicknameTask, and
 * updateNicknameWithResult fetches a user's info through an AvatarTask to deliver the nickname. A
 * static observer registered at class load forwards the NicknameModuleInitialized event to the
 * listener stored by setOnInitializedListener.
 */
package app.account;

import imsdk.data.IMMyself;

import am.imsdk.lib.core.util.EventBus;
import app.avatar.AvatarTask;
import app.nickname.NicknameTask;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.user.UserInfo;
import app.user.UserInfoManager;

import java.util.Observer;

public final class NicknameManager {
   /**
    * Read by NicknameReadyObserver; only the last listener set is kept.
    */
   static IMMyself.OnInitializedListener onInitializedListener;
   private static String lastError = "";

   public static String getNickname(String customUserID) {
      if(!Validator.isValidCustomUserId(customUserID)) {
         lastError = Validator.getLastError();
         return null;
      } else {
         long uid = UserInfoManager.getInstance().getUidByName(customUserID);
         if(uid == 0L) {
            lastError = "uid is 0";
            return null;
         } else {
            UserInfo userInfo;
            // Returns null rather than an empty string when the nickname is empty, and records the
            // reason in lastError.
            if((userInfo = UserInfoManager.getInstance().getUserInfo(uid)).getNickName().length() == 0) {
               lastError = "userInfo.mNickname is null";
               return null;
            } else {
               return userInfo.getNickName();
            }
         }
      }
   }

   public static void setOnInitializedListener(IMMyself.OnInitializedListener listener) {
      onInitializedListener = listener;
   }

   /**
    * No validation happens here; the nickname and timeout go straight to the task, and the caller
    * hears back only through the wrapped listener.
    */
   public static void updateNickname(String nickname, long timeoutSeconds, IMMyself.OnActionListener listener) {
      NicknameTask task;
      (task = new NicknameTask()).failedListener = new NicknameActionFailure(listener);
      task.doneEndListener = new NicknameActionDone(listener);
      task.nickname = nickname;
      task.timeoutSeconds = timeoutSeconds;
      task.start();
   }

   public static boolean isOnline() {
      return SessionManager.getInstance().isCustomUserInfoInited();
   }

   public static String getLastError() {
      return lastError;
   }

   public static void updateNicknameWithResult(String customUserID, long timeoutSeconds, IMMyself.OnActionResultListener listener) {
      if(!Validator.isValidCustomUserId(customUserID)) {
         if(listener != null) {
            listener.onFailure(Validator.getLastError());
         }

      } else {
         AvatarTask task;
         (task = new AvatarTask()).failedListener = new NicknameResultFailure(listener);
         // Progress is discarded, so the caller hears only success or failure.
         task.progressListener = new NoopProgressCallback();
         task.doneEndListener = new NicknameResultDone(listener, customUserID);
         task.userKey = customUserID;
         task.timeoutSeconds = timeoutSeconds;
         task.start();
      }
   }

   static {
      Observer observer = new NicknameReadyObserver();
      EventBus.getInstance().addObserver("NicknameModuleInitialized", observer);
   }
}
