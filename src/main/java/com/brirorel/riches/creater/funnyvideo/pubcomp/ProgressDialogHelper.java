/*
 * Keeps one progress dialog and the context it was built with in static fields, so every caller
 * shares the same dialog. Showing a new dialog first dismisses the tracked one, then builds and
 * shows a replacement and tracks it. Dismissal reads the stored context to check whether an
 * Activity is finishing, and isProgressShowing reports on whichever dialog is tracked.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 显示和隐藏进度等待框工具.
 */
@SuppressWarnings("deprecation")
public class ProgressDialogHelper {
	private static ProgressDialog dialog;
	private static Context context;
	private static String message;
	
/**
 * The message comes from a string resource and the title is null, so the dialog gets no title.
 */
public static ProgressDialog showProgress(Context ctx, int messageId, boolean canCancel){
		
		return showProgressWithTitle(ctx, null, ctx.getString(messageId), canCancel);
	}
	
	public static ProgressDialog showProgressWithTitle(Context ctx, String title, String message, boolean canCancel){
		
		// Dismissing first keeps at most one tracked dialog; without it the previous dialog would
		// stay on screen with no reference left to close it.
		dismissProgress();
		ProgressDialogHelper.message = message;
		dialog = createProgressDialog(ctx, title, message, canCancel);
		return dialog;
	}
	
	/**
	 * When no context has been stored yet, nothing is dismissed. In the non-finishing branches the
	 * stored context is kept after dismissal.
	 */
	public static void dismissProgress(){
		// If the stored context is a finishing Activity, the dialog is still dismissed and
		// both references are cleared.
		if(context != null){
			if(context instanceof Activity){
				Activity act = (Activity) context;
				if(act != null && !act.isFinishing()){
					if(dialog != null){
						dialog.dismiss();
						dialog = null;
					}
				}else if(dialog != null){
					dialog.dismiss();
					dialog = null;
					context = null;
				}
			}else{
				if(dialog != null){
					dialog.dismiss();
					dialog = null;
				}
			}
		}
	}

	/**
	 * Overwrites the static context as a side effect, but the dialog it returns goes into a local
	 * variable. A dialog built by calling this directly is therefore not tracked, and
	 * dismissProgress will not close it.
	 */
	public static ProgressDialog createProgressDialog(Context ctx, String title, String message, boolean canCancel){

		context = ctx;
		ProgressDialog dialog = new ProgressDialog(ctx, 2131427328);
		dialog.setCancelable(canCancel);
		if(title != null){
			dialog.setTitle(title);
		}
		if (message != null){
			dialog.setMessage(message);
		}
		// For an Activity that is already finishing the dialog is created and returned but never
		// shown.
		if(context instanceof Activity){
			if (!((Activity) context).isFinishing()) {
				dialog.show();
			}
		}else{
			dialog.show();
		}
		
		return dialog;
	}
	
	/**
	 * Returns false when no dialog is tracked, for example after dismissProgress has cleared it.
	 */
	public static boolean isProgressShowing(){
		if(dialog != null){
			return dialog.isShowing();
		}
		
		return false;
	}
}
