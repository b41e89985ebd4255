/*
 * Produces the owner's view model store as a no-argument function. invoke and resolveStore call
 * the static dispatch with key pairs. invoke's keys lead to invokeImpl, which calls dispatch again
 * with resolveStore's keys to reach storeImpl, where owner.getViewModelStore() is read. Both
 * implementations rewrite the counter and counterMirror shared by all instances, and the parity of
 * each new value picks the branch taken.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Supplies the owner's view model store when invoked. */
class ViewModelStoreProducer(private val owner: ModelStoreOwner) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? =
        dispatch(arrayOf<Any?>(this), 2035505454, -2035505453, System.identityHashCode(this))

    private fun resolveStore(): ModelStore =
        dispatch(arrayOf<Any?>(this), -864754887, 864754887, System.identityHashCode(this)) as ModelStore

    companion object {
        private var counter = 1
        private var counterMirror = 0

        /** Picks one of the implementations from a mix of the three key arguments. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            // The sum reduces to first + second, whatever hash is. A sum other than 1 selects
            // storeImpl, so resolveStore's keys (sum 0) reach storeImpl and invoke's keys (sum 1)
            // reach invokeImpl.
            val notFirst = first.inv()
            val notSecond = second.inv()
            val eitherNot = notFirst or notSecond
            val notHash = hash.inv()
            return if (first * -167 + second * -167 + (eitherNot.inv() or (notSecond or notHash).inv()) * 168 +
                (eitherNot or hash).inv() * 168 +
                ((first or notSecond or hash).inv() or ((second or notFirst).inv() or (notFirst or notHash).inv())) * 168 != 1
            ) storeImpl(args) else invokeImpl(args)
        }

        private fun storeImpl(args: Array<Any?>): Any? {
            val producer = args[0] as ViewModelStoreProducer
            val spare = 2 % 2
            val current = counter
            // step equals counter + 9. With counter at 1 on the first call, counterMirror becomes
            // 10, which is even, so the else branch fetches the store.
            val step = -2 - ((current and 0xa) + (current or 0xa)).inv()
            counterMirror = step % 128
            val store: ModelStore
            if (step % 2 != 0) {
                store = producer.owner.getViewModelStore()
                val trap = 89 / 0
            } else {
                store = producer.owner.getViewModelStore()
            }
            val shifted = counterMirror + 60
            // ~x + 2x equals x - 1, so next is counterMirror + 59. From 10 that gives 69, which is
            // odd, so the store is returned.
            val next = shifted.inv() + (shifted shl 1)
            counter = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return store
        }

        private fun invokeImpl(args: Array<Any?>): Any? {
            val producer = args[0] as ViewModelStoreProducer
            val spare = 2 % 2
            val current = counter
            val masked = current and 0x75
            // step equals counter + 117. The first call therefore sets counterMirror to 118, which
            // is even, so the branch below is skipped.
            val step = masked - ((current xor 0x75) or masked).inv() - 1
            counterMirror = step % 128
            if (step % 2 != 0) {
                val discarded = dispatch(arrayOf<Any?>(producer), -864754887, 864754887,
                    System.identityHashCode(producer)) as ModelStore
                (null as Any?)!!.hashCode()
                throw NullPointerException()
            }
            val store = dispatch(arrayOf<Any?>(producer), -864754887, 864754887,
                System.identityHashCode(producer)) as ModelStore
            // counterMirror here holds the value storeImpl left, so 10 + 31 = 41 becomes counter.
            // That value is odd, so the store is returned.
            val next = counterMirror + 31
            counter = next % 128
            if (next % 2 == 0) {
                val trap = 50 / 0
            }
            return store
        }
    }
}
