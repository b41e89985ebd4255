/*
 * Keeps free lists of BufferSegment objects, split into stripes by thread id, so segments can be
 * reused instead of allocated. obtain and recycle both claim a stripe by swapping EMPTY into it. A
 * thread that already finds EMPTY there does not wait: obtain allocates a new segment, and recycle
 * drops the segment.
 */
package o

import java.util.concurrent.atomic.AtomicReference

object StreamingParamsPool {
    private const val maxPooledSize = 65536

    /** Sentinel that marks a stripe as taken while it is being changed. */
    private val EMPTY = BufferSegment(ByteArray(0), 0, 0, false)

    /**
     * The highest power of two not above 2 × CPUs - 1, so stripeCount - 1 works as a bit mask; 4
     * CPUs give 7 and then 4.
     */
    private val stripeCount = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() shl 1) - 1)
    private val stripes: Array<AtomicReference<BufferSegment?>> =
        Array(stripeCount) { AtomicReference() }

    @JvmStatic
    fun obtain(): BufferSegment {
        val tid = Thread.currentThread().id
        val base = stripes[(tid and (stripeCount - 1L)).toInt()]

        val taken = base.getAndSet(EMPTY)
        when {
            taken === EMPTY -> return BufferSegment()
            taken == null -> {
                base.set(null)
                return BufferSegment()
            }
        }
        base.set(taken.next)
        taken.next = null
        taken.limit = 0
        return taken
    }

    @JvmStatic
    fun recycle(builder: BufferSegment) {
        require(builder.next == null && builder.prev == null)
        if (builder.shared) {
            return
        }

        val tid = Thread.currentThread().id
        val base = stripes[(tid and (stripeCount - 1L)).toInt()]

        val taken = base.getAndSet(EMPTY)
        if (taken === EMPTY) {
            return
        }

        val pooledSize = taken?.limit ?: 0
        if (pooledSize >= maxPooledSize) {
            base.set(taken)
            return
        }
        builder.next = taken
        builder.pos = 0
        // The head's limit records the stripe's pooled bytes: each recycle adds 8192, and
        // recycling stops once the head reaches 65536.
        builder.limit = pooledSize + 8192
        base.set(builder)
    }
}
