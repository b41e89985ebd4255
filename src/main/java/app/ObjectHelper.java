/*
 * Static helpers over java.util.Objects: equality and hashing that accept nulls, toString with a
 * fallback string for null, and a null check that throws NullPointerException carrying the given
 * message.
 */
package app;

import java.util.Objects;

public class ObjectHelper {
    public static boolean equal(Object obj, Object obj2) {
        return Objects.equals(obj, obj2);
    }

    public static int hash(Object... objArr) {
        return Objects.hash(objArr);
    }

    public static String toStringOrDefault(Object obj, String str) {
        if (obj != null) {
            return obj.toString();
        }
        return str;
    }

    public static <T> T requireNonNull(T t, String str) {
        if (t == null) {
            throw new NullPointerException(str);
        }
        return t;
    }

    public static <T> T identity(T t) {
        return t;
    }
}
