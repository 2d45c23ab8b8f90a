/*
 * Converts between server timestamps (unix seconds held in strings), formatted date strings and
 * weekday names. Formatting and parsing always use Locale.CHINA, so EEEE yields Chinese weekday
 * names. Each call builds a fresh SimpleDateFormat, so the helpers share no formatter state. The
 * public pattern fields are the formats callers pass in.
 */
package com.valderen.teacher.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats and conversions. Server times are unix seconds as strings.
 */
public class TimeUtil {

    public static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static String dateFormat = "yyyy-MM-dd HH:mm";
    public static String dateFormatYMD = "yyyy-MM-dd";
    public static String dateFormatHM = "HH:mm";
    public static String dateFormatMDEHM = "MM月dd日 EEEE HH:mm";

    /**
     * Indexed by the weekday code minus one, so Monday comes first and Sunday last.
     */
    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Formats unix seconds given as a string; "" when the string is empty or not a number.
     */
    public static String formatData(String format, String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            // Converts seconds to milliseconds, so "120" becomes 120000L. Surrounding spaces are
            // trimmed, but a decimal such as "1.5" fails to parse and the method returns "".
            long millis = Long.parseLong(seconds.trim()) * 1000L;
            // SimpleDateFormat formats in the device's default time zone, so the same seconds can
            // show a different clock time on devices set to different zones.
            return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Milliseconds of a date written in the format; 0 when it does not parse.
     */
    public static long dateTimeStamp(String date, String format) {
        try {
            // Parsing also uses the default time zone, so this is the inverse of formatData apart
            // from the factor of 1000 and the seconds-versus-milliseconds unit.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getCurrentDay(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * The name of a weekday code, Monday = "1" to Sunday = "7"; "" for any other code.
     */
    public static String getWeekNumber(String code) {
        try {
            int day = Integer.parseInt(code.trim());
            // The range check comes before the array index. "7" maps to index 6, while "0" or "8"
            // return "" instead of throwing.
            return day >= 1 && day <= 7 ? WEEK_NAMES[day - 1] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
