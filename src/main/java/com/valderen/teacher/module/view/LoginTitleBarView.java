/*
 * Title bar that inflates its layout, shows a title taken from an XML attribute and forwards
 * clicks on the back icon to a listener that can be set later.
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

public class LoginTitleBarView extends RelativeLayout {

    private ImageView mIvLoginTitleBack;
    private TextView mTvLoginTitle;
    private OnClickListener mClickListener;

    public LoginTitleBarView(Context context) {
        super(context);
        setupViews(context, null);
    }

    public LoginTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs);
    }

    public LoginTitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs);
    }

    private void setupViews(Context context, AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_login_title_bar_view, this);
        // Index 0 is the title's position in R.styleable.LoginTitleBarView, and null attrs leave
        // the title null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LoginTitleBarView);
        String title = ta.getString(0);
        ta.recycle();

        mIvLoginTitleBack = (ImageView) findViewById(R.id.iv_login_title_back);
        mTvLoginTitle = (TextView) findViewById(R.id.tv_login_title);
        // The label is made visible only when a title is supplied; otherwise its text and
        // visibility stay as the layout defines them.
        if (!TextUtils.isEmpty(title)) {
            mTvLoginTitle.setText(title);
            mTvLoginTitle.setVisibility(VISIBLE);
        }

        // The field is read at click time, so setBackClickListener can be called after
        // construction. With no listener the click does nothing, and a set listener receives the
        // back ImageView as its view.
        mIvLoginTitleBack.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onClick(v);
            }
        });
    }

    public void setBackClickListener(OnClickListener listener) {
        this.mClickListener = listener;
    }
}
