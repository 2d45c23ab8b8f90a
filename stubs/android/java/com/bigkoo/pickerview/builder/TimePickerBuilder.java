/* Stand-in for the picker library (com.bigkoo.pickerview): collects the settings of a date picker and
   builds it (see view.TimePickerView). */
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private boolean[] type;
    private Calendar date;
    private Calendar start;
    private Calendar end;
    private int textSizeSp;
    private boolean cyclic;
    private boolean outsideCancelable = true;

    /** context must be (or wrap) the Activity the picker shows in. */
    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The picker's layout (required); customListener gets the inflated view. */
    public TimePickerBuilder setLayoutRes(int res, CustomListener customListener) {
        this.layoutRes = res;
        this.customListener = customListener;
        return this;
    }

    /** Which of year, month, day (indices 0..2) are shown; later entries (time of day) are ignored. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** Initial selection (the last call wins). */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        return this;
    }

    /** Text size of the columns in sp (applied where NumberPicker supports it, API 29+). */
    public TimePickerBuilder setContentTextSize(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        return this;
    }

    /** Whether the month and day columns wrap around. */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    /** First and last day that can be picked. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.start = (Calendar) startDate.clone();
        this.end = (Calendar) endDate.clone();
        return this;
    }

    /** Accepted and ignored: the picker always shows at the bottom of the activity's content. */
    public TimePickerBuilder isDialog(boolean isDialog) {
        return this;
    }

    /** Whether a tap on the dimmed background closes the picker (default true). */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outsideCancelable = cancelable;
        return this;
    }

    /** Accepted and ignored: NumberPicker has no public divider colour setting. */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, layoutRes, customListener, listener, type, date, start, end,
                textSizeSp, cyclic, outsideCancelable);
    }
}
