/*
 * Progress listener that ignores every progress value it receives.
 */
package app.account;

import app.account.action.ProgressListener;

final class NoopProgressCallback implements ProgressListener {
   @Override
   public final void onProgress(double progress) {
   }
}
