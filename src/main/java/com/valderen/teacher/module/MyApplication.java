/*
 * Gives code without a Context the running Application, which is null until
 * BaseApplication.onCreate has run.
 */
package com.valderen.teacher.module;

import android.content.Context;

import com.valderen.teacher.module.base.BaseApplication;

/**
 * The app's Application (see the manifest).
 */
public class MyApplication extends BaseApplication {

    public static Context getContext() {
        return getInstance();
    }
}
