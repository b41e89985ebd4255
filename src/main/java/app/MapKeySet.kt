/*
 * Presents the keys of a BackingMap as a mutable set without copying them. Reads and removals go
 * straight to the map, and iteration uses the map's KeysIterator. Adding is rejected, and bulk
 * removal is rejected when the map is read-only, otherwise falling back to AbstractMutableSet's
 * default behaviour.
 */
package app

/**
 * Set view over the keys of [map]. Adding is unsupported; removals and clearing go through the map.
 */
class MapKeySet<E>(
        private val map: BackingMap<E, *>
) : AbstractMutableSet<E>() {

    override val size: Int get() = map.size
    override fun isEmpty(): Boolean = map.isEmpty()
    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun clear() = map.clear()
    override fun add(element: E): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()
    /**
     * removeKey returns a non-negative value when the key was present, so that counts as a
     * successful removal.
     */
    override fun remove(element: E): Boolean = (map.removeKey(element) >= 0)

    override fun iterator(): MutableIterator<E> = BackingMap.KeysIterator(map)
    /**
     * When the map is writable, the inherited implementation applies, which removes elements
     * through this set.
     */
    override fun removeAll(elements: Collection<E>): Boolean = if (map.isReadOnly) throw UnsupportedOperationException() else super.removeAll(elements)
    override fun retainAll(elements: Collection<E>): Boolean = if (map.isReadOnly) throw UnsupportedOperationException() else super.retainAll(elements)
}
