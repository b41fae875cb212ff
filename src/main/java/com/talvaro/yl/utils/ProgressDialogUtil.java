package com.talvaro.yl.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog shown while a request runs; a new message replaces the dialog shown.
 */
public class ProgressDialogUtil {
    private static ProgressDialog progressDialog;

    public static void ShowMessageDialog(String message, Context context) {
        DisMisMessage();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void DisMisMessage() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException | IllegalStateException e) {
                // The dialog's activity has already left the window manager.
            }
            progressDialog = null;
        }
    }

    /** A whole number of digits, e.g. "15", as Integer.valueOf reads it. */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }
}
