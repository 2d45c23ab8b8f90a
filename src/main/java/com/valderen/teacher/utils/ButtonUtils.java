/*
 * Debounces clicks with one static timestamp shared by all callers: a call within 2000 ms of the
 * last accepted call returns true and is not recorded.
 */
package com.valderen.teacher.utils;

public class ButtonUtils {
    public static long lastClickTime;

    /**
     * 避免快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
