/* Stand-in for the picker library (com.bigkoo.pickerview): receives the option picker's choice. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** Selected index in each column (options3 is always 0: two columns here); v is the picker's view. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
