/*
 * Shows at most one toast at a time. It cancels the previous toast before creating the next one
 * with the Application taken from NanoInject. The static field is shared by every caller and is
 * not synchronized. Toast.makeText must run on a thread with a Looper.
 */
package com.valderen.teacher.common.http.responsehandler;

import android.app.Application;
import android.widget.Toast;

import com.valderen.teacher.utils.NanoInject;

class ToastUtils {
    private static Toast sToast;

    private static void showInternal(CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        Application application = NanoInject.instance().get(Application.class);
        if (application == null) {
            // Failing fast here makes a missing injection obvious at the first error toast.
            throw new RuntimeException("Application.class not injected");
        }

        sToast = Toast.makeText(application, text, duration);
        sToast.show();
    }

    public static void show(CharSequence text) {
        showInternal(text, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence text, int duration) {
        showInternal(text, duration);
    }
}
