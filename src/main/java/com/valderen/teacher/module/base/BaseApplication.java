/*
 * Stores the running Application in a static field for global access and registers it with
 * NanoInject when the process starts.
 */
package com.valderen.teacher.module.base;

import android.app.Application;

import com.valderen.teacher.utils.NanoInject;

/**
 * Keeps the running Application and registers it with NanoInject, which the toasts read.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the NanoInject registration; anything that reads getInstance() before this
        // line gets null.
        sInstance = this;
        NanoInject.instance().register(Application.class, this);
    }
}
