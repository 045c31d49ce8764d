/*
 * Builds dialogs with fixed theme resource ids. The alert builder applies its theme only on API 15
 * and later and uses the default constructor below that.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

public class DialogFactory {
	public static AlertDialog.Builder newAlertBuilder(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            return new AlertDialog.Builder(context, 2131427328);
        }
        return new AlertDialog.Builder(context);
	}

	public static Dialog newDialog(Context context) {
        return new Dialog(context, 2131427329);
	}
}
