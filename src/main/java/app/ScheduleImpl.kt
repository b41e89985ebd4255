/*
 * Returns the owner's default view-model creation extras when called as a zero-argument function.
 * invoke calls the static dispatch with a selector pair that reaches resolveExtras. resolveExtras
 * calls dispatch again with the pair that currentExtras uses, which reaches loadExtras, where the
 * owner is asked for the extras. The handlers read and rewrite the static counter and stateIndex,
 * which all instances share.
 */
package app

import kotlin.jvm.internal.Lambda

// Supplies the owner's default view-model creation extras.
class ScheduleImpl(owner: ExtrasOwner) : Lambda<Any?>(0), Function0<Any?> {
    private var extrasProducer: Function0<*>? = null
    private var owner: ExtrasOwner = owner

    override fun invoke(): Any? {
        // 826287902 and -826287901 sum to 1, which dispatch sends to resolveExtras.
        return dispatch(arrayOf<Any?>(this), 826287902, -826287901, System.identityHashCode(this))
    }

    private fun currentExtras(): ViewModelExtras? {
        // These selectors sum to 0, which sends the call straight to loadExtras.
        return dispatch(arrayOf<Any?>(this), 1852084221, -1852084221, System.identityHashCode(this)) as ViewModelExtras?
    }

    companion object {
        private var counter = 0
        private var stateIndex = 1

        // Routes to a handler chosen from the three selector arguments.
        @JvmStatic
        fun dispatch(args: Array<Any?>, i: Int, i1: Int, i2: Int): Any? {
            val i3 = i.inv()
            val i4 = i2.inv()
            val i5 = i1.inv()
            val i6 = (i or i5 or i2).inv()
            // Checked bit by bit, the weighted sum equals i + i1 in wrapping arithmetic, so i2
            // never affects the choice and only a sum of exactly 1 goes to resolveExtras.
            return if (i * 714 + i1 * -712 + ((i3 or i1).inv() or (i3 or i4).inv() or i6) * -713 +
                i6 * 1426 + (i5 or i4).inv() * 713 != 1
            ) loadExtras(args) else resolveExtras(args)
        }

        private fun loadExtras(args: Array<Any?>): Any? {
            val impl = args[0] as ScheduleImpl
            val i = 2 % 2
            val i1 = stateIndex + 54
            val i2 = i1.inv() + (i1 shl 1)
            counter = i2 % 128
            if (i2 % 2 != 0) {
                val producer = impl.extrasProducer
                impl.owner.getDefaultViewModelCreationExtras()
                val nothing: Any? = null
                nothing!!.hashCode()
                throw NullPointerException()
            }
            val producer = impl.extrasProducer
            val extras = impl.owner.getDefaultViewModelCreationExtras()
            val current = counter
            val i3 = current and 0x6f
            val i4 = ((current or 0x6f) and i3.inv()) + (i3 shl 1)
            stateIndex = i4 % 128
            if (i4 % 2 == 0) {
                val nothing: Any? = null
                nothing!!.hashCode()
                throw NullPointerException()
            }
            return extras
        }

        private fun resolveExtras(args: Array<Any?>): Any? {
            val impl = args[0] as ScheduleImpl
            val i = 2 % 2
            val current = stateIndex
            val i1 = current and 0x7b
            val i2 = -(-(current or 0x7b))
            val i3 = (i1 xor i2) + ((i2 and i1) shl 1)
            counter = i3 % 128
            val extras: ViewModelExtras?
            if (i3 % 2 != 0) {
                // Both branches re-enter dispatch with the selectors that currentExtras uses, so
                // any value resolveExtras returns comes from loadExtras.
                extras = dispatch(
                    arrayOf<Any?>(impl), 1852084221, -1852084221,
                    System.identityHashCode(impl)
                ) as ViewModelExtras?
                val i4 = 17 / 0
            } else {
                extras = dispatch(
                    arrayOf<Any?>(impl), 1852084221, -1852084221,
                    System.identityHashCode(impl)
                ) as ViewModelExtras?
            }
            val i4 = stateIndex + 41
            counter = i4 % 128
            if (i4 % 2 != 0) {
                val i5 = 29 / 0
            }
            return extras
        }
    }
}
