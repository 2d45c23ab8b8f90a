/*
 * Argument checks that throw NullPointerException with the message "param can't be null" when an
 * argument is null; the multi-argument overloads test their parameters left to right and stop at
 * the first null.
 */
package com.valderen.teacher.utils;

/**
 * assert
 */

public class AssertUtils {
    
    public static void nonNull(Object object) {
        if (object == null) {
            throw new NullPointerException("param can't be null");
        }
    }

    public static void nonNull(Object object1, Object object2) {
        nonNull(object1);
        nonNull(object2);
    }

    public static void nonNull(Object object1, Object object2, Object object3) {
        nonNull(object1);
        nonNull(object2);
        nonNull(object3);
    }

    public static void nonNull(Object object1, Object object2, Object object3, Object object4) {
        nonNull(object1);
        nonNull(object2);
        nonNull(object3);
        nonNull(object4);
    }
}
