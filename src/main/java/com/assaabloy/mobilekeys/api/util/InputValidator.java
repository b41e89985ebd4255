package com.assaabloy.mobilekeys.api.util;

import java.util.Collection;

/**
 * Checks on the arguments handed to the SDK; each throws IllegalArgumentException naming the
 * argument.
 */
public final class InputValidator {
    private InputValidator() {
    }

    public static void validateNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name);
        }
    }

    public static void validateNotEmpty(Collection<?> values, String name) {
        validateNotNull(values, name);
        if (values.isEmpty()) {
            throw new IllegalArgumentException(name);
        }
    }
}
