package o

import kotlin.jvm.functions.Function1 as ItemTransform
import kotlin.sequences.Sequence as ItemSequence

/**
 * An intermediate sequence of type [R].
 * Elements of this sequence are produced by:
 * 1) Iterating over elements of the original sequence of type [T].
 * 2) Applying [transform] to those elements.
 */
internal class MappedItemSequence<T, R>
constructor(private val source: ItemSequence<T>, private val transform: ItemTransform<T, R>) : ItemSequence<R> {
    
    /**
     * Each iterator call starts a fresh pass over source, and transform runs lazily, once per next
     * call.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val terms = source.iterator()
        override fun next(): R {
            return transform.invoke(terms.next())
        }
        override fun hasNext(): Boolean = terms.hasNext()
    }
}
