/*
 * Returns the test runner's argument Bundle. It looks up each of two registry class names in turn
 * and calls their static getArguments by reflection.
 */
package o;

import android.os.Bundle;

public final class TestArguments {
    private static final String[] instrumentationClasses =
            new String[] {
                "androidx.test.platform.app.InstrumentationRegistry",
                "androidx.test.InstrumentationRegistry"
            };

    public static Bundle loadArguments() throws IllegalStateException {
        Exception exception = null;
        for (String str : instrumentationClasses) {
            try {
                // The target is static, so invoke gets a null receiver. A missing class, a missing
                // method or a failed cast is caught, and the next name is tried.
                return (Bundle)
                        Class.forName(str).getMethod("getArguments", new Class[0]).invoke(null, new Object[0]);
            } catch (Exception e) {
                exception = e;
            }
        }
        // Reached only when both names fail. It wraps the exception from the last attempt.
        throw new IllegalStateException(exception);
    }
}
