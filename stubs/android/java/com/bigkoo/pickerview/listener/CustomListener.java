/* Stand-in for the picker library (com.bigkoo.pickerview): lets the caller set up its own picker
   layout (title, confirm button) right after the picker inflated it. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** v is the inflated custom layout. */
    void customLayout(View v);
}
