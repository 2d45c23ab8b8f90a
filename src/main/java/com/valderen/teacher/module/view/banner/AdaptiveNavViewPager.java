/*
 * A ViewPager whose swiping can be switched off, and whose one-argument setCurrentItem always
 * jumps without animation. BannerView turns sliding off when it holds fewer than two banners.
 */
package com.valderen.teacher.module.view.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AdaptiveNavViewPager extends ViewPager {
    private boolean isSlidingEnable = true;

    public AdaptiveNavViewPager(Context context) {
        super(context);
    }

    public AdaptiveNavViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While sliding is disabled, this and onInterceptTouchEvent both return false without
        // calling the superclass, so the pager neither consumes nor intercepts swipes.
        return isSlidingEnable && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isSlidingEnable && super.onInterceptTouchEvent(event);
    }

    public void setSlidingEnable(boolean b) {
        isSlidingEnable = b;
    }

    /**
     * Sets the current item without smooth scrolling.
     *
     * @param item Item index to select
     */
    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is forced to jump; callers of setCurrentItem(item, true)
        // still get smooth scrolling.
        super.setCurrentItem(item, false);
    }
}
