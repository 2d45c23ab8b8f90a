/*
 * Changes a window's alpha by reading its layout params, setting alpha and passing them back
 * through setAttributes, which is the call that applies them.
 */
package com.valderen.teacher.utils;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers.
 */
public class WindowUtils {

    /**
     * Dims the window behind a popup: 1.0 is fully opaque, lower values let it fade.
     */
    public static void setWindowBackground(Window window, float alpha) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }
}
