/*
 * Feeds a RecyclerView with two kinds of list item, each tied to its own view type, binding and
 * holder class. getItemViewType maps an item to 0 or 1, and wrapHolder inflates the matching
 * binding for that number. bindItem then hands each holder and its item to that holder class's
 * static bind. Any view type other than 0 or 1 fails with an exception whose message is rebuilt at
 * run time. That rebuilding goes through a key derived from seedValue and methods loaded by
 * reflection and cached in ReflectionCache.
 */
package o

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Method

/**
 * The list is kept by reference, so changes made to it outside setItems are not announced to the
 * RecyclerView.
 */
class ItemAdapter(private var items: ArrayList<ListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ItemViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return wrapHolder(parent, viewType) as RecyclerView.ViewHolder
    }

    override fun getItemViewType(position: Int): Int {
        // Any other ListItem subtype throws here. A new subtype needs both a type number here and
        // a branch in wrapHolder.
        return when (items[position]) {
            is ListItem.Primary -> 0
            is ListItem.Secondary -> 1
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(newItems: ArrayList<ListItem>) {
        this.items = newItems
        // The whole list is swapped, so every visible row is rebound without any per-item change
        // tracking.
        notifyDataSetChanged()
    }

    private fun bindItem(holder: ItemViewHolder, position: Int) {
        val item: ListItem = items[position] as ListItem
        // This when has no else branch, so a holder of any other subtype is left unbound.
        when (holder) {
            is ItemViewHolder.Primary -> {
                // The two keys cancel to 0. The item is cast to the holder's subtype, so a type
                // mismatch at this position throws ClassCastException.
                ItemViewHolder.Primary.bind(arrayOf<Any?>(holder, item as ListItem.Primary), 338089516, -338089516,
                    System.identityHashCode(holder))
            }
            is ItemViewHolder.Secondary -> {
                ItemViewHolder.Secondary.bind(arrayOf<Any?>(holder, item as ListItem.Secondary), 666511449, -666511449,
                    System.identityHashCode(holder))
            }
        }
    }

    companion object {
        /**
         * XORed with a constant to seed decoding, and also passed unchanged as the third argument
         * of the per-character method.
         */
        private var seedValue: Long = 7068894476386478115
        private val emptyBytes: ByteArray = byteArrayOf()

        // os[0] is the parent and os[1] the view type; the keys do not change the result
        @JvmStatic
        fun createViewHolder(os: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            // A view type passed as any Number, such as a Long, is truncated by toInt before
            // selection.
            return wrapHolder(os[0] as ViewGroup, (os[1] as Number).toInt())
        }

        private fun wrapHolder(group: ViewGroup, viewType: Int): ItemViewHolder {
            return when (viewType) {
                0 -> {
                    val binding = PrimaryItemBinding.inflate(LayoutInflater.from(group.context), group)
                    ItemViewHolder.Primary(binding)
                }
                1 -> {
                    val binding = SecondaryItemBinding.inflate(LayoutInflater.from(group.context), group)
                    ItemViewHolder.Secondary(binding)
                }
                else -> {
                    val os1 = arrayOfNulls<Any>(1)
                    // The decoded message lands in os1[0] and is interned before being thrown.
                    decodeString(1 + TextUtils.lastIndexOf("", '0', 0), charArrayOf(), os1)
                    throw IllegalArgumentException((os1[0] as String).intern())
                }
            }
        }

        // Decodes an encrypted string into os[0], one character at a time through reflectively loaded helpers
        private fun decodeString(i: Int, cs: CharArray, os: Array<Any?>) {
            val all = DecodeState()
            val cs1 = DecodeState.prepare(seedValue xor 0x3b32830517ec9b9bL, cs, i)
            all.index = 4
            // The loop body never increments all.index itself. Ending the loop depends on the
            // second reflective call changing the shared DecodeState.
            while (all.index < cs1.size) {
                all.offset = all.index - 4
                val index = all.index
                // Characters from index 4 onward are XORed with one of the first four, cycling
                // through them by index % 4.
                val l = (cs1[all.index].code xor cs1[all.index % 4].code).toLong()
                val l1 = all.offset.toLong()
                val seed = seedValue
                val charValue: Char = try {
                    val os1 = arrayOfNulls<Any>(3)
                    os1[2] = seed
                    os1[1] = l1
                    os1[0] = l
                    // Each Method is looked up once and stored by integer key, so class loading
                    // and name building happen only on a cache miss.
                    var o1: Any? = ReflectionCache.methods.get(692344195)
                    if (o1 == null) {
                        val c = ReflectionCache.loadClass(TextUtils.indexOf("", ""),
                            TextUtils.indexOf("", '0', 0, 0) + 22,
                            ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()) as Class<*>
                        val b: Byte = 0
                        val b1 = (b + 1).toByte()
                        val os2 = arrayOfNulls<Any>(1)
                        decodeName(b.toInt(), b1.toShort(), (b1 - 1).toShort(), os2)
                        o1 = c.getMethod(os2[0] as String, java.lang.Long.TYPE, java.lang.Long.TYPE, java.lang.Long.TYPE)
                        ReflectionCache.methods.put(692344195, o1)
                    }
                    (o1 as Method).invoke(null, *os1) as Char
                } catch (e: Throwable) {
                    // Unwraps a throwable with a cause, as InvocationTargetException from invoke
                    // has, so the caller sees the helper's own exception.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                cs1[index] = charValue
                try {
                    // The same state object fills both parameters.
                    val os1 = arrayOf<Any?>(all, all)
                    var o1: Any? = ReflectionCache.methods.get(506099884)
                    if (o1 == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val c = ReflectionCache.loadClass(22
                            - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1),
                            11 - Color.red(0), (Drawable.resolveOpacity(0, 0) + 5397).toChar()) as Class<*>
                        val b: Byte = 0
                        val b1 = b
                        val os2 = arrayOfNulls<Any>(1)
                        decodeName(b.toInt(), b1.toShort(), b1.toShort(), os2)
                        o1 = c.getMethod(os2[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(506099884, o1)
                    }
                    (o1 as Method).invoke(null, *os1)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // The first four characters only served as the key, so they are dropped from the
            // result.
            val s = String(cs1, 4, cs1.size - 4)
            os[0] = s
        }

        // Builds a reflective method name from emptyBytes into os[0]
        private fun decodeName(i: Int, s: Short, s1: Short, os: Array<Any?>) {
            var i1 = s + 119
            val bs = emptyBytes
            var i2 = 3 - s1 * 4
            val i3 = i * 4
            // Allocates i*4+1 bytes. Both callers pass i = 0, so the loop writes one byte and
            // returns before it reads bs at all.
            val bs1 = ByteArray(i3 + 1)
            var i4 = -1
            if (bs == null) {
                i1 = i2 + -i3
            }
            while (true) {
                i4++
                bs1[i4] = i1.toByte()
                i2++
                if (i4 == i3) {
                    os[0] = String(bs1, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte is the previous one minus the next entry of bs. With an empty bs
                // this read would throw, which is never reached when i is 0.
                i1 += -bs[i2]
            }
        }
    }

}
