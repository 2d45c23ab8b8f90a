/*
 * Static helpers for an Android app: one assembles a fixed 32-character string by picking entries
 * from two character tables, one groups a string's characters into blocks of four separated by
 * spaces, and one reads the installed package's version name through the PackageManager. The only
 * shared state is the two public tables, which the string builder reads by position, so editing or
 * reordering those arrays changes its result.
 */
package com.valderen.teacher.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * app utils
 */
public class AppUtils {

    /**
     * Position matters here: geAppMd5Sign selects entries by index, and since the array is public
     * and mutable any write to it changes that method's output.
     */
    public static char[] digits = {'5', '3', '1', '2', '4', '9', '6', '7', '8', '0'};
    public static char[] letters = {'a', 'b', 'c', 'd', 'e', 'f', 'd', 'j', 'h', 'i', 'j', 'k', 'l', 'm', 'n'
            , 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    /**
     * Concatenates 32 characters chosen by index from the digits and letters tables, so the result
     * stays the same between calls only while neither array is modified.
     */
    public static String geAppMd5Sign() {
        return new StringBuffer().append(digits[4])
                .append(digits[5])
                .append(digits[8])
                .append(letters[1])
                .append(digits[5])
                .append(digits[9])
                .append(digits[9])
                .append(letters[2])
                .append(letters[3])
                .append(digits[2])
                .append(letters[3])
                .append(letters[4])
                .append(digits[5])
                .append(digits[7])
                .append(digits[6])
                .append(letters[2])
                .append(letters[2])
                .append(letters[3])
                .append(digits[6])
                .append(digits[6])
                .append(letters[3])
                .append(digits[6])
                .append(digits[0])
                .append(letters[3])
                .append(digits[8])
                .append(letters[4])
                .append(digits[6])
                .append(letters[2])
                .append(digits[2])
                .append(digits[0])
                .append(digits[4])
                .append(digits[1]).toString();
    }

    /**
     * 以4个字符为单位 添加空格
     */
    public static String addSpeaceByCredit(String str) {
        // Null or empty input yields "" instead of throwing.
        if(TextUtils.isEmpty(str)){
            return "";
        }
        // Existing spaces are stripped first so already-spaced text is regrouped rather than
        // gaining extra spaces; input made only of spaces becomes empty and returns "".
        String string = str.replaceAll(" ", "");
        if(TextUtils.isEmpty(string)){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= string.length(); i++) {
            // A space follows every fourth character except the final one, so there is never a
            // trailing space: "123456789" becomes "1234 5678 9" and "12345678" becomes "1234
            // 5678".
            if (i % 4 == 0 && i != string.length()) {
                sb.append(string.charAt(i - 1) + " ");
            } else {
                sb.append(string.charAt(i - 1));
            }
        }
        return sb.toString();
    }

    /**
     * 获取本软件的版本号。
     */
    public static String getLocalVersionName(Context ctx) {
        // Callers get this empty default when the lookup throws NameNotFoundException; otherwise
        // the result is whatever versionName holds.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            LogUtil.LogD("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }


}
