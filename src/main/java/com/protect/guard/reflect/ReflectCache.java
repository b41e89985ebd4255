package com.protect.guard.reflect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection cache of the string-hiding runtime: call sites keep the members they looked up here,
 * keyed by call-site number, and ask for their owner classes by a coded key. The class registry
 * starts empty; nothing in the code registers a class, so every lookup answers null.
 */
public final class ReflectCache {
    public static final Map<Integer, Object> methodCache = new ConcurrentHashMap<>();
    private static final Map<String, Object> classes = new ConcurrentHashMap<>();

    private ReflectCache() {
    }

    public static Object loadClass(int a, char b, int c) {
        return classes.get(a + ":" + (int) b + ":" + c);
    }
}
