/*
 * Holds an unmodifiable copy of a Builder's class-keyed map, so later changes to the Builder do
 * not reach it.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TypedValues {
    public final Map<Class<?>, Object> values;

    public TypedValues(TypedValues.Builder builder) {
        this.values = Collections.unmodifiableMap(new HashMap(builder.values));
    }

    public static final class Builder {
        final Map<Class<?>, Object> values = new HashMap();

        Builder() {
        }
    }
}
