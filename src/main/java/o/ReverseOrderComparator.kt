/*
 * Orders comparables descending by comparing b to a; reversing it yields AscendingOrderComparator.
 */
package o

import java.util.Comparator

private object ReverseOrderComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> = AscendingOrderComparator
}
