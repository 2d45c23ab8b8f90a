/* Stand-in for the picker library (com.bigkoo.pickerview): what both pickers share. It inflates the
   caller's picker layout, shows it at the bottom of the activity's content over a dimmed background,
   removes it again, and fills the layout's NumberPickers. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;

final class PickerHost {
    final View view;
    private final Context context;
    private final FrameLayout overlay;
    private final boolean outsideCancelable;

    PickerHost(Context context, int layoutRes, CustomListener customListener, boolean outsideCancelable) {
        // The library falls back to a built-in layout of its own when no layout resource is set,
        // but this stub has none and throws instead.
        if (layoutRes == 0) {
            throw new IllegalStateException("call setLayoutRes: this picker has no layout of its own");
        }
        this.context = context;
        this.outsideCancelable = outsideCancelable;
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x66000000);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PickerHost.this.outsideCancelable) {
                    dismiss();
                }
            }
        });
        view = LayoutInflater.from(context).inflate(layoutRes, overlay, false);
        view.setClickable(true); // taps on the picker itself do not reach the background
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.gravity = Gravity.BOTTOM;
        overlay.addView(view, lp);
        if (customListener != null) {
            customListener.customLayout(view);
        }
    }

    /** The NumberPicker with this id in the layout, or null. */
    NumberPicker picker(int id) {
        return (NumberPicker) view.findViewById(id);
    }

    void show() {
        if (isShowing()) {
            return;
        }
        ViewGroup content = (ViewGroup) activity().findViewById(android.R.id.content);
        // The overlay appears at once, without the library's slide-in animation from the bottom.
        // dismiss below likewise removes it with no exit animation.
        content.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void dismiss() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
    }

    boolean isShowing() {
        return overlay.getParent() != null;
    }

    private Activity activity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalStateException("a picker needs an Activity context to show in");
    }

    /** Common set-up of a column: no typing into it, text size in sp (0 keeps the default). */
    static void style(NumberPicker picker, int textSizeSp) {
        if (picker == null) {
            return;
        }
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker.setTextSize exists only from API 29, so on older devices the requested size
        // is ignored here. The library applies its content text size on every version.
        if (textSizeSp > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                    picker.getResources().getDisplayMetrics()));
        }
    }

    /** Shows labels in picker (indices 0..n-1) with index selected (clamped), not wrapping. */
    static void fill(NumberPicker picker, String[] labels, int selected) {
        if (labels.length == 0) {
            labels = new String[] {""};
        }
        picker.setDisplayedValues(null); // the old labels may be fewer than the new range
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        picker.setWrapSelectorWheel(false);
    }

    /** Narrows picker to min..max, keeping its value inside. */
    static void setRange(NumberPicker picker, int min, int max, boolean wrap) {
        int value = Math.max(min, Math.min(max, picker.getValue()));
        picker.setMinValue(Math.min(min, picker.getMinValue())); // widen first so min never passes max
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(value);
        picker.setWrapSelectorWheel(wrap);
    }
}
