/*
 * Lazily filters a sequence, yielding only the items whose predicate result equals sendWhen, so
 * passing false yields the complement. Each iterator call starts a fresh pass over the source. The
 * returned iterator looks one item ahead: hasNext and next share nextState and nextItem, and
 * whichever runs first while the state is unknown pulls the next match from the source.
 */
package app

import kotlin.jvm.functions.Function1 as UnaryFunction
import kotlin.sequences.Sequence as ItemSequence

/**
 * Sequence of the items of [sequence] for which [predicate] returns [sendWhen].
 */
class FilteredSequence<T : Any>(
    private val sequence: ItemSequence<T>,
    private val sendWhen: Boolean,
    private val predicate: UnaryFunction<T, Boolean>
) : ItemSequence<T> {

    override fun iterator(): Iterator<T> {
        return object : Iterator<T> {
            private val sourceIterator = sequence.iterator()
            /**
             * -1 means not yet looked ahead, 0 means the source is exhausted, 1 means nextItem
             * holds a match.
             */
            private var nextState: Int = -1
            private var nextItem: T? = null

            /**
             * Consumes source items until one matches, so each source item is tested once; with
             * source 1, 2, 3, an is-even predicate and sendWhen false, the matches are 1 then 3.
             */
            private fun calcNext() {
                while (sourceIterator.hasNext()) {
                    val item = sourceIterator.next()
                    if (predicate.invoke(item) == sendWhen) {
                        nextItem = item
                        nextState = 1
                        return
                    }
                }
                nextState = 0
            }

            override fun next(): T {
                if (nextState == -1)
                    calcNext()
                if (nextState == 0)
                    throw NoSuchElementException()
                // T is non-null, so the stored item is returned as is; the state is then reset so
                // the following call looks ahead again.
                val result = nextItem as T
                nextItem = null
                nextState = -1
                return result
            }

            /**
             * Repeated calls without next do not advance the source, because the state stays at 1
             * until next consumes the item.
             */
            override fun hasNext(): Boolean {
                if (nextState == -1)
                    calcNext()
                return nextState == 1
            }
        }
    }
}
