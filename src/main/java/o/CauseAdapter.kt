/*
 * Adapts a Callback to the Consumer interface and exposes that callback as its function delegate,
 * so adapters over the same callback compare and hash alike. Each overridden member packs this
 * adapter and its arguments into an array and calls the companion dispatch, passing the adapter's
 * identity hash as the fourth key. dispatch folds the keys into a selector that picks one of four
 * private handlers. The two companion counters are shared by every CauseAdapter and are
 * overwritten by the handlers on each call.
 */
package o

import kotlin.jvm.internal.FunctionAdapter

internal class CauseAdapter(private val cause: Callback<Any?, Any?>) : Consumer<Any?>, FunctionAdapter {

    /**
     * accept discards dispatch's result, which for the consumer handler is null.
     */
    override fun accept(t: Any?) {
        dispatch(arrayOf<Any?>(this, t), -1816713825, 1816713827, System.identityHashCode(this))
    }

    override fun hashCode(): Int {
        return dispatch(arrayOf<Any?>(this), -2123835840, 2123835843, System.identityHashCode(this)) as Int
    }

    override fun getFunctionDelegate(): Delegate<*> {
        return dispatch(arrayOf<Any?>(this), -31578288, 31578288, System.identityHashCode(this)) as Delegate<*>
    }

    override fun equals(other: Any?): Boolean {
        return dispatch(arrayOf<Any?>(this, other), -1698619544, 1698619545, System.identityHashCode(this)) as Boolean
    }

    companion object {
        /**
         * Class-wide and not per adapter, so calls on any adapter change these values for all of
         * them.
         */
        private var adapterCounter = 1
        private var adapterState = 0

        // Selects the implementation from the key arguments.
        @JvmStatic
        fun dispatch(objArr: Array<Any?>, i: Int, i2: Int, i3: Int): Any? {
            val i4 = i3.inv()
            val i5 = i2.inv()
            // The selector mixes all three keys, including the identity hash. A value of 1 picks
            // checkEquals, 2 picks callConsumer, 3 picks computeHash, and any other value falls
            // through to delegateOf.
            val i6 = i * 758 + i2 * -756 + (i or i4) * -757 + (i5 or i or i3).inv() * 1514 +
                ((i or i2 or i3).inv() or ((i4 or i5).inv() or (i.inv() or i5).inv())) * 757
            return if (i6 != 1) {
                if (i6 != 2) {
                    if (i6 != 3) delegateOf(objArr) else computeHash(objArr)
                } else {
                    callConsumer(objArr)
                }
            } else {
                checkEquals(objArr)
            }
        }

        /**
         * Hashes the adapter through its delegate. It re-enters dispatch with the same keys
         * getFunctionDelegate passes, so two adapters around one callback get the same hash, which
         * matches what checkEquals treats as equal.
         */
        private fun computeHash(objArr: Array<Any?>): Any? {
            val objArr2 = arrayOfNulls<Any>(1)
            val adapter = objArr[0] as CauseAdapter
            objArr2[0] = adapter
            val i = 2 % 2
            val i2 = adapterState
            val i3 = i2 and 99
            val i4 = ((i2 xor 99) or i3) shl 1
            val i5 = -((i2 or 99) and i3.inv())
            val i6 = ((i4 or i5) shl 1) - (i5 xor i4)
            adapterCounter = i6 % 128
            val i7 = i6 % 2
            val hashCode = (dispatch(objArr2, -31578288, 31578288, System.identityHashCode(adapter)) as Delegate<*>).hashCode()
            val i8 = adapterCounter + 21
            adapterState = i8 % 128
            val i9 = i8 % 2
            return hashCode
        }

        /**
         * Passes the accepted value, including null, straight to the wrapped callback. Null
         * filtering happens only later, inside CauseWrapper.
         */
        private fun callConsumer(objArr: Array<Any?>): Any? {
            val adapter = objArr[0] as CauseAdapter
            val obj = objArr[1]
            val i = 2 % 2
            val i2 = adapterCounter
            val i3 = i2 and 125
            val i4 = i3 + ((i2 xor 125) or i3)
            adapterState = i4 % 128
            val i5 = i4 % 2
            adapter.cause.invoke(obj)
            if (i5 != 0) {
                throw NullPointerException()
            }
            val i6 = adapterCounter
            val i7 = i6 and 43
            val i8 = i7 + ((i6 xor 43) or i7)
            adapterState = i8 % 128
            val i9 = i8 % 2
            return null
        }

        /**
         * z stays false unless the other object is both a Consumer and a FunctionAdapter with an
         * equal delegate. Null, plain Consumers and unrelated objects all compare unequal.
         */
        private fun checkEquals(objArr: Array<Any?>): Any? {
            var z = false
            val adapter = objArr[0] as CauseAdapter
            val obj = objArr[1]
            val i = 2 % 2
            val i2 = adapterCounter
            val i3 = (i2 and 61) - (-(-(i2 or 61))).inv() - 1
            val i4 = i3 % 128
            adapterState = i4
            val i5 = i3 % 2
            if (obj is Consumer<*>) {
                val i6 = i4 xor 69
                val i7 = ((i4 and 69) or i6) shl 1
                val i8 = -i6
                val i9 = (i7 and i8) + (i8 or i7)
                adapterCounter = i9 % 128
                val i10 = i9 % 2
                if (obj is FunctionAdapter) {
                    val i11 = (((i4 xor 1) or (i4 and 1)) shl 1) - ((i4.inv() and 1) or (i4 and 1.inv()))
                    adapterCounter = i11 % 128
                    val i12 = i11 % 2
                    // The delegate for this side is fetched with the same keys getFunctionDelegate
                    // uses and compared with equals against the other adapter's delegate.
                    z = (dispatch(arrayOf<Any?>(adapter), -31578288, 31578288, System.identityHashCode(adapter)) as Delegate<*>) ==
                        obj.getFunctionDelegate()
                    val i13 = adapterState
                    val i14 = i13 and 85
                    val i15 = ((i13 xor 85) or i14) shl 1
                    val i16 = -(i14.inv() and (i13 or 85))
                    val i17 = ((i15 or i16) shl 1) - (i15 xor i16)
                    adapterCounter = i17 % 128
                    val i18 = i17 % 2
                    val i19 = ((i13 or 73) shl 1) - (i13 xor 73)
                    adapterCounter = i19 % 128
                    val i20 = i19 % 2
                }
            }
            val i21 = adapterCounter
            val i22 = i21 and 17
            val i23 = -(-((i21 xor 17) or i22))
            val i24 = (i22 and i23) + (i23 or i22)
            adapterState = i24 % 128
            if (i24 % 2 != 0) {
                throw NullPointerException()
            }
            return z
        }

        /**
         * Returns the wrapped callback itself, cast to Delegate. A callback whose class does not
         * implement Delegate throws ClassCastException here, and so do hashCode and equals, since
         * both route through this path.
         */
        private fun delegateOf(objArr: Array<Any?>): Any? {
            val adapter = objArr[0] as CauseAdapter
            val i = 2 % 2
            val i2 = adapterCounter
            val i3 = (((i2 xor 85) or (i2 and 85)) shl 1) - (-((i2.inv() and 85) or (i2 and 85.inv()))).inv() - 1
            val i4 = i3 % 128
            adapterState = i4
            val i5 = i3 % 2
            val delegate = adapter.cause as Delegate<*>
            if (i5 != 0) {
                val i6 = 84 / 0
            }
            val i7 = i4 and 7
            val i8 = (i4 or 7) and i7.inv()
            val i9 = -(-(i7 shl 1))
            val i10 = ((i8 or i9) shl 1) - (i9 xor i8)
            adapterCounter = i10 % 128
            if (i10 % 2 == 0) {
                throw NullPointerException()
            }
            return delegate
        }
    }
}
