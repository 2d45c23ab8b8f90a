/* Stand-in for the picker library (com.bigkoo.pickerview): a year/month/day picker on the caller's
   layout (NumberPickers @id/year, @id/month, @id/day) limited to a date range; the months and days on
   offer follow the chosen year and month. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView {
    private final PickerHost host;
    private final OnTimeSelectListener listener;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final Calendar start;
    private final Calendar end;
    private final boolean cyclic;

    /**
     * Made by TimePickerBuilder.build(). type[0..2] say whether year, month and day are shown; date
     * is the initial selection (now if null), clamped to start..end (1900-01-01..2100-12-31 if null).
     */
    public TimePickerView(Context context, int layoutRes, CustomListener customListener,
                          OnTimeSelectListener listener, boolean[] type, Calendar date,
                          Calendar start, Calendar end, int textSizeSp, boolean cyclic,
                          boolean outsideCancelable) {
        this.host = new PickerHost(context, layoutRes, customListener, outsideCancelable);
        this.listener = listener;
        this.start = start != null ? start : new GregorianCalendar(1900, Calendar.JANUARY, 1);
        this.end = end != null ? end : new GregorianCalendar(2100, Calendar.DECEMBER, 31);
        this.cyclic = cyclic;
        yearPicker = host.picker(R.id.year);
        monthPicker = host.picker(R.id.month);
        dayPicker = host.picker(R.id.day);
        if (yearPicker == null || monthPicker == null || dayPicker == null) {
            throw new IllegalStateException("the picker layout needs NumberPickers @id/year, @id/month, @id/day");
        }
        NumberPicker[] columns = {yearPicker, monthPicker, dayPicker};
        for (int i = 0; i < columns.length; i++) {
            PickerHost.style(columns[i], textSizeSp);
            // Only type[0..2] are read. The library's six-entry type array also switches hour,
            // minute and second columns, which this stub does not have.
            boolean shown = type == null || i >= type.length || type[i];
            columns[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }

        Calendar selected = date != null ? date : Calendar.getInstance();
        if (selected.before(this.start)) {
            selected = this.start;
        } else if (selected.after(this.end)) {
            selected = this.end;
        }
        // maximum before minimum: a fresh NumberPicker's range is 0..0
        yearPicker.setMaxValue(this.end.get(Calendar.YEAR));
        yearPicker.setMinValue(this.start.get(Calendar.YEAR));
        yearPicker.setValue(selected.get(Calendar.YEAR));
        // The year column never wraps here, even when cyclic is true. The library's setCyclic also
        // makes its year wheel cyclic.
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMaxValue(12);
        monthPicker.setMinValue(1);
        monthPicker.setValue(selected.get(Calendar.MONTH) + 1);
        dayPicker.setMaxValue(31);
        dayPicker.setMinValue(1);
        dayPicker.setValue(selected.get(Calendar.DAY_OF_MONTH));
        updateRanges();

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
            }
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
    }

    /** Limits the months to the chosen year and the days to the chosen month, inside start..end. */
    private void updateRanges() {
        int year = yearPicker.getValue();
        boolean firstYear = year == start.get(Calendar.YEAR);
        boolean lastYear = year == end.get(Calendar.YEAR);
        PickerHost.setRange(monthPicker,
                firstYear ? start.get(Calendar.MONTH) + 1 : 1,
                lastYear ? end.get(Calendar.MONTH) + 1 : 12, cyclic);

        int month = monthPicker.getValue();
        int days = new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean firstMonth = firstYear && month == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == end.get(Calendar.MONTH) + 1;
        PickerHost.setRange(dayPicker,
                firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                lastMonth ? Math.min(end.get(Calendar.DAY_OF_MONTH), days) : days, cyclic);
    }

    public void show() {
        host.show();
    }

    public void dismiss() {
        host.dismiss();
    }

    public boolean isShowing() {
        return host.isShowing();
    }

    /** Calls the listener with the selected day at 00:00 local time. */
    public void returnData() {
        updateRanges(); // in case the columns were set directly, without a value-change callback
        Calendar picked = new GregorianCalendar(yearPicker.getValue(), monthPicker.getValue() - 1,
                dayPicker.getValue());
        if (listener != null) {
            listener.onTimeSelect(picked.getTime(), host.view);
        }
    }
}
