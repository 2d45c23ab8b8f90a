/*
 * Keeps a list of open activities in creation order, filled and emptied by BaseActivity. HttpUtils
 * reads the last one to open the login screen, and the finish helpers close every activity except
 * those of one class.
 */
package com.valderen.teacher.module;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities; BaseActivity adds each one on create and removes it on destroy.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    /**
     * Ordered by creation: the last entry is the current activity.
     */
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The activity created last that is still open, or null.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Compares exact classes, so a subclass never matches; when several match, the oldest one is
     * returned.
     */
    public Activity findActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public void finishAllActivityExceptActivity(Class<?> cls) {
        // Loops over a copy, because finishing leads to removeActivity, and changing the live list
        // during the loop would throw.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
            }
        }
    }

    /**
     * Keeps every MainActivity instance open and finishes all the rest.
     */
    public void finishAllActivityExceptMain() {
        finishAllActivityExceptActivity(MainActivity.class);
    }
}
