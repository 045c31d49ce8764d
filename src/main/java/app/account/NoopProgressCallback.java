package app.account;

import app.account.action.BaseAction;

/**
 * Ignores progress, for tasks whose caller listener has no progress callback.
 */
final class NoopProgressCallback implements BaseAction.ProgressListener {
   @Override
   public final void onProgress(double progress) {
   }
}
