/*
 * Adapts a list of Item objects to a RecyclerView: it inflates one StoreItemBinding row per
 * holder, fills each row's icon and title from the item at its position, and forwards taps to an
 * OnItemClickListener with the tapped adapter position. Each adapter callback and holder method
 * packs its arguments into an Array<Any?> and calls a static dispatch with a key pair and a seed.
 * The dispatch computes a selector and runs one private handler that unpacks the array by index.
 * Handlers may dispatch again, for example create to inflate and bind to fill the row. Two pairs
 * of companion counters, shared by every instance, are stepped and reduced modulo 128 along the
 * way.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the rows to show and the click target; items is read by index when binding and by size
 * when counting, so positions handed in by RecyclerView must stay below items.size.
 */
class Store(
    private val items: List<Item>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Shared by all Store instances because it lives in the companion; handlers read it and
         * write flowIndex, or the reverse, so the two values change on every routed call.
         */
        private var flowCounter = 0

        private var flowIndex = 1

        // Routes a call to the implementation picked by the key pair.
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
            val notSeed = seed.inv()
            // The selector mixes both keys and the seed with bitwise terms; the resulting integer
            // alone decides the branch below.
            val selector = first * -559 + second * 561 + (notSeed or first).inv() * -560 +
                (seed or (second.inv() or first)).inv() * -560 +
                ((first.inv() or second).inv() or (second or notSeed).inv()) * 560
            // Results 1 to 5 pick a named handler; every other selector value, including
            // unexpected ones, falls through to countItems.
            return when (selector) {
                1 -> createAdapterHolder(args)
                2 -> inflateHolder(args)
                3 -> bindAdapterHolder(args)
                4 -> listenerOf(args)
                5 -> bindItem(args)
                else -> countItems(args)
            }
        }

        private fun bindAdapterHolder(args: Array<Any?>): Any? {
            val store = args[0] as Store
            val holder = args[1] as RecyclerView.ViewHolder
            val position = (args[2] as Number).toInt()
            val zero = 2 % 2
            val counter = flowCounter
            val masked = counter and 0x67
            val merged = -(-((counter xor 0x67) or masked))
            // Adding an xor and a shifted and is plain addition, and merged equals counter or
            // 0x67, so next is counter + 0x67; with flowCounter 0 this gives 103 and flowIndex
            // 103.
            val next = (masked xor merged) + ((merged and masked) shl 1)
            flowIndex = next % 128
            val parity = next % 2
            // Narrows the generic holder to ItemHolder and re-dispatches with the same key pair
            // bindHolder uses, keeping the array order store, holder, position.
            dispatch(arrayOf<Any?>(store, holder as ItemHolder, position), 1944278441, -1944278436, position)
            val counter2 = flowCounter
            // Equals counter2 + 0x2f by the identity a + b = 2(a or b) - (a xor b); with 0 that is
            // 47.
            val next2 = ((counter2 or 0x2f) shl 1) - (counter2 xor 0x2f)
            flowIndex = next2 % 128
            if (next2 % 2 == 0) {
                val crash = 60 / 0
            }
            return null
        }

        private fun listenerOf(args: Array<Any?>): Any? {
            val store = args[0] as Store
            val zero = 2 % 2
            val counter = flowCounter
            // The sum of the and and the or of two values equals their sum, so this is counter +
            // 43; with flowCounter 0, flowIndex becomes 43.
            val sum = (counter and 0x2b) + (counter or 0x2b)
            val index = sum % 128
            flowIndex = index
            val parity = sum % 2
            val listener = store.listener
            if (parity == 0) {
                val crash = 97 / 0
            }
            // Likewise index + 0x5b; from 43 this is 134, stored as 6 after the modulo.
            val next = (index and 0x5b) + (index or 0x5b)
            flowCounter = next % 128
            val parity2 = next % 2
            // The listener is the one given to the constructor; getListener and handleClick reach
            // it through this handler.
            return listener
        }

        private fun createAdapterHolder(args: Array<Any?>): Any? {
            val holderArgs = arrayOfNulls<Any>(2)
            val store = args[0] as Store
            holderArgs[0] = store
            holderArgs[1] = args[1] as ViewGroup
            (args[2] as Number).toInt()
            val zero = 2 % 2
            val index = flowIndex
            val masked = index and 0x39
            val next = (((index xor 0x39) or masked) shl 1) - (-((index or 0x39) and masked.inv())).inv() - 1
            flowCounter = next % 128
            val parity = next % 2
            // Re-dispatches with the key pair createHolder uses, passing only store and parent;
            // the view type read from args[2] above is not forwarded.
            val holder = dispatch(
                holderArgs, -1121341309, 1121341311,
                System.identityHashCode(store)
            ) as ItemHolder
            val counter = flowCounter
            val masked2 = counter and 0x7d
            // Evaluates to counter + 125, again the and-plus-or identity.
            val next2 = masked2 + ((counter xor 0x7d) or masked2)
            flowIndex = next2 % 128
            val parity2 = next2 % 2
            return holder
        }

        private fun inflateHolder(args: Array<Any?>): Any? {
            val store = args[0] as Store
            // Only its context and layout parameters matter here.
            val view: View = args[1] as ViewGroup
            val zero = 2 % 2
            System.identityHashCode(store)
            System.identityHashCode(store)
            // The parent group supplies the context and layout parameters for inflation.
            val binding: StoreItemBinding =
                StoreItemBinding.inflate(LayoutInflater.from(view.context), view as ViewGroup, false)
            // The binding was inflated with attachToParent false, because RecyclerView adds the
            // row view itself; the holder keeps the store so its clicks can find the listener.
            val holder = ItemHolder(store, binding)
            val counter = flowCounter
            // Works out to counter + 35, so a flowCounter of 0 leaves flowIndex at 35.
            val next = ((counter or 0x24) shl 1) - (counter xor 0x24) - 1
            flowIndex = next % 128
            val parity = next % 2
            return holder
        }

        private fun bindItem(args: Array<Any?>): Any? {
            val holderArgs = arrayOfNulls<Any>(2)
            val store = args[0] as Store
            val holder = args[1] as ItemHolder
            holderArgs[0] = holder
            val position = (args[2] as Number).toInt()
            val zero = 2 % 2
            val index = flowIndex
            val flipped = index xor 0x39
            val carry = -(-((index and 0x39) shl 1))
            // flipped plus carry is index + 0x39; with flowIndex 1 this stores 58 in flowCounter.
            val next = (flipped xor carry) + ((carry and flipped) shl 1)
            flowCounter = next % 128
            val parity = next % 2
            // List access by the position RecyclerView supplied; a position outside 0 until
            // items.size throws IndexOutOfBoundsException.
            val item: Any? = store.items[position]
            val index2 = flowIndex
            val flipped2 = index2 xor 0x69
            val doubled = ((index2 and 0x69) or flipped2) shl 1
            val negated = -flipped2
            // doubled is twice (index2 or 0x69) and negated is minus (index2 xor 0x69), so next2
            // is index2 + 105.
            val next2 = (doubled and negated) + (doubled or negated)
            flowCounter = next2 % 128
            val parity2 = next2 % 2
            // showItem expects args[0] to be the holder and args[1] the item, so the slots are
            // filled in that order.
            holderArgs[1] = item as Item
            if (parity2 != 0) {
                ItemHolder.dispatch(holderArgs, -1565872901, 1565872902, System.identityHashCode(holder))
                throw NullPointerException()
            }
            // Uses the same key pair as ItemHolder.bind, so the row is filled by showItem.
            ItemHolder.dispatch(holderArgs, -1565872901, 1565872902, System.identityHashCode(holder))
            val counter = flowCounter
            val next3 = (counter xor 0x5f) + ((counter and 0x5f) shl 1)
            flowIndex = next3 % 128
            val parity3 = next3 % 2
            return null
        }

        private fun countItems(args: Array<Any?>): Any? {
            val store = args[0] as Store
            val zero = 2 % 2
            // With flowCounter 0, stepped is 117 and flowIndex becomes 117.
            val stepped = flowCounter + 117
            flowIndex = stepped % 128
            val parity = stepped % 2
            // The row count RecyclerView uses; getItemCount casts the returned value back to Int.
            val size = store.items.size
            val counter = flowCounter
            val masked = counter and 9
            // Double negation cancels and inv is -x - 1, so next reduces to (counter and 9) +
            // (counter or 9), that is counter + 9.
            val next = masked - (-(-((counter xor 9) or masked))).inv() - 1
            flowIndex = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return size
        }

        @JvmStatic
        fun getListener(store: Store): OnItemClickListener {
            return dispatch(
                arrayOf<Any?>(store), 159069756, -159069752,
                System.currentTimeMillis().toInt()
            ) as OnItemClickListener
        }
    }

    private fun createHolder(group: ViewGroup): ItemHolder {
        return dispatch(
            arrayOf<Any?>(this, group), -1121341309, 1121341311,
            System.identityHashCode(this)
        ) as ItemHolder
    }

    /**
     * The view type i is also passed as the seed and in args[2]; the handler reached from here
     * ignores it when building the holder.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return dispatch(arrayOf<Any?>(this, group, i), 998615629, -998615628, i) as RecyclerView.ViewHolder
    }

    private fun bindHolder(holder: ItemHolder, i: Int) {
        dispatch(arrayOf<Any?>(this, holder, i), 1944278441, -1944278436, i)
    }

    /**
     * RecyclerView calls this once per shown position; the generic holder is narrowed to
     * ItemHolder further down the route.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        dispatch(arrayOf<Any?>(this, holder, i), 505801817, -505801814, i)
    }

    override fun getItemCount(): Int {
        // The seed is this adapter's identity hash, and the result is cast to Int for
        // RecyclerView.
        return dispatch(arrayOf<Any?>(this), 2123071934, -2123071934, System.identityHashCode(this)) as Int
    }

    /**
     * onItemClick receives the holder's adapter position at tap time, not an item, so the listener
     * looks items up itself.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * The root view passed to the ViewHolder constructor comes from StoreItemBinding.dispatch cast
     * to RelativeLayout, so the row layout's root must be that type.
     */
    class ItemHolder(
        private val store: Store,
        private val binding: StoreItemBinding
    ) : RecyclerView.ViewHolder(
        StoreItemBinding.dispatch(
            arrayOf<Any?>(binding), 456424361, -456424361,
            System.identityHashCode(binding)
        ) as RelativeLayout
    ), View.OnClickListener {

        init {
            // Registers the holder as the listener of the whole row, so every tap on it reaches
            // onClick.
            itemView.setOnClickListener(this)
        }

        companion object {
            /**
             * Shared by all holders, separate from the adapter's counters, and stepped on each
             * showItem or handleClick call.
             */
            private var holderCounter = 0

            private var holderIndex = 1

            // Routes a holder call to the implementation picked by the key pair.
            @JvmStatic
            fun dispatch(args: Array<Any?>, first: Int, second: Int, seed: Int): Any? {
                val notFirst = first.inv()
                val notSeed = seed.inv()
                val notSecond = second.inv()
                val eitherNot = notFirst or notSecond
                val selector = first * 868 + second * 868 +
                    ((notFirst or notSeed).inv() or (notSecond or notSeed).inv()) * -867 +
                    (eitherNot.inv() or (notFirst or seed).inv() or (notSecond or seed).inv()) * -1734 +
                    ((first or notSecond or seed).inv() or
                        ((second or notFirst or seed).inv() or (notSeed or eitherNot).inv())) * 867
                // A selector of exactly 1 renders an item; any other value is treated as a click.
                return if (selector != 1) handleClick(args) else showItem(args)
            }

            private fun showItem(args: Array<Any?>): Any? {
                val holder = args[0] as ItemHolder
                val item = args[1] as Item
                val zero = 2 % 2
                val counter = holderCounter
                // This is counter + 0x6f, so a holderCounter of 0 gives 111.
                val next = (counter xor 0x6f) + ((counter and 0x6f) shl 1)
                holderIndex = next % 128
                if (next % 2 == 0) {
                    val icon = holder.binding.icon
                    throw NullPointerException()
                }
                val binding = holder.binding
                val icon: ImageView = binding.icon
                val counter2 = holderCounter
                // The left side is twice (counter2 or 0x4b) and the subtracted part is counter2
                // xor 0x4b, so next2 is counter2 + 75.
                val next2 = ((((counter2 xor 0x4b) or (counter2 and 0x4b)) shl 1) -
                    ((counter2.inv() and 0x4b) or (counter2 and 0x4b.inv())))
                holderIndex = next2 % 128
                val parity = next2 % 2
                // setImageResource takes a resource id, which here is the Int returned by
                // Item.dispatch for this item.
                icon.setImageResource(
                    Item.dispatch(
                        arrayOf<Any?>(item), -1805878566, 1805878566,
                        System.identityHashCode(item)
                    ) as Int
                )
                val title: TextView = binding.title
                val text = item.title
                val index = holderIndex
                // Comes to index + 119; from a holderIndex of 0 holderCounter becomes 119.
                val next3 = ((index or 0x78) shl 1) - (index xor 0x78) - 1
                holderCounter = next3 % 128
                val parity2 = next3 % 2
                // Title text is copied from the item on every bind, so a recycled row never keeps
                // the previous item's title.
                title.text = text
                val counter3 = holderCounter
                val masked = counter3 and 9
                val merged = (counter3 xor 9) or masked
                // Adding the xor and the shifted and of masked and merged gives counter3 + 9.
                val next4 = (masked xor merged) + ((merged and masked) shl 1)
                holderIndex = next4 % 128
                if (next4 % 2 == 0) {
                    throw NullPointerException()
                }
                return null
            }

            private fun handleClick(args: Array<Any?>): Any? {
                val holder = args[0] as ItemHolder
                val view = args[1] as View?
                val zero = 2 % 2
                val counter = holderCounter
                val flipped = counter xor 0x29
                // Twice (counter or 0x29) minus (counter xor 0x29) is counter + 41.
                val next = (((counter and 0x29) or flipped) shl 1) - flipped
                holderIndex = next % 128
                val parity = next % 2
                // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder is not bound to
                // a position, for example during a layout pass; the listener is then skipped.
                if (holder.adapterPosition != -1) {
                    val index = holderIndex
                    val flipped2 = index xor 0x21
                    val carry = -(-((index and 0x21) shl 1))
                    // Sum of flipped2 and carry, which is index + 33.
                    val next2 = (flipped2 and carry) + (carry or flipped2)
                    holderCounter = next2 % 128
                    if (next2 % 2 != 0) {
                        (Store.dispatch(
                            arrayOf<Any?>(holder.store), 159069756, -159069752,
                            System.currentTimeMillis().toInt()
                        ) as OnItemClickListener)
                            .onItemClick(holder.adapterPosition)
                        val crash = 69 / 0
                    } else {
                        (Store.dispatch(
                            arrayOf<Any?>(holder.store), 159069756, -159069752,
                            System.currentTimeMillis().toInt()
                        ) as OnItemClickListener)
                            .onItemClick(holder.adapterPosition)
                    }
                }
                System.identityHashCode(holder)
                val hash = System.identityHashCode(holder)
                val mix1 = hash.inv()
                val mix2 = hash.inv()
                val mix3 = mix2 or hash
                val mix4 = mix1 and mix3
                val mix5 = 0xe8626627.toInt() and mix4
                val mix6 = (mix4 or 0xe8626627.toInt()) and mix5.inv()
                val mix7 = (mix6 and mix5) or (mix6 xor mix5)
                val mix8 = (mix7 or mix7.inv()) and mix7.inv()
                val mix9 = ((0x125f90ef and mix2) or (hash and 0xeda06f10.toInt()) or (0x125f90ef and hash)).inv()
                val mix10 = mix8 xor mix9
                val mix11 = mix8 and mix9
                val mix12 = ((mix11 and mix10) or (mix10 xor mix11)) * 1900
                val mix13 = 0x9108fbf8.toInt() and mix12
                val mix14 = (mix12 or 0x9108fbf8.toInt()) and mix13.inv()
                val mix15 = mix13 shl 1
                val mix16 = ((mix14 or mix15) shl 1) - (mix14 xor mix15)
                val mix17 = mix3 and hash.inv()
                val mix18 = mix17 and 0xeda06f10.toInt()
                val mix19 = (((mix17 or 0xeda06f10.toInt()) and mix18.inv()) or mix18).inv()
                val mix20 = 0x179d99d8 xor hash
                val mix21 = 0x179d99d8 and hash
                val mix22 = ((mix20 and mix21) or (mix20 xor mix21)).inv()
                val mix23 = mix19 and mix22
                val mix24 = (mix19 or mix22) and mix23.inv()
                val mix25 = ((mix24 and mix23) or (mix24 xor mix23)) * -950
                val mix26 = mix16 or mix25
                val mix27 = mix26 shl 1
                val mix28 = -((mix25 and mix16).inv() and mix26)
                val mix29 = (mix1 and 0xe8626627.toInt()) or (mix1.inv() and 0x179d99d8)
                val mix30 = mix1 and 0x179d99d8
                val mix31 = ((mix30 and mix29) or (mix29 xor mix30)).inv()
                val mix32 = (mix2 and 0xeda06f10.toInt()) or (hash and 0x125f90ef)
                val mix33 = hash and 0xeda06f10.toInt()
                val mix34 = ((mix33 and mix32) or (mix32 xor mix33)).inv()
                val mix35 = mix31 and mix34
                val mix36 = (mix34 or mix31) and mix35.inv()
                val mix37 = ((mix27 or mix28) shl 1) - (mix28 xor mix27) -
                    (-(-(-(((mix36 and mix35) or (mix36 xor mix35)) * 950))).inv()).inv() - 1
                if (-1666725864 > mix37.inv() + (mix37 shl 1)) {
                    throw NullPointerException()
                }
                return null
            }
        }

        override fun onClick(view: View?) {
            // The view and this holder go into the array in that order because handleClick casts
            // args[0] to ItemHolder and args[1] to View.
            dispatch(arrayOf<Any?>(this, view), 754105858, -754105858, System.identityHashCode(this))
        }

        fun bind(item: Item) {
            // Called to show an item; it uses the same key pair bindItem uses when RecyclerView
            // binds a position.
            dispatch(arrayOf<Any?>(this, item), -1565872901, 1565872902, System.identityHashCode(this))
        }
    }
}
