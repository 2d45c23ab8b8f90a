/*
 * Holds a week label and a type string; getWeekStart turns the presence of a type string into a
 * flag.
 */
package com.valderen.teacher.module.mine.model;

import android.text.TextUtils;

public class RepeatWeek {

    private String weekName;
    private String weekType;

    public RepeatWeek(String weekName, String weekType) {
        this.weekName = weekName;
        this.weekType = weekType;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public String getWeekType() {
        return weekType;
    }

    public void setWeekType(String weekType) {
        this.weekType = weekType;
    }

    /**
     * True only when weekType is neither null nor empty. For example, null or "" gives false, and
     * any non-empty value such as a single character gives true.
     */
    public boolean getWeekStart() {
        return !TextUtils.isEmpty(getWeekType());
    }
}
