/*
 * Looks up the platform's status_bar_height dimension by name in the android package.
 * getIdentifier returns 0 when no such resource exists, and that 0 is passed through as the
 * height.
 */
package com.valderen.teacher.utils.statustoolbar;

import android.content.Context;

/**
 * Status bar sizes.
 */
public class EyesLollipop {

    /**
     * The system status bar's height in pixels, 0 where the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
