/*
 * Keeps a queue of Effect objects in a LinkedList: add appends at the tail, peek reads the head
 * without removing it, and remove drops the first equal element. Each public method packs the
 * receiver and any argument into an array and calls the companion's dispatch, which picks the
 * matching private Impl. The constructor that takes an effect and every Impl also rewrite two
 * companion counters shared by all instances, and which branch runs depends on their parity.
 */
package o

import java.util.LinkedList

class EffectList {
    /**
     * Duplicates and insertion order are kept; only the constructor and the Impl functions touch
     * this list.
     */
    private val effects = LinkedList<Effect>()

    /**
     * The Byte is ignored; passing null leaves the list empty.
     */
    constructor(b: Byte) : this(null)

    constructor(effect: Effect?) {
        if (effect != null) {
            effects.add(effect)
            val seed = predicateSeed
            val low = seed and 1
            // Reduces to seed + 1, because (seed and 1) + (seed or 1) = seed + 1; the next step
            // overwrites it.
            val mixed = low - (-(-((seed xor 1) or low))).inv() - 1
            predicateCounter = mixed % 128
            if (mixed % 2 != 0) {
                2 % 2
            }
        }
        val seed = predicateSeed
        // Equals seed + 107, since twice (seed or k) minus (seed xor k) is seed + k. With seed 0
        // the counter becomes 107, which is odd, so construction completes.
        val mixed = ((seed or 0x6b) shl 1) - (seed xor 0x6b)
        predicateCounter = mixed % 128
        if (mixed % 2 == 0) {
            throw NullPointerException()
        }
    }

    fun remove(effect: Effect) {
        dispatch(arrayOf<Any?>(this, effect), 1932279759, -1932279758, System.identityHashCode(this))
    }

    fun peek(): Effect {
        // -162203845 + 162203848 = 3, the peek selector.
        return dispatch(arrayOf<Any?>(this), -162203845, 162203848, System.identityHashCode(this)) as Effect
    }

    fun isEmpty(): Boolean {
        // The two constants sum to 0, so dispatch falls through to isEmptyImpl.
        return dispatch(arrayOf<Any?>(this), -416029216, 416029216, System.identityHashCode(this)) as Boolean
    }

    fun add(effect: Effect) {
        dispatch(arrayOf<Any?>(this, effect), 2100725954, -2100725952, System.identityHashCode(this))
    }

    constructor() : this(0.toByte())

    companion object {
        // Counters feeding the opaque branch conditions below
        private var predicateSeed = 0
        // predicateSeed stays even and predicateCounter stays odd. Each write adds an odd constant
        // to the odd counter to get the seed, or to the even seed to get the counter, and % 128 of
        // these non-negative sums keeps that parity.
        private var predicateCounter = 1

        // The selector reduces to base + offset: 1 = remove, 2 = add, 3 = peek, otherwise isEmpty
        @JvmStatic
        fun dispatch(args: Array<Any?>, base: Int, offset: Int, hash: Int): Any? {
            val notBase = base.inv()
            val notOffset = offset.inv()
            val selector = base * 567 + offset * -565 +
                    ((notBase or offset).inv() or (notBase or hash).inv()) * -566 +
                    (base or notOffset).inv() * 566 +
                    (notBase or notOffset or hash).inv() * 566
            return when (selector) {
                1 -> removeImpl(args)
                2 -> addImpl(args)
                3 -> peekImpl(args)
                else -> isEmptyImpl(args)
            }
        }

        private fun addImpl(args: Array<Any?>): Any? {
            val list = args[0] as EffectList
            val effect = args[1] as Effect
            2 % 2
            val seed = predicateSeed
            val low = seed and 0x79
            // Equals seed + 121, which is odd for an even seed, so the else branch appends the
            // effect.
            val mixed = low + ((seed xor 0x79) or low)
            predicateCounter = mixed % 128
            if (mixed % 2 == 0) {
                list.effects.add(effect)
                val zeroDivision = 41 / 0
            } else {
                list.effects.add(effect)
            }
            val counter = predicateCounter
            val next = counter + 11
            predicateSeed = next % 128
            next % 2
            val lowCounter = counter and 0x4f
            val highCounter = -(-(counter or 0x4f))
            // Equals counter + 79 and replaces the seed set just above. With counter 121 the seed
            // becomes 200 % 128 = 72.
            val combined = (lowCounter and highCounter) + (highCounter or lowCounter)
            predicateSeed = combined % 128
            combined % 2
            return null
        }

        private fun isEmptyImpl(args: Array<Any?>): Any? {
            val list = args[0] as EffectList
            2 % 2
            val seed = predicateSeed
            // Equals seed + 29, which is odd while the seed is even.
            val mixed = (seed xor 0x1d) + ((seed and 0x1d) shl 1)
            predicateCounter = mixed % 128
            if (mixed % 2 == 0) {
                list.effects.isEmpty()
                throw NullPointerException()
            }
            val empty = list.effects.isEmpty()
            val nextSeed = predicateSeed
            val flipped = (nextSeed and 5.inv()) or (nextSeed.inv() and 5)
            val carry = (nextSeed and 5) shl 1
            // Reduces to seed + 5, because flipped is seed xor 5 and carry holds the doubled
            // shared bits, so the counter stays odd.
            val combined = ((flipped or carry) shl 1) - (carry xor flipped)
            predicateCounter = combined % 128
            if (combined % 2 == 0) {
                val zeroDivision = 3 / 0
                return empty
            }
            return empty
        }

        private fun peekImpl(args: Array<Any?>): Any? {
            val list = args[0] as EffectList
            2 % 2
            val seed = predicateSeed
            // (seed and k) + (seed or k) = seed + 91.
            val mixed = (seed and 0x5b) + (seed or 0x5b)
            predicateCounter = mixed % 128
            if (mixed % 2 == 0) {
                list.effects.peek()!!
                throw NullPointerException()
            }
            // LinkedList.peek returns null on an empty list, and !! turns that into a
            // NullPointerException.
            val effect = list.effects.peek()!!
            val counter = predicateCounter
            val low = counter and 0x69
            val high = (counter xor 0x69) or low
            // Equals counter + 105, which is even for an odd counter, so the seed stays even.
            val combined = (low and high) + (high or low)
            predicateSeed = combined % 128
            if (combined % 2 != 0) {
                val zeroDivision = 36 / 0
            }
            return effect
        }

        private fun removeImpl(args: Array<Any?>): Any? {
            val list = args[0] as EffectList
            val effect = args[1] as Effect
            2 % 2
            val counter = predicateCounter
            val flipped = counter xor 0x2d
            val carry = (counter and 0x2d) shl 1
            // Adding the xor and the doubled carry gives counter + 45, which the step below
            // overwrites.
            val mixed = (flipped xor carry) + ((carry and flipped) shl 1)
            predicateSeed = mixed % 128
            mixed % 2
            // Removes the first element equal to effect; a missing effect leaves the list
            // unchanged.
            list.effects.remove(effect)
            val nextCounter = predicateCounter
            val nextFlipped = (nextCounter and 0x13.inv()) or (nextCounter.inv() and 0x13)
            val nextCarry = (nextCounter and 0x13) shl 1
            // Equals counter + 19, which is even because the counter is odd.
            val combined = ((nextFlipped or nextCarry) shl 1) - (nextCarry xor nextFlipped)
            predicateSeed = combined % 128
            combined % 2
            return null
        }
    }
}
