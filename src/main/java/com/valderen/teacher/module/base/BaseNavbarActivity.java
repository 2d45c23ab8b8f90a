/*
 * Wraps every subclass layout in a shared nav bar layout by overriding setContentView, so the
 * subclass's views exist before Butter Knife binds them. initUI then sets up the bar and hands on
 * to initViews.
 */
package com.valderen.teacher.module.base;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.valderen.teacher.R;
import com.valderen.teacher.module.view.NavBarView;

/**
 * A screen under a NavBarView: getLayoutResId() is inflated below the bar, whose back icon calls
 * onBackPressed().
 */
public abstract class BaseNavbarActivity extends BaseActivity {

    private NavBarView mNavBarView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_base_navbar;
    }

    @Override
    public void setContentView(int layoutResID) {
        // BaseActivity.onCreate passes activity_base_navbar here, and the subclass layout is added
        // into base_content at once, before binding.
        super.setContentView(layoutResID);
        ViewGroup content = findViewById(R.id.base_content);
        getLayoutInflater().inflate(getLayoutResId(), content, true);
    }

    @Override
    public void initUI() {
        mNavBarView = findViewById(R.id.nav_bar_view);
        // An empty title from the default initNabBarTitle leaves the bar without a title.
        mNavBarView.setTitle(initNabBarTitle());
        String titleEnd = initNabBarTitleEnd();
        // With an empty end text setTitleEnd is never called.
        if (!TextUtils.isEmpty(titleEnd)) {
            mNavBarView.setTitleEnd(titleEnd);
        }
        // The back icon acts like the system back key.
        mNavBarView.setBackClickListener(v -> onBackPressed());
        initViews();
    }

    public String initNabBarTitle() {
        return "";
    }

    /**
     * Text of the bar's end action; empty leaves the action hidden.
     */
    public String initNabBarTitleEnd() {
        return "";
    }

    public NavBarView getNavBarView() {
        return mNavBarView;
    }

    public abstract int getLayoutResId();

    public abstract void initViews();
}
