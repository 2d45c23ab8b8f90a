/*
 * Keeps ASCII letters and digits only, e.g. "ab-12 c" becomes "ab12c"; a null input throws.
 */
package com.valderen.teacher.utils;

/**
 * Input filters for edit texts.
 */
public class EditTextUtils {

    /**
     * Keeps only the characters a password may hold: letters and digits.
     */
    public static String stringFilterPess(String str) {
        return str.replaceAll("[^a-zA-Z0-9]", "");
    }
}
