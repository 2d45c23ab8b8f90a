/*
 * Shows toasts through one shared Toast, cancelling the previous toast before showing a new one so
 * messages replace each other instead of queueing. The context is the Application obtained from
 * NanoInject.
 */
package com.valderen.teacher.utils;

import android.app.Application;
import android.widget.Toast;

/**
 * toast utils
 */

public class ToastUtils {

    private static Toast sToast;

    private static void showInternal(CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }

        // The earlier toast is already cancelled when this lookup fails, so a missing Application
        // leaves no toast showing.
        Application context = NanoInject.instance().get(Application.class);
        if (context == null) {
            throw new RuntimeException("Application.class not injected");
        }

        sToast = Toast.makeText(context, text, duration);
        sToast.show();
    }

    public static void show(CharSequence text) {
        showInternal(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        showInternal(text, duration);
    }
}
