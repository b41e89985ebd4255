package com.assaabloy.mobilekeys.api.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection cache of the string-hiding runtime: call sites keep the members they looked up here,
 * keyed by call-site number, and ask for their owner classes by a coded key. The class registry
 * starts empty; nothing in the code registers a class, so every lookup answers null.
 */
public final class RuntimeClassCache {
    public static final Map<Integer, Object> methodCache = new ConcurrentHashMap<>();
    private static final Map<String, Object> classes = new ConcurrentHashMap<>();

    private RuntimeClassCache() {
    }

    public static Object loadClass(char a, int b, int c) {
        return classes.get((int) a + ":" + b + ":" + c);
    }
}
