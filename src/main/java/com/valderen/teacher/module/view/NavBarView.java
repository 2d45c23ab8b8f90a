/*
 * Navigation bar with a back icon, a title and an optional end label. Setup reads the title, the
 * end text and the end visibility from XML attributes. Both clickable parts forward to listeners
 * that are read at click time, so those listeners can be set after construction. The view fields
 * are public and are also returned by getTitleView and getTitleEndView.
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

public class NavBarView extends RelativeLayout {

    /**
     * These hold the attribute values read during setup; later setTitle and setTitleEnd calls
     * change the labels but not these fields.
     */
    private String title;
    private String titleEnd;
    public ImageView ivNavBarBack;
    public TextView tvNavBarTitle;
    public TextView tvNavBarEnd;
    private OnClickListener mBackClickListener;
    private OnClickListener mTitleEndClickListener;

    public NavBarView(Context context) {
        super(context);
        setupViews(context, null);
    }

    public NavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public NavBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_title_bar_view, this);
        // The indices are positions in R.styleable.NavBarView: 2 is the title, 0 the end text and
        // 1 the end flag. With null attrs, both strings are null and the flag is false.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NavBarView);
        title = ta.getString(2);
        titleEnd = ta.getString(0);
        boolean showEnd = ta.getBoolean(1, false);
        ta.recycle();
        ivNavBarBack = (ImageView) findViewById(R.id.iv_nav_bar_back);
        tvNavBarTitle = (TextView) findViewById(R.id.tv_nav_bar_title);
        tvNavBarEnd = (TextView) findViewById(R.id.tv_nav_bar_end);
        if (!TextUtils.isEmpty(title)) {
            tvNavBarTitle.setText(title);
        }
        if (!TextUtils.isEmpty(titleEnd)) {
            tvNavBarEnd.setText(titleEnd);
        }
        // Visibility follows only the flag, so end text given in XML stays hidden unless the flag
        // is also true.
        if (showEnd) {
            tvNavBarEnd.setVisibility(VISIBLE);
        } else {
            tvNavBarEnd.setVisibility(GONE);
        }
        // With no listener set, a tap on the back icon does nothing.
        ivNavBarBack.setOnClickListener(v -> {
            if (mBackClickListener != null) {
                mBackClickListener.onClick(v);
            }
        });
        tvNavBarEnd.setOnClickListener(v -> {
            if (mTitleEndClickListener != null) {
                mTitleEndClickListener.onClick(v);
            }
        });
    }

    public void setBackClickListener(OnClickListener l) {
        this.mBackClickListener = l;
    }

    public void setTitleEndClickListener(OnClickListener l) {
        this.mTitleEndClickListener = l;
    }

    public void setTitle(String text) {
        if (tvNavBarTitle != null) {
            tvNavBarTitle.setText(text);
        }
    }

    public void setTitleEnd(String text) {
        if (tvNavBarEnd != null) {
            tvNavBarEnd.setText(text);
            // Setting end text always shows the label, overriding a false flag from XML.
            setTitleEndVisibility(VISIBLE);
        }
    }

    public void setTitleEndVisibility(int visibility) {
        if (tvNavBarEnd != null) {
            tvNavBarEnd.setVisibility(visibility);
        }
    }

    public TextView getTitleView() {
        return tvNavBarTitle;
    }

    public TextView getTitleEndView() {
        return tvNavBarEnd;
    }
}
