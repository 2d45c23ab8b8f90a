/*
 * Null or empty input returns false before the regex runs; e.g. "13800000000" passes and
 * "12800000000" fails.
 */
package com.valderen.teacher.utils;

import android.text.TextUtils;

/**
 * Phone number checks.
 */
public class MobileUtils {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }
}
