package o

import java.util.TreeMap

/**
 * A pooled buffer of indexed parameter values that can be copied to a [ParamBinder].
 */
class ParamBuffer private constructor(private val poolKey: Int) : BindableQuery, ParamBinder {

    @JvmField
    val kinds = IntArray(poolKey + 1)
    @JvmField
    val longs = LongArray(poolKey + 1)
    @JvmField
    val doubles = DoubleArray(poolKey + 1)
    @JvmField
    val strings = arrayOfNulls<String>(poolKey + 1)
    @JvmField
    val byteArrays = arrayOfNulls<ByteArray>(poolKey + 1)

    @Volatile
    private var label: String? = null

    internal var count = 0

    /**
     * Returns the label set when this buffer was obtained.
     */
    override fun queryLabel(): String {
        return label ?: throw IllegalStateException("Required value was null.")
    }

    /**
     * Copies the params in this buffer to the binder provided.
     */
    override fun bindTo(binder: ParamBinder) {
        if (count > 0) {
            for (i in 1..count) {
                when (kinds[i]) {
                    1 -> binder.bindNull(i)
                    2 -> binder.bindLong(i, longs[i])
                    3 -> binder.bindDouble(i, doubles[i])
                    4 -> binder.bindString(i, strings[i] ?: throw IllegalArgumentException("Required value was null."))
                    5 -> binder.bindBytes(i, byteArrays[i] ?: throw IllegalArgumentException("Required value was null."))
                }
            }
        }
    }

    /**
     * Returns this buffer back to the buffer pool.
     */
    fun recycle() {
        synchronized(pool) {
            pool[poolKey] = this
            if (pool.size > MAX_POOL_SIZE) {
                val toBeRemoved = pool.size - TARGET_POOL_SIZE
                val iterator = pool.descendingKeySet().iterator()
                val end = toBeRemoved
                for (i in 1..end) {
                    iterator.next()
                    iterator.remove()
                }
            }
        }
    }

    override fun bindNull(i: Int) {
        kinds[i] = 1
    }

    override fun bindLong(i: Int, l: Long) {
        kinds[i] = 2
        longs[i] = l
    }

    override fun bindDouble(i: Int, d: Double) {
        kinds[i] = 3
        doubles[i] = d
    }

    override fun bindString(i: Int, s: String) {
        kinds[i] = 4
        strings[i] = s
    }

    override fun bindBytes(i: Int, bs: ByteArray) {
        kinds[i] = 5
        byteArrays[i] = bs
    }

    // Nothing to release.
    override fun close() {}

    companion object {
        /** Number of buffers left in the pool after trimming. */
        private const val TARGET_POOL_SIZE = 10
        /** Pool size above which the pool gets trimmed. */
        private const val MAX_POOL_SIZE = 15

        /** A pool of param buffers ordered by capacity. */
        @JvmField
        val pool = TreeMap<Int, ParamBuffer>()

        /**
         * Returns a pooled buffer with at least [count] slots, or a new one.
         */
        @JvmStatic
        fun obtain(label: String, count: Int): ParamBuffer {
            var result: ParamBuffer
            synchronized(pool) {
                val entry = pool.ceilingEntry(count)
                if (entry != null) {
                    result = entry.value
                    pool.remove(entry.key)
                } else {
                    result = ParamBuffer(count)
                }
            }
            result.label = label
            result.count = count
            return result
        }
    }
}
