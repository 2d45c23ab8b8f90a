/* Stand-in for the chat UI library (com.rance.chatui): the chat's send button, a plain Button usable
   from XML layouts (it takes no custom attributes here). */
package com.rance.chatui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class StateButton extends Button {
    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
