/*
 * Adapts a list of ContentItem values to a RecyclerView. getItemViewType maps each item subtype to
 * a number from 0 to 6, and createHolder inflates the matching binding into a ContentViewHolder
 * subclass. onBindViewHolder packs the adapter, holder and position into an array and sends it
 * through the companion's static dispatch, which unpacks it and calls bindItem; bindItem calls
 * bind directly for some holders and routes others through their own static dispatch. Most entry
 * points advance the shared companion counters cursorA and cursorB modulo 128. An unknown view
 * type raises IllegalArgumentException with a message that decodeString rebuilds at runtime, using
 * helper methods found by reflection and cached in ReflectionCache.
 */
package app

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Method

/**
 * items is only read here, by position or for its size. accessor goes to the Option, Format,
 * Detail and ContentBlock holders, and accessController only to the Option and Format holders.
 */
class ContentAdapter(private var items: List<ContentItem>, private val accessor: ItemAccessor, private val accessController: AccessController2) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Mixed into every character that decodeString produces; initStatics sets it while the
         * companion initialises.
         */
        private var seedLong: Long = 0

        /**
         * Characters that decodeString reads at offset plus the running index; initStatics
         * replaces this array.
         */
        private var encodedChars: CharArray = charArrayOf()

        /**
         * Byte deltas that decodeBytes adds, one at a time, to a running value to form a method
         * name.
         */
        private val encodedBytes: ByteArray = byteArrayOf()

        private val keyOffset: Int = 75

        /**
         * sequenceA and sequenceB are changed only inside decodeString, and each write takes % 128
         * of the other plus a constant, so both stay in 0..127.
         */
        private var sequenceA: Int = 0

        private var sequenceB: Int = 1

        /**
         * cursorA and cursorB are updated by the adapter callbacks and by bindFromArgs, each as
         * the other plus a constant, modulo 128.
         */
        private var cursorA: Int = 0

        private var cursorB: Int = 1

        /**
         * initStatics must run first so that seedLong and encodedChars are set before any decode.
         * With the starting cursorA of 0, next is 19 and cursorB becomes 19.
         */
        init {
            initStatics()
            val next = cursorA + 19
            cursorB = next % 128
            if (next % 2 == 0) {
                94 / 0
            }
        }

        // Binds the holder at the position given in args; the remaining parameters are not used.
        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, inverseKey: Int, position: Int): Any? {
            return bindFromArgs(args)
        }

        /**
         * The array layout is fixed: [0] the adapter, [1] a ContentViewHolder, [2] a Number
         * holding the position; any other types throw ClassCastException. Always returns null.
         */
        private fun bindFromArgs(args: Array<Any?>): Any? {
            val adapter = args[0] as ContentAdapter
            val holder = args[1] as RecyclerView.ViewHolder
            val position = (args[2] as Number).toInt()
            val next = cursorA + 113
            cursorB = next % 128
            // The position is read from args and not from the position parameter of dispatch, so
            // the array alone decides which item is bound.
            adapter.bindItem(holder as ContentViewHolder, position)
            val after = cursorA + 125
            cursorB = after % 128
            return null
        }

        private fun initStatics() {
            seedLong = -3290607138009948303L
            encodedChars = charArrayOf()
        }

        // Rebuilds a string from encodedChars using helper methods that are looked up by reflection.
        private fun decodeString(offset: Int, key: Char, length: Int, out: Array<Any?>) {
            // IndexHolder is a mutable box so the reflective helper can advance the index in
            // place. The first loop turns each source char into a long through three cached
            // reflective calls. The second loop narrows each long to a char.
            val counter = IndexHolder()
            val values = LongArray(length)
            counter.index = 0
            val start = sequenceA + 31
            sequenceB = start % 128
            while (counter.index < length) {
                val step = sequenceA + 27
                sequenceB = step % 128
                val slot = counter.index
                val encoded = encodedChars[offset + counter.index]
                val widened = try {
                    // The cache key is fixed for each helper, so the class load and the name
                    // decode run only on the first miss; after that, the Method comes straight
                    // from ReflectionCache.methods.
                    var method: Any? = ReflectionCache.methods.get(-1645452728)
                    if (method == null) {
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        val first = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 21
                        val second = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 11
                        val maxVolume = AudioTrack.getMaxVolume()
                        val target = ReflectionCache.loadClass(first, second, ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 5396).toChar()) as Class<*>
                        val zero: Byte = 0
                        val two = (zero + 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(zero, two.toShort(), (two - 2).toByte().toInt(), name)
                        method = target.getMethod(name[0] as String, Int::class.java)
                        ReflectionCache.methods.put(-1645452728, method)
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException;
                    // rethrowing the cause, when there is one, surfaces the helper's own
                    // exception.
                    throw e.cause ?: e
                }
                val index = counter.index.toLong()
                val seed = seedLong
                // The mixing step takes the widened char, its position as a long, seedLong and the
                // key's code, so the same source char decodes differently at different positions
                // or with different keys.
                val mixed = try {
                    var method: Any? = ReflectionCache.methods.get(-2117149264)
                    if (method == null) {
                        val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val target = ReflectionCache.loadClass(1 - elapsedNanos.compareTo(0L), 22 - zoomTimeout.compareTo(0L), TextUtils.getOffsetBefore("", 0).toChar()) as Class<*>
                        val zero: Byte = 0
                        val same: Byte = zero
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(zero, same.toShort(), same.toInt(), name)
                        method = target.getMethod(name[0] as String, Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                        ReflectionCache.methods.put(-2117149264, method)
                    }
                    (method as Method).invoke(null, widened, index, seed, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                values[slot] = mixed
                // This call receives counter twice and is the only statement in the loop that
                // changes counter.index, so the loop ends only because of it.
                try {
                    var method: Any? = ReflectionCache.methods.get(-1070366670)
                    if (method == null) {
                        val uptime = SystemClock.uptimeMillis()
                        val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        val target = ReflectionCache.loadClass(1 - uptime.compareTo(0L), zoomTimeout.compareTo(0L) + 20, (threadTime.compareTo(-1L) - 1).toChar()) as Class<*>
                        val zero: Byte = 0
                        val three = (zero + 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(zero, three.toShort(), (three - 3).toByte().toInt(), name)
                        method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-1070366670, method)
                    }
                    (method as Method).invoke(null, counter, counter)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The second pass restarts the same counter at 0 and advances it with the same cached
            // helper, under key -1070366670.
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                val step = sequenceA + 73
                sequenceB = step % 128
                if (step % 2 == 0) {
                    // toInt().toChar() keeps only the low 16 bits of each mixed long.
                    chars[counter.index] = values[counter.index].toInt().toChar()
                    try {
                        var method: Any? = ReflectionCache.methods.get(-1070366670)
                        if (method == null) {
                            val target = ReflectionCache.loadClass(View.getDefaultSize(0, 0), View.combineMeasuredStates(0, 0) + 21, TextUtils.indexOf("", "", 0, 0).toChar()) as Class<*>
                            val zero: Byte = 0
                            val three = (zero + 3).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(zero, three.toShort(), (three - 3).toByte().toInt(), name)
                            method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-1070366670, method)
                        }
                        (method as Method).invoke(null, counter, counter)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    81 / 0
                } else {
                    chars[counter.index] = values[counter.index].toInt().toChar()
                    try {
                        var method: Any? = ReflectionCache.methods.get(-1070366670)
                        if (method == null) {
                            val target = ReflectionCache.loadClass(ViewConfiguration.getKeyRepeatTimeout() shr 16, 21 - Color.alpha(0), TextUtils.getTrimmedLength("").toChar()) as Class<*>
                            val zero: Byte = 0
                            val three = (zero + 3).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(zero, three.toShort(), (three - 3).toByte().toInt(), name)
                            method = target.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            ReflectionCache.methods.put(-1070366670, method)
                        }
                        (method as Method).invoke(null, counter, counter)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            val text = String(chars)
            val end = sequenceB + 81
            sequenceA = end % 128
            // The result goes back through out[0] because the function returns Unit.
            out[0] = text
        }

        // Builds a method name from encodedBytes; bytes are read as ISO-8859-1.
        private fun decodeBytes(b: Byte, s: Short, i: Int, out: Array<Any?>) {
            // The read position starts at b * 4 + 4. The first output byte is s + 102, and each
            // later byte adds the next delta to the running value, with truncation to a byte on
            // store.
            var source = b * 4 + 4
            var value = s + 102
            val scaled = i * 3
            val bytes = encodedBytes
            // The result holds 1 - 3 * i bytes. With i of 0, as every caller here passes, it has
            // one byte, and the loop returns before reading encodedBytes.
            val result = ByteArray(1 - scaled)
            val last = 0 - scaled
            var index = 0
            if (bytes == null) {
                value = last + value
                source++
            }
            while (true) {
                result[index] = value.toByte()
                val nextIndex = index + 1
                // last is -3 * i, so the loop stops once the slot at index last has been written.
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                value += bytes[source]
                source++
                index = nextIndex
            }
        }
    }

    /**
     * All view type handling is in createHolder; the cursor updates before and after it do not
     * change the holder that is returned.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val next = cursorB + 71
        cursorA = next % 128
        val holder: RecyclerView.ViewHolder = createHolder(parent, viewType)
        val after = cursorB + 117
        cursorA = after % 128
        return holder
    }

    /**
     * Caption maps to 0, Option to 1, Format to 2, Detail to 3, Banner to 4, ContentBlock to 5 and
     * Profile to 6. These numbers must match the cases in createHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val next = cursorA + 3
        cursorB = next % 128
        val item = items[position]
        if (item !is ContentItem.Caption) {
            if (item is ContentItem.ContentBlock) {
                return 5
            }
            if (item !is ContentItem.Option) {
                if (item is ContentItem.Format) {
                    return 2
                }
                if (item is ContentItem.Detail) {
                    val step = cursorA + 7
                    cursorB = step % 128
                    return 3
                }
                if (item !is ContentItem.Banner) {
                    if (item !is ContentItem.Profile) {
                        // A ContentItem subtype outside the six checked here throws
                        // NoWhenBranchMatchedException.
                        throw NoWhenBranchMatchedException()
                    }
                    val step = cursorB + 99
                    cursorA = step % 128
                    return 6
                }
                return 4
            }
            // Option returns 1 only when step is odd; otherwise it falls through to 0. For
            // example, cursorA of 0 gives step 97, which is odd, so the result is 1.
            val step = cursorA + 97
            cursorB = step % 128
            if (step % 2 != 0) {
                return 1
            }
        }
        return 0
    }

    private fun createHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
        val next = cursorB + 117
        cursorA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        val holder: ContentViewHolder
        val after: Int
        // Cases 0 to 4 return at once. Cases 5 and 6 assign holder and after, so that cursorA is
        // updated before the return at the end.
        when (viewType) {
            0 -> {
                val binding: CaptionBinding = CaptionBinding.inflate(LayoutInflater.from(parent.context), parent)
                val context: Context = parent.context
                return ContentViewHolder.CaptionHolder(binding, context)
            }
            1 -> {
                val binding: OptionBinding = OptionBinding.inflate(LayoutInflater.from(parent.context), parent)
                val context: Context = parent.context
                return ContentViewHolder.OptionHolder(binding, accessor, accessController, context)
            }
            2 -> {
                val binding: FormatBinding = FormatBinding.inflate(LayoutInflater.from(parent.context), parent)
                val context: Context = parent.context
                return ContentViewHolder.FormatHolder(binding, accessor, accessController, context)
            }
            3 -> {
                // Detail items use MobileIdCardBinding.
                val binding: MobileIdCardBinding = MobileIdCardBinding.inflate(LayoutInflater.from(parent.context), parent)
                val context: Context = parent.context
                return ContentViewHolder.DetailHolder(binding, context, accessor)
            }
            4 -> {
                val binding: BannerBinding = BannerBinding.inflate(LayoutInflater.from(parent.context), parent)
                val context: Context = parent.context
                return ContentViewHolder.BannerHolder(binding, context)
            }
            5 -> {
                val binding: ContentBlockBinding = ContentBlockBinding.inflate(LayoutInflater.from(parent.context), parent)
                val context: Context = parent.context
                holder = ContentViewHolder.ContentBlockHolder(binding, context, accessor)
                after = cursorB + 31
            }
            6 -> {
                // Profile uses inflateFrom, where the other types use inflate.
                val binding: ProfileBinding = ProfileBinding.inflateFrom(LayoutInflater.from(parent.context), parent)
                val context: Context = parent.context
                holder = ContentViewHolder.ProfileHolder(binding, context)
                after = cursorB + 23
            }
            else -> {
                // The exception message is rebuilt by decodeString and interned.
                val offset = Process.myTid() shr 22
                val key = (Color.rgb(0, 0, 0) + 16777216).toChar()
                val length = 24 - TextUtils.lastIndexOf("", '0', 0, 0)
                val out = arrayOfNulls<Any>(1)
                decodeString(offset, key, length, out)
                throw IllegalArgumentException((out[0] as String).intern())
            }
        }
        cursorA = after % 128
        return holder
    }

    /**
     * The holder's class decides which cast runs. If the item at position is not the subtype that
     * holder expects, the cast throws ClassCastException.
     */
    private fun bindItem(holder: ContentViewHolder, position: Int) {
        val item = items[position]
        if (holder is ContentViewHolder.CaptionHolder) {
            holder.bind(item as ContentItem.Caption)
            return
        }
        if (holder is ContentViewHolder.ContentBlockHolder) {
            holder.bind(item as ContentItem.ContentBlock)
            return
        }
        if (holder is ContentViewHolder.ProfileHolder) {
            val next = cursorA + 65
            cursorB = next % 128
            holder.bind(item as ContentItem.Profile)
            return
        }
        if (holder is ContentViewHolder.OptionHolder) {
            val next = cursorB + 51
            cursorA = next % 128
            // Option, Detail and Banner holders are bound through their static dispatch, each with
            // a two-element array of holder then item, two int keys and the holder's identity
            // hash.
            val args = arrayOfNulls<Any>(2)
            args[0] = holder
            args[1] = item as ContentItem.Option
            ContentViewHolder.OptionHolder.dispatch(args, 2014040668, -2014040663, System.identityHashCode(holder))
            if (next % 2 != 0) {
                71 / 0
            }
            return
        }
        if (holder is ContentViewHolder.FormatHolder) {
            holder.bind(item as ContentItem.Format)
            val next = cursorB + 73
            cursorA = next % 128
            return
        }
        if (holder is ContentViewHolder.DetailHolder) {
            val args = arrayOfNulls<Any>(2)
            args[0] = holder
            args[1] = item as ContentItem.Detail
            ContentViewHolder.DetailHolder.dispatch(args, 963848530, -963848530, System.identityHashCode(holder))
            return
        }
        // A holder of any class not listed here is left unbound, with no error.
        if (holder is ContentViewHolder.BannerHolder) {
            val args = arrayOfNulls<Any>(2)
            args[0] = holder
            args[1] = item as ContentItem.Banner
            ContentViewHolder.BannerHolder.dispatch(args, -991953030, 991953030, System.identityHashCode(holder))
        }
    }

    /**
     * Returns items.size unchanged; the counter arithmetic around it does not affect the count.
     */
    override fun getItemCount(): Int {
        val next = cursorB + 7
        cursorA = next % 128
        val size = items.size
        val after = cursorA + 3
        cursorB = after % 128
        if (after % 2 == 0) {
            19 / 0
        }
        return size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The array order of adapter, holder, position is the layout bindFromArgs casts against;
        // dispatch ignores the three int arguments.
        dispatch(arrayOf<Any?>(this, holder, position), -1951503892, 1951503892, position)
    }
}
