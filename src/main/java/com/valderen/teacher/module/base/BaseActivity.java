/*
 * Runs the shared setup for every screen in a fixed order in onCreate: it registers with
 * AppManager, sets the view, binds fields and then calls the two hooks. onDestroy undoes the
 * registration and the binding.
 */
package com.valderen.teacher.module.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valderen.teacher.module.AppManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the content view, binds the Butter Knife fields, then calls initUI() and
 * getInitialRequest().
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered before any view work, so AppManager can return the activity as current even
        // while initUI runs.
        AppManager.getInstance().addActivity(this);
        setContentView(getContentViewId());
        // Binding follows setContentView and precedes initUI, so the bound fields exist when
        // initUI uses them.
        mUnbinder = ButterKnife.bind(this);
        initUI();
        // Runs even when initUI has called finish(), so an override should not expect a screen
        // that stays open.
        getInitialRequest();
    }

    public abstract int getContentViewId();

    public abstract void initUI();

    /**
     * The screen's first request, made once its views are ready.
     */
    public void getInitialRequest() {
    }

    @Override
    protected void onDestroy() {
        // Removed first, so AppManager stops returning an activity that is being destroyed.
        AppManager.getInstance().removeActivity(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
