/*
 * Keeps process-wide counters set once, when the object is first used, and Callback, which adapts
 * a SingleArgFunction into a ValueObserver and FunctionAdapter. Each Callback override packs its
 * arguments into an array and calls dispatch with two integers whose sum picks the operation:
 * forwarding a value, fetching the handler, equality or hashing. The companion counters waitDone
 * and waitFor are shared by all Callback instances. Every operation steps them, including the
 * nested dispatch calls made from equalsOf and hashOf.
 */
package o

import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import kotlin.jvm.internal.FunctionAdapter

object InputEventCompat {
    private var seed = 0L

    /**
     * Read only by the init block, where it is still 0.
     */
    private var stepCounter = 0

    private lateinit var readFields: CharArray

    /**
     * Starts at 1 and is replaced by (stepCounter + 83) % 128 in the init block.
     */
    private var stepResult = 1

    /**
     * Runs after the property initializers above, so the values set by initValues are kept; placed
     * above the declarations, seed would be reset to 0 afterwards.
     */
    init {
        initValues()
        KeyEvent.normalizeMetaState(0)
        TextUtils.indexOf("", "")
        MotionEvent.axisFromString("")
        // With stepCounter at 0, next is 83, stepResult becomes 83, and the even branch is not
        // taken.
        val next = stepCounter + 83
        stepResult = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    internal fun initValues() {
        seed = 6546868834413104119L
        // readFields is lateinit, so it must be assigned here before any read.
        readFields = charArrayOf()
    }

    /**
     * Every override routes through the companion's dispatch. Two Callbacks compare equal when
     * their handlers compare equal, and then they also hash alike.
     */
    class Callback(private val handler: SingleArgFunction) : ValueObserver, FunctionAdapter {
        companion object {
            /**
             * Both counters are shared by every Callback and always hold a value from 0 to 127
             * after each update.
             */
            private var waitDone = 1
            private var waitFor = 0

            // The selector always evaluates to second + first
            @JvmStatic
            fun dispatch(os: Array<Any?>, second: Int, first: Int, third: Int): Any? {
                val inverted = second.inv()
                val selector = second * -623 + first * -623 + inverted * -624 +
                        (inverted or first) * 624 + (second or first) * 624
                // The third argument is never read. Any sum other than 1, 2 or 3 forwards a value
                // to the handler.
                return when (selector) {
                    1 -> target(os)
                    2 -> equalsOf(os)
                    3 -> hashOf(os)
                    else -> invokeHandler(os)
                }
            }

            /**
             * Returns the hash of the handler fetched through selector 1, so this agrees with
             * equalsOf.
             */
            private fun hashOf(os: Array<Any?>): Any {
                val callback = os[0] as Callback
                val remainder = 2 % 2
                val done = waitDone
                // The xor plus the shifted and is plain addition: mixed is waitDone + 0x57. From
                // the starting waitDone of 1 it is 88, so waitFor becomes 88.
                val mixed = (done xor 0x57) + ((done and 0x57) shl 1)
                waitFor = mixed % 128
                val hash: Int
                if (mixed % 2 != 0) {
                    hash = (dispatch(
                            arrayOf<Any?>(callback),
                            -724157318,
                            724157319,
                            System.identityHashCode(callback)
                    ) as Function<*>).hashCode()
                    val fault = 33 / 0
                } else {
                    hash = (dispatch(
                            arrayOf<Any?>(callback),
                            -724157318,
                            724157319,
                            System.identityHashCode(callback)
                    ) as Function<*>).hashCode()
                }
                val current = waitFor
                val low = current and 0x5b
                val high = (current xor 0x5b) or low
                // next is waitFor + 0x5b, read after the nested target call has moved waitFor.
                // From 88, target leaves 94, so next is 185 and waitDone becomes 57.
                val next = (low xor high) + ((high and low) shl 1)
                waitDone = next % 128
                val parity = next % 2
                return hash
            }

            /**
             * Gives true only when other is both a ValueObserver and a FunctionAdapter whose
             * function delegate equals this handler. Any other argument, null included, gives
             * false.
             */
            private fun equalsOf(os: Array<Any?>): Any {
                var result = false
                val callback = os[0] as Callback
                val other = os[1]
                val remainder = 2 % 2
                var counter = waitFor
                val low = counter and 0x7b
                val diff = low.inv() and (counter or 0x7b)
                val doubled = -(-(low shl 1))
                // diff plus doubled adds up to waitFor + 0x7b.
                val mixed = (diff xor doubled) + ((doubled and diff) shl 1)
                waitDone = mixed % 128
                val parity = mixed % 2
                if (other is ValueObserver) {
                    val lowMask = counter and 0x43
                    val diffMask = lowMask.inv() and (counter or 0x43)
                    val shifted = lowMask shl 1
                    // step works out to waitFor + 0x43.
                    val step = ((diffMask or shifted) shl 1) - (shifted xor diffMask)
                    waitDone = step % 128
                    val stepParity = step % 2
                    if (other is FunctionAdapter) {
                        counter += 104
                        // inv() plus doubling is x − 1, so bumped is the first waitFor + 103.
                        val bumped = counter.inv() + (counter shl 1)
                        waitDone = bumped % 128
                        val bumpedParity = bumped % 2
                        // Selector 1 runs target, which rewrites waitDone and waitFor before they
                        // are read again below.
                        val own = dispatch(
                                arrayOf<Any?>(callback),
                                -724157318,
                                724157319,
                                System.identityHashCode(callback)
                        ) as Function<*>
                        val functionDelegate = other.getFunctionDelegate()
                        val current = waitFor
                        val xored = current xor 0x71
                        val combined = ((current and 0x71) or xored) shl 1
                        val negated = -xored
                        // combined plus negated reduces to the updated waitFor + 0x71.
                        val sum = (combined and negated) + (combined or negated)
                        waitDone = sum % 128
                        val sumParity = sum % 2
                        result = own == functionDelegate
                        val latest = waitFor
                        val latestLow = latest and 0x5d
                        // latestSum is waitFor + 0x5d.
                        val latestSum = latestLow + ((latest xor 0x5d) or latestLow)
                        waitDone = latestSum % 128
                        val latestParity = latestSum % 2
                    }
                }
                val closingBase = waitFor
                // Doubling the or and subtracting the xor gives waitFor + 7.
                val closing = ((closingBase or 7) shl 1) - (closingBase xor 7)
                waitDone = closing % 128
                val closingParity = closing % 2
                return result
            }

            /**
             * Returns the handler as a Function. getFunctionDelegate receives this value, and the
             * comparisons in equalsOf and hashOf use it.
             */
            private fun target(os: Array<Any?>): Any {
                val callback = os[0] as Callback
                val remainder = 2 % 2
                val counter = waitFor
                val low = counter and 0x23
                // sum is waitFor + 0x23. From waitFor 0 it is 35, so waitDone becomes 35.
                val sum = low + ((counter xor 0x23) or low)
                val next = sum % 128
                waitDone = next
                val parity = sum % 2
                val delegate = callback.handler as Function<*>
                if (parity == 0) {
                    throw NullPointerException()
                }
                val mask = next and 0x63
                val merged = -(-((next xor 0x63) or mask))
                // step is next + 0x63: 35 + 99 = 134, so waitFor becomes 6.
                val step = ((mask or merged) shl 1) - (merged xor mask)
                waitFor = step % 128
                val stepParity = step % 2
                return delegate
            }

            /**
             * Passes the observed value to the handler and returns null.
             */
            private fun invokeHandler(os: Array<Any?>): Any? {
                val callback = os[0] as Callback
                val value = os[1]
                val remainder = 2 % 2
                val counter = waitFor
                val low = counter and 0x4b
                // sum is waitFor + 0x4b.
                val sum = ((counter or 0x4b) and low.inv()) + (low shl 1)
                waitDone = sum % 128
                val parity = sum % 2
                callback.handler.invoke(value)
                if (parity == 0) {
                    throw NullPointerException()
                }
                return null
            }
        }

        override fun onValueChanged(newValue: Any?) {
            // The two integers sum to 0, which selects invokeHandler.
            dispatch(arrayOf<Any?>(this, newValue), 1469271245, -1469271245, System.identityHashCode(this))
        }

        override fun equals(other: Any?): Boolean {
            // The integers sum to 2, which selects equalsOf.
            return dispatch(
                    arrayOf<Any?>(this, other),
                    88437138,
                    -88437136,
                    System.identityHashCode(this)
            ) as Boolean
        }

        override fun getFunctionDelegate(): Function<*> {
            // The integers sum to 1, which selects target.
            val obj = dispatch(arrayOf<Any?>(this), -724157318, 724157319, System.identityHashCode(this))
            return obj as Function<*>
        }

        /**
         * The integers sum to 3, which selects hashOf.
         */
        override fun hashCode(): Int = dispatch(arrayOf<Any?>(this), -870556555, 870556558, System.identityHashCode(this)) as Int
    }

}
