/*
 * Hands out one Log4KeysLogger per name, creating each on first request through a String
 * constructor found by reflection and keeping it in a static map. Both getLogger overloads end in
 * the String one, which checks, creates and reads the entry while holding the map's lock, so all
 * callers asking for a name share one instance.
 */
package com.assaabloy.mobilekeys.api.filelogger;

import android.os.SystemClock;
import android.view.View;
import android.widget.ExpandableListView;

import com.assaabloy.mobilekeys.api.internal.ReflectionCache;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class Log4keysFactory {

    /**
     * A plain HashMap; every access to it in getLogger happens inside synchronized (loggerMap).
     */
    private static final Map<String, Log4KeysLogger> loggerMap = new HashMap<>();

    private Log4keysFactory() { }

    public static Log4KeysLogger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    public static Log4KeysLogger getLogger(String name) {
        try {
            Log4KeysLogger logger;
            // let's ensure no one else can modify the Map while we add the new Logger
            synchronized (loggerMap) {
                // Only the first request for a name builds a logger; later requests skip to the
                // lookup and get the same object.
                if (!loggerMap.containsKey(name)) {
                    Object created;
                    try {
                        Object[] args = {name};
                        // The constructor is cached in ReflectionCache.members under a fixed key,
                        // so the class is resolved only on the first creation.
                        Object constructor = ReflectionCache.members.get(590583509);
                        if (constructor == null) {
                            int classIndex = 46 - ExpandableListView.getPackedPositionChild(0L);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            constructor = ((Class<?>) ReflectionCache.resolveClass(classIndex,
                                    (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                                    View.MeasureSpec.getSize(0) + 337)).getDeclaredConstructor(String.class);
                            ReflectionCache.members.put(590583509, constructor);
                        }
                        created = ((Constructor<?>) constructor).newInstance(args);
                    } catch (Throwable error) {
                        // Unwraps the exception newInstance puts around a failing constructor;
                        // because nothing is stored on failure, a later call for the same name
                        // tries again.
                        if (error.getCause() != null) {
                            throw error.getCause();
                        }

                        throw error;
                    }
                    // The created object must be a Log4KeysLogger, or this cast throws and the map
                    // is left unchanged.
                    loggerMap.put(name, (Log4KeysLogger) created);
                }

                logger = loggerMap.get(name);
            }
            return logger;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
