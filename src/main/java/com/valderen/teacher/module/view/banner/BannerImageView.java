/*
 * An image view that keeps a fixed 659:288 aspect ratio, taking its height from the measured
 * width.
 */
package com.valderen.teacher.module.view.banner;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class BannerImageView extends AppCompatImageView {

    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height ignores heightMeasureSpec. Integer division truncates: a 1080 px width gives
        // 1080*288/659 = 471 px.
        int height = width * 288/659;
        setMeasuredDimension(width, height);
    }
}
