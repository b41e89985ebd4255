/*
 * Live collection view of a MapStore's values. Size, contains, clear and iteration go to the
 * store, adding always throws, and removals throw when the store is read-only. A single remove
 * deletes only the one index that findValueIndex returns, so a value held under two keys loses one
 * entry per call.
 */
package o

@Suppress("UNCHECKED_CAST")
internal class MapValueView<V>(private val store: MapStore<*, V>) :
    CollectionBase<V>(),
    MutableCollection<V> {
    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        store.clear()
    }

    override fun contains(element: V): Boolean {
        return store.containsValue(element)
    }

    override val size: Int
        get() = store.size

    override fun isEmpty(): Boolean {
        return store.isEmpty()
    }

    override fun iterator(): MutableIterator<V> {
        return MapStore.ValueIterator(store)
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        if (!store.isReadOnly) {
            return super.removeAll(elements)
        }
        throw UnsupportedOperationException()
    }

    override fun remove(element: V): Boolean {
        val store: MapStore<*, V> = this.store
        if (store.isReadOnly) {
            throw UnsupportedOperationException()
        }
        // A negative index means there is no match, so the store is left unchanged and false is
        // returned.
        val index = store.findValueIndex(element)
        if (index < 0) {
            return false
        }
        store.removeAt(index)
        return true
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        if (!store.isReadOnly) {
            return super.retainAll(elements)
        }
        throw UnsupportedOperationException()
    }
}
