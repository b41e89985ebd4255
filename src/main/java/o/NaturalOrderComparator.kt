/*
 * Orders comparables by their own compareTo, and returns a shared reverse-order comparator when
 * asked to reverse.
 */
package o

object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    @Suppress("UNCHECKED_CAST")
    override fun reversed(): Comparator<Comparable<Any>> {
        return ReversedOrderComparator.INSTANCE as Comparator<Comparable<Any>>
    }
}
