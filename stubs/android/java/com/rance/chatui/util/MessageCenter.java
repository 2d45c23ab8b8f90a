/* Stand-in for the chat UI library (com.rance.chatui): turns content shared into the chat screen
   (text in Intent.EXTRA_TEXT) into an outgoing text message posted through EventBus. */
package com.rance.chatui.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rance.chatui.enity.MessageInfo;

import org.greenrobot.eventbus.EventBus;

public final class MessageCenter {
    private MessageCenter() {
    }

    /**
     * If extras hold Intent.EXTRA_TEXT, posts it as a MessageInfo with fileType "text"; otherwise does
     * nothing. type (the intent's MIME type) and activity are accepted but not needed here.
     */
    public static void handleIncoming(Bundle extras, String type, Activity activity) {
        CharSequence text = extras.getCharSequence(Intent.EXTRA_TEXT);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MessageInfo message = new MessageInfo();
        message.setFileType("text");
        message.setContent(text.toString());
        EventBus.getDefault().post(message);
    }
}
