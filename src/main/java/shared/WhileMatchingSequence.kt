/*
 * Lazily yields items from the source sequence while each one satisfies the predicate, and stops
 * for good at the first failing item or when the source runs out. Each iterator() call opens a new
 * source iterator. The three-state flag lets hasNext and next share one look-ahead item, so each
 * item is fetched from the source once.
 */
package shared

import kotlin.jvm.functions.Function1 as UnaryFunction
import kotlin.sequences.Sequence as ItemSequence

class WhileMatchingSequence<T>(
    private val source: ItemSequence<out T>,
    private val predicate: UnaryFunction<in T, Boolean>
) : ItemSequence<T> {
    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            private var nextItem: T? = null

            // -1: not computed yet, 0: no more items, 1: nextItem is ready
            private var state: Int = -1

            private val delegate: Iterator<T> = source.iterator()

            // Takes the next source item only while it still satisfies the predicate
            private fun computeNext() {
                if (this.delegate.hasNext()) {
                    val item = this.delegate.next()
                    if (predicate.invoke(item)) {
                        this.state = 1
                        this.nextItem = item
                        return
                    }
                }
                // After state becomes 0 it stays 0, so later items are never read even if they
                // match; the failing item is consumed but never returned.
                this.state = 0
            }

            override fun next(): T {
                if (this.state == -1) {
                    computeNext()
                }
                if (this.state == 0) {
                    throw NoSuchElementException()
                }
                @Suppress("UNCHECKED_CAST")
                val item = this.nextItem as T
                // Clearing nextItem drops the reference, and state -1 makes the following hasNext
                // or next fetch a fresh item.
                this.nextItem = null
                this.state = -1
                return item
            }

            override fun hasNext(): Boolean {
                if (this.state == -1) {
                    computeNext()
                }
                return this.state == 1
            }
        }
    }
}
