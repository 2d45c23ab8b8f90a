/* Stand-in for the picker library (com.bigkoo.pickerview): a two-column option picker on the caller's
   layout (NumberPickers @id/options1 and @id/options2); the second column lists the entries linked to
   the first column's selection. */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerHost host;
    private final OnOptionsSelectListener listener;
    private final NumberPicker column1;
    private final NumberPicker column2;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;

    /** Made by OptionsPickerBuilder.build(); inflates layoutRes and hands it to customListener. */
    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener listener, int textSizeSp) {
        // Tapping outside the picker always dismisses it here. The library's builder can turn this
        // off with setOutSideCancelable.
        this.host = new PickerHost(context, layoutRes, customListener, true);
        this.listener = listener;
        column1 = host.picker(R.id.options1);
        column2 = host.picker(R.id.options2);
        if (column1 == null) {
            throw new IllegalStateException("the picker layout needs a NumberPicker @id/options1");
        }
        PickerHost.style(column1, textSizeSp);
        PickerHost.style(column2, textSizeSp);
        column1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond(column2 != null ? column2.getValue() : 0);
            }
        });
    }

    /** options2Items.get(i) is the second column while entry i of the first column is selected. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        // Only two linked columns exist here. The library's setPicker overload with a third list,
        // and its third column, have no counterpart in this stub.
        items1 = options1Items != null ? options1Items : Collections.<T>emptyList();
        items2 = options2Items;
        PickerHost.fill(column1, labels(items1), 0);
        if (column2 != null) {
            column2.setVisibility(items2 != null ? View.VISIBLE : View.GONE);
        }
        fillSecond(0);
    }

    private void fillSecond(int selected) {
        if (column2 == null || items2 == null) {
            return;
        }
        int i = column1.getValue();
        List<T> items = i < items2.size() ? items2.get(i) : Collections.<T>emptyList();
        PickerHost.fill(column2, labels(items), selected);
    }

    private String[] labels(List<T> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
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

    /** Calls the listener with the selected indices (options3 is 0). */
    public void returnData() {
        fillSecond(column2 != null ? column2.getValue() : 0); // in case column 1 was set directly
        int second = column2 != null && items2 != null ? column2.getValue() : 0;
        if (listener != null) {
            listener.onOptionsSelect(column1.getValue(), second, 0, host.view);
        }
    }
}
