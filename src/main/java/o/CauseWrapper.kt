/*
 * Wraps a Callback as a one-argument Lambda that forwards only non-null values and returns Unit.
 * invoke and dispatchCause each pack the wrapper and value into an array and call the companion
 * dispatch. dispatch chooses between invokeCause and prepare from the keys. prepare copies the
 * pair into a new array and calls dispatch again with the keys dispatchCause uses.
 */
package o

import kotlin.jvm.internal.Lambda

/**
 * The constructor argument 1 declares the arity of this Lambda: one parameter.
 */
internal class CauseWrapper(private val cause: Callback<Any?, Any?>) : Lambda<Any?>(1), Callback<Any?, Any?> {

    private fun dispatchCause(t: Any?) {
        dispatch(arrayOf<Any?>(this, t), 1380972357, -1380972356, System.identityHashCode(this))
    }

    override fun invoke(t: Any?): Any? {
        return dispatch(arrayOf<Any?>(this, t), -69956015, 69956015, System.identityHashCode(this))
    }

    companion object {
        /**
         * Companion counters shared by every CauseWrapper and overwritten by both handlers.
         */
        private var wrapperCounter = 1
        private var wrapperState = 0

        // Selects the implementation from the key arguments.
        @JvmStatic
        fun dispatch(objArr: Array<Any?>, i: Int, i2: Int, i3: Int): Any? {
            val i4 = i2.inv()
            val i5 = (i3 or i2).inv()
            // A selector of exactly 1 runs invokeCause; any other value runs prepare.
            return if (i * -391 + i2 * -195 + ((i4 or i).inv() or i5) * -196 + (i2 or i) * 392 +
                ((i.inv() or i4).inv() or i5) * 196 != 1
            ) prepare(objArr) else invokeCause(objArr)
        }

        private fun invokeCause(objArr: Array<Any?>): Any? {
            val wrapper = objArr[0] as CauseWrapper
            val obj = objArr[1]
            val i = 2 % 2
            val i2 = wrapperState
            val i3 = ((i2 or 17) shl 1) - (i2 xor 17)
            wrapperCounter = i3 % 128
            if (i3 % 2 == 0) {
                val i4 = 31 / 0
            }
            // The callback only runs for non-null values.
            if (obj != null) {
                // The value is passed on unchanged and the callback's result is dropped, so
                // invokeCause always returns null.
                wrapper.cause.invoke(obj)
                val i5 = wrapperCounter
                val i6 = i5 and 103
                val i7 = ((i5 xor 103) or i6) shl 1
                val i8 = -((i5 or 103) and i6.inv())
                val i9 = (i7 xor i8) + ((i8 and i7) shl 1)
                wrapperState = i9 % 128
                if (i9 % 2 != 0) {
                    val i10 = 2 / 4
                }
            }
            val i11 = wrapperCounter + 85
            wrapperState = i11 % 128
            if (i11 % 2 != 0) {
                throw NullPointerException()
            }
            return null
        }

        private fun prepare(objArr: Array<Any?>): Any? {
            // The wrapper and value are copied in the same order as the incoming array, because
            // invokeCause reads the wrapper at index 0 and the value at index 1.
            val objArr2 = arrayOfNulls<Any>(2)
            val wrapper = objArr[0] as CauseWrapper
            objArr2[0] = wrapper
            objArr2[1] = objArr[1]
            val i = 2 % 2
            val i2 = wrapperCounter
            val i3 = ((i2 xor 17) or (i2 and 17)) shl 1
            val i4 = -((i2.inv() and 17) or (i2 and 17.inv()))
            val i5 = (i3 and i4) + (i3 or i4)
            wrapperState = i5 % 128
            val i6 = i5 % 2
            val identityHashCode = System.identityHashCode(wrapper)
            if (i6 != 0) {
                dispatch(objArr2, 1380972357, -1380972356, identityHashCode)
                throw NullPointerException()
            }
            // The nested result is ignored and prepare returns Unit, which is the value invoke
            // hands back when its keys select prepare.
            dispatch(objArr2, 1380972357, -1380972356, identityHashCode)
            return Unit
        }
    }
}
