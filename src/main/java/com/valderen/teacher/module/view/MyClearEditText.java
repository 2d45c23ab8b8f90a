/*
 * Every constructor runs init(), which loads and sizes the clear icon and hooks focus and text
 * changes to updateClearIcon(). onTouchEvent then clears the text when a finger lifts over the
 * right padding while that icon sits in the right drawable slot.
 */
package com.valderen.teacher.module.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.valderen.teacher.R;

/**
 * An edit text with a clear icon at its end, shown while it has focus and text; tapping the icon
 * empties the field.
 */
public class MyClearEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public MyClearEditText(Context context) {
        super(context);
        init();
    }

    public MyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_clear);
        // The icon is a square as tall as the text size in pixels, e.g. 42 px text gives a 42 by
        // 42 icon; setCompoundDrawables needs these bounds set.
        int size = (int) getTextSize();
        mClearDrawable.setBounds(0, 0, size, size);
        // This replaces any focus listener set earlier, and one set later by a caller replaces
        // this one, after which the icon would stop following focus.
        setOnFocusChangeListener((v, hasFocus) -> updateClearIcon());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = hasFocus() && length() > 0;
        // Index 2 is the right slot; the other three are passed back unchanged, so icons set
        // elsewhere stay.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
