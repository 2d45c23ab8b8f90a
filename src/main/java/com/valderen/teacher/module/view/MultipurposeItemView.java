/*
 * List item that inflates its layout, sets a left label from XML attributes and shows or hides a
 * right arrow. Nothing about it can be changed after construction.
 */
package com.valderen.teacher.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valderen.teacher.R;

public class MultipurposeItemView extends RelativeLayout {

    private TextView mTextLeft;
    private ImageView mIvRight;

    public MultipurposeItemView(Context context) {
        super(context);
        setupViews(context, null);
    }

    public MultipurposeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public MultipurposeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_multipurpose_view, this);
        // Index 1 reads the label and index 0 reads the arrow flag; both are positions in
        // R.styleable.MultipurposeItemView.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultipurposeItemView);
        String textLeft = ta.getString(1);
        // Defaults to true, so the arrow shows unless the attribute is set to false, including
        // with the one-argument constructor, where attrs is null.
        boolean isShowRightArrow = ta.getBoolean(0, true);
        ta.recycle();

        mTextLeft = (TextView) findViewById(R.id.tv_left);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        // An empty or absent label leaves the TextView's text and visibility as the layout defines
        // them.
        if (!TextUtils.isEmpty(textLeft)) {
            mTextLeft.setText(textLeft);
            mTextLeft.setVisibility(VISIBLE);
        }
        if (isShowRightArrow) {
            mIvRight.setVisibility(VISIBLE);
        }
        else {
            mIvRight.setVisibility(GONE);
        }
    }
}
