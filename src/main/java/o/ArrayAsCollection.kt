package o

import java.util.Arrays

/**
 * Wraps the array without copying, so later writes to it show through size, contains and iterator.
 */
class ArrayAsCollection<T>(
    private val values: Array<out T>,
    private val isVarargs: Boolean
) : Collection<T> {
    override val size: Int get() = values.size

    override fun isEmpty(): Boolean = values.isEmpty()

    /**
     * indexOf compares with equals and also matches null elements.
     */
    override fun contains(element: T): Boolean = values.indexOf(element) >= 0

    override fun containsAll(elements: Collection<T>): Boolean = elements.all { it in this }

    override fun iterator(): Iterator<T> = values.iterator()

    // Hands out the backing array itself only when it is a plain Object[] of varargs; otherwise copies it.
    fun toArray(): Array<out Any?> {
        if (isVarargs && values.javaClass == Array<Any?>::class.java) {
            return values
        }
        return Arrays.copyOf(values, values.size, Array<Any?>::class.java)
    }
}
