/*
 * Read-only list over an enum array that finds an element by its ordinal instead of scanning,
 * comparing by identity. When serialized it writes a ColorResourcesTableCreatorTypeChunk built
 * from the array in place of itself.
 */
package o

import java.io.Serializable

class RawJwt<T : Enum<T>>(private val entries: Array<T>) :
    ReadOnlyListBase<T>(), MessagingClientEventExtension<T>, Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        return ArrayHelpers.getOrNull(entries, element.ordinal) === element
    }

    override fun get(index: Int): T {
        ReadOnlyListBase.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (ArrayHelpers.getOrNull(entries, ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int {
        // A constant can only match at its own ordinal, so its first and last index are the same.
        return indexOf(element)
    }

    private fun writeReplace(): Any {
        return ColorResourcesTableCreatorTypeChunk(entries)
    }

}
