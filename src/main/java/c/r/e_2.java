/*
 * Supplies a screen's navigation arguments lazily. The first getValue asks the producer for a
 * Bundle, looks up the arguments class's public static fromBundle(Bundle) by reflection, calls it,
 * and caches the result. isInitialized reports whether a cached value exists. Later calls return
 * the cache without touching the producer again.
 */
package c.r;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * A screen's navigation arguments, built on first use by the arguments class's static
 * fromBundle(Bundle) from the bundle the producer hands over.
 */
public final class e_2<Args extends NavArgs> implements Lazy<Args> {
    private final KClass<Args> navArgsClass;
    private final Function0<Bundle> argumentProducer;
    private Args cached;

    public e_2(KClass<Args> navArgsClass, Function0<Bundle> argumentProducer) {
        this.navArgsClass = navArgsClass;
        this.argumentProducer = argumentProducer;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Args getValue() {
        Args args = cached;
        // The cache is null both before the first call and when fromBundle returned null. In the
        // second case every call repeats the producer and the reflection.
        if (args == null) {
            Bundle arguments = argumentProducer.invoke();
            try {
                Method fromBundle = JvmClassMappingKt.getJavaClass(navArgsClass).getMethod("fromBundle", Bundle.class);
                // The receiver is null because fromBundle is static. Any exception it throws
                // arrives wrapped in an InvocationTargetException.
                args = (Args) fromBundle.invoke(null, arguments);
            } catch (ReflectiveOperationException e) {
                // Failures to find or call fromBundle, including one thrown inside it, become an
                // unchecked IllegalStateException that keeps the cause.
                throw new IllegalStateException(e);
            }
            cached = args;
        }
        return args;
    }

    @Override
    public boolean isInitialized() {
        return cached != null;
    }
}
