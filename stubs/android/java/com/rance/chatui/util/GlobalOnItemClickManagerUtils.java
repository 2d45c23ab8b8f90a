/* Stand-in for the chat UI library (com.rance.chatui): one shared helper that remembers the chat's
   edit text, so a tap in the emotion panel can insert its emoji there. */
package com.rance.chatui.util;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

public class GlobalOnItemClickManagerUtils {
    private static GlobalOnItemClickManagerUtils instance;
    private EditText editText;

    private GlobalOnItemClickManagerUtils() {
    }

    /** The one shared instance; the context is not kept. */
    public static synchronized GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    /** Makes editText the target of {@link #insertText}. */
    public void attachToEditText(EditText editText) {
        this.editText = editText;
    }

    /** Forgets the edit text (the screen is going away). */
    public void detach() {
        editText = null;
    }

    /** Replaces the edit text's selection (or inserts at its cursor) with text; no-op when detached. */
    public void insertText(CharSequence text) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        int a = Math.max(editText.getSelectionStart(), 0);
        int b = Math.max(editText.getSelectionEnd(), 0);
        editable.replace(Math.min(a, b), Math.max(a, b), text);
    }
}
