/*
 * Reports a finished account action: it ignores the payload, initializes ImageLoader with the SDK
 * context, and then passes the listener, action name and id to AccountManager.commonActionSuccess.
 */
package app.account;

import am.imsdk.util.SdkEnvironment;
import am.ui.emoticon.resource.ImageLoader;

import imsdk.data.IMMyself;

import java.util.Observable;
import java.util.Observer;

final class ActionSuccessObserver implements Observer {
   private final IMMyself.OnActionListener listener;
   private final String action;
   private final long actionId;

   ActionSuccessObserver(IMMyself.OnActionListener listener, String action, long actionId) {
      this.listener = listener;
      this.action = action;
      this.actionId = actionId;
   }

   @Override
   public final void update(Observable observable, Object data) {
      // Runs before the success report, so the image loader is already set up when listeners hear
      // of success.
      ImageLoader.init(SdkEnvironment.getContext());
      AccountManager.commonActionSuccess(this.listener, this.action, this.actionId);
   }
}
