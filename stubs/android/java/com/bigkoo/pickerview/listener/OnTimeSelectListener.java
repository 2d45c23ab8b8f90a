/* Stand-in for the picker library (com.bigkoo.pickerview): receives the date picker's choice. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** date is the picked day at 00:00 local time; v is the picker's view. */
    void onTimeSelect(Date date, View v);
}
