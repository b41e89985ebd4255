/*
 * Base for entry sets: contains and remove reject anything that is not a Map.Entry, then pass the
 * entry to subclass hooks, where containsEntry is required and removeEntry falls back to the
 * inherited set removal.
 */
package o

import kotlin.collections.AbstractMutableSet as SetBase

abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : SetBase<E>() {
    final override fun contains(element: E): Boolean {
        if (element !is Map.Entry<*, *>) {
            return false
        }
        // This cast is unchecked, because the type test above only confirms the Map.Entry shape
        // and not K or V.
        val entry = element as Map.Entry<K, V>
        return containsEntry(entry)
    }

    abstract fun containsEntry(entry: Map.Entry<K, V>): Boolean
    final override fun remove(element: E): Boolean {
        if (element !is Map.Entry<*, *>) {
            return false
        }
        return removeEntry(element)
    }

    open fun removeEntry(entry: Map.Entry<*, *>): Boolean {
        return super.remove(entry as E)
    }
}
