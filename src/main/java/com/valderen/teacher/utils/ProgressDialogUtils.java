/*
 * A static instance is tied to one Context; getInstance hands it back while the same Context asks,
 * and otherwise dismisses its dialog and makes a new one. showCancelDialog creates the dialog
 * lazily and shows it unless it is already visible, and dismissDialog hides it only if shown, so
 * repeated calls are harmless.
 */
package com.valderen.teacher.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One cancellable "loading" dialog at a time, shown over the screen that asked for it.
 */
public class ProgressDialogUtils {

    private static ProgressDialogUtils sInstance;

    private final Context mContext;
    private ProgressDialog mDialog;

    private ProgressDialogUtils(Context context) {
        mContext = context;
    }

    /**
     * A new screen gets a new instance, so the dialog never shows over a screen that has gone.
     */
    public static synchronized ProgressDialogUtils getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context) {
            if (sInstance != null) {
                sInstance.dismissDialog();
            }
            sInstance = new ProgressDialogUtils(context);
        }
        return sInstance;
    }

    public void showCancelDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage("加载中...");
            // Back can cancel the dialog, but a touch outside it cannot.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
