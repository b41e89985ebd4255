/*
 * Cache of values by string key, kept in insertion order by a LinkedHashMap.
 */
package o;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LinkedValueCache extends ValueCache {
    final Map<String, CachedValue> entries = new LinkedHashMap();
}
