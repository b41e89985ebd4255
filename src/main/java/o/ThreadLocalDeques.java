/*
 * Holds a per-thread map from string keys to string deques; no thread has a map until one is set.
 */
package o;

import java.util.Deque;
import java.util.Map;

public final class ThreadLocalDeques {
    private ThreadLocal<Map<String, Deque<String>>> dequeByKey;

    public ThreadLocalDeques() {
        this.dequeByKey = new ThreadLocal<Map<String, Deque<String>>>();
    }
}
