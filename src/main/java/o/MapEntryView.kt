/*
 * Live entry-set view over a MapStore. Size, clear, containment and iteration go straight to the
 * store, and adding always throws. Every removal path throws UnsupportedOperationException when
 * the store is read-only. A single removal looks up the key's index and removes only when the
 * stored value equals the entry's value, while bulk removals use the inherited set
 * implementations.
 */
package o

@Suppress("UNCHECKED_CAST")
internal class MapEntryView<K, V>(private val store: MapStore<K, V>) :
    EntrySetBase<Map.Entry<K, V>, K, V>() {
    override fun add(element: Map.Entry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override val size: Int
        get() = store.size

    override fun addAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        store.clear()
    }

    override fun containsAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        return store.containsAllEntries(elements)
    }

    override fun containsEntry(entry: Map.Entry<K, V>): Boolean {
        return store.containsEntry(entry)
    }

    override fun isEmpty() = store.isEmpty()

    override fun iterator(): MutableIterator<Map.Entry<K, V>> {
        return MapStore.EntryIterator(store)
    }

    override fun removeAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        if (!store.isReadOnly) {
            return super.removeAll(elements)
        }
        throw UnsupportedOperationException()
    }

    override fun removeEntry(entry: Map.Entry<*, *>): Boolean {
        val store: MapStore<K, V> = this.store
        if (store.isReadOnly) {
            throw UnsupportedOperationException()
        }
        val index = store.findKeyIndex(entry.key as K)
        if (index < 0) {
            return false
        }
        val values = store.valueArray
        val value = values!![index]
        // Values are compared with equals, so a matching key with a different value leaves the
        // store unchanged and returns false. For example, key a stored with 1 does not match the
        // entry a=2.
        if (value != entry.value) {
            return false
        }
        store.removeAt(index)
        return true
    }

    override fun retainAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        if (!store.isReadOnly) {
            return super.retainAll(elements)
        }
        throw UnsupportedOperationException()
    }
}
