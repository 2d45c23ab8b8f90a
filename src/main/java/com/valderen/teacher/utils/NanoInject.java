/*
 * A process-wide map from Class to object: both methods lock the single instance, a second
 * register for a type replaces the first, and get casts back to the requested type.
 */
package com.valderen.teacher.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * A tiny registry of shared objects by type; BaseApplication registers the Application here.
 */
public class NanoInject {

    private static final NanoInject INSTANCE = new NanoInject();

    private final Map<Class<?>, Object> objects = new HashMap<>();

    public static NanoInject instance() {
        return INSTANCE;
    }

    public synchronized <T> void register(Class<T> type, T object) {
        objects.put(type, object);
    }

    /**
     * The object registered for the type, or null.
     */
    public synchronized <T> T get(Class<T> type) {
        return type.cast(objects.get(type));
    }
}
