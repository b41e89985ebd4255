package o

import java.util.Comparator

internal object ReverseOrderComparator : Comparator<Comparable<Any?>> {
    /**
     * Arguments are swapped, so larger values sort first.
     */
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)

    /**
     * Reversing this gives ascending order without wrapping another comparator.
     */
    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator as Comparator<Comparable<Any?>>
}
