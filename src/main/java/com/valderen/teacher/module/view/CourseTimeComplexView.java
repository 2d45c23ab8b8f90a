/*
 * Compound row that inflates its own layout, then fills a hint label and a text label and shows or
 * hides a divider and a right arrow based on XML attributes. All of this happens during
 * construction; afterwards only the text label changes, through getText and setText.
 */
package com.valderen.teacher.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valderen.teacher.R;

public class CourseTimeComplexView extends RelativeLayout {

    View lineView;
    ImageView ivRightArrow;
    TextView tvHint;
    TextView tvText;

    public CourseTimeComplexView(Context context) {
        super(context);
        setupViews(context, null);
    }

    public CourseTimeComplexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public CourseTimeComplexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_course_time_complex_view, this);
        // The indices below are positions in the R.styleable.CourseTimeComplexView array, so
        // adding or reordering attributes there changes what each index reads. With null attrs, as
        // from the one-argument constructor, both strings are null and both booleans take their
        // false defaults, which hides the line and the arrow.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CourseTimeComplexView);
        String hint = ta.getString(2);
        String text = ta.getString(1);
        boolean isShowLine = ta.getBoolean(0, false);
        boolean showRightArrow = ta.getBoolean(3, false);
        // The TypedArray must not be read after recycle, which is why every attribute is copied
        // into a local first.
        ta.recycle();

        // These lookups depend on the inflate call above having already added the layout's
        // children to this view.
        tvHint = (TextView) findViewById(R.id.tv_hint);
        tvText = (TextView) findViewById(R.id.tv_text);
        lineView = findViewById(R.id.line_view);
        ivRightArrow = (ImageView) findViewById(R.id.iv_right_arrow);
        if (!TextUtils.isEmpty(hint)) {
            tvHint.setText(hint);
        }
        if (!TextUtils.isEmpty(text)) {
            tvText.setText(text);
        }

        if (isShowLine) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }
        if (showRightArrow) {
            ivRightArrow.setVisibility(VISIBLE);
        } else {
            ivRightArrow.setVisibility(GONE);
        }
    }

    public String getText() {
        // Returns an empty string instead of null when the label was not found.
        if (tvText != null) {
            return tvText.getText().toString();
        } else {
            return "";
        }
    }

    public void setText(String text) {
        if (tvText != null) {
            tvText.setText(text);
        }
    }
}
