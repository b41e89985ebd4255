/*
 * Supplies two orderings for reflected methods. Hash order sorts by the hash of the method name
 * and defers to name order when hashes tie. Name order sorts names lexically, then by full
 * toString text.
 */
package o;

import java.lang.reflect.Method;
import java.util.Comparator;

public final class MetadataBackendRegistry_Factory {
    public static final Comparator<Method> METHOD_HASH_ORDER;
    public static final Comparator<Method> METHOD_NAME_ORDER;

    static {
        METHOD_HASH_ORDER = new Comparator<Method>() {
            @Override
            public int compare(Method first, Method second) {
                int firstHash = first.getName().hashCode();
                int secondHash = second.getName().hashCode();
                if (firstHash != secondHash) {
                    // Comparing explicitly rather than subtracting avoids int overflow for hashes
                    // far apart.
                    return firstHash < secondHash ? -1 : 1;
                }
                // METHOD_NAME_ORDER is assigned after this comparator, but it is only read when
                // compare runs, after static setup.
                return MetadataBackendRegistry_Factory.METHOD_NAME_ORDER.compare(first, second);
            }
        };
        METHOD_NAME_ORDER = new Comparator<Method>() {
            @Override
            public int compare(Method first, Method second) {
                int nameCompare = first.getName().compareTo(second.getName());
                if (nameCompare != 0) {
                    return nameCompare;
                }
                // Overloads share a name, and toString includes the parameter types, which tells
                // them apart.
                return first.toString().compareTo(second.toString());
            }
        };
    }
}
