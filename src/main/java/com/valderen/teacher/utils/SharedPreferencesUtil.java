/*
 * Keeps all of the app's key-value data in one private preferences file. put chooses the typed
 * setter from the value's runtime class and writes with apply. getStringValue reads a string back,
 * with "" as the default.
 */
package com.valderen.teacher.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class SharedPreferencesUtil {

    /**
     * Every method opens the file by this name, so a value written by put can be read by
     * getStringValue. Renaming it leaves values already stored unreachable.
     */
    private static final String FILE_NAME = "teacher_share_data";

    /**
     * MODE_PRIVATE limits access to the file to this app.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long under the key; anything else as its
     * toString(), and null as "".
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Strings and every other type end up here; a Double 1.5, for example, is stored as
            // the string "1.5". A key stored through putInt, putBoolean and so on cannot be read
            // by getStringValue, because the framework throws ClassCastException on a type
            // mismatch.
            editor.putString(key, value == null ? "" : value.toString());
        }
        // apply writes to disk in the background but updates the in-memory copy at once, so a read
        // that follows in the same process already sees the value.
        editor.apply();
    }

    /**
     * The String stored under the key, or "" when there is none.
     */
    public static String getStringValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }
}
