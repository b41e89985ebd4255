/*
 * Wraps a zero-argument function and returns its result cast to getCompletionExceptionOrNull. Both
 * invoke and storeOwner send the instance with fixed keys to the companion dispatch. Dispatch
 * routes either to invokeProvider, which calls the wrapped function, or to forwardStoreOwner,
 * which calls dispatch again with the storeOwner keys. Both handlers advance the shared companion
 * counters.
 */
package o

import kotlin.jvm.internal.Lambda

class OptionalProviderLambda1(private val provider: Function0<*>) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? =
        dispatch(arrayOf<Any?>(this), -222551785, 222551785, System.identityHashCode(this))

    private fun storeOwner(): getCompletionExceptionOrNull? =
        dispatch(arrayOf<Any?>(this), -904249650, 904249651,
            System.identityHashCode(this)) as getCompletionExceptionOrNull?

    companion object {
        // Counters advanced on every call; their parity drives the trap branches.
        private var state = 0
        private var lastState = 1

        // Picks the handler from an opaque expression over the three keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, x: Int, y: Int, z: Int): Any? {
            val notX = x.inv()
            // Here a value other than 1 selects forwardStoreOwner and exactly 1 selects
            // invokeProvider, which is the opposite order from loadCreationExtras in
            // OptionalProviderLambda0.
            return if (x * -380 + y * 382 + (y or z or notX) * -381 +
                ((x or y).inv() or ((z.inv() or y).inv() or (y.inv() or notX).inv())) * 381 +
                (notX or y).inv() * 381 != 1
            ) forwardStoreOwner(args) else invokeProvider(args)
        }

        private fun forwardStoreOwner(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(1)
            val lambda = args[0] as OptionalProviderLambda1
            forwarded[0] = lambda
            val zero = 2 % 2
            val current = lastState
            // The xor plus the shifted and is lastState + 0x4e, and the trailing minus 1 then
            // applies; with lastState 1 the result is 78.
            val next = (current xor 0x4e) + ((current and 0x4e) shl 1) - 1
            state = next % 128
            val parity = next % 2
            val owner = dispatch(forwarded, -904249650, 904249651,
                System.identityHashCode(lambda)) as getCompletionExceptionOrNull?
            val after = state
            val mixed = after xor 0x55
            // This reduces to state + 0x55, using the state that forwardStoreOwner set before its
            // nested call.
            val next2 = (((after and 0x55) or mixed) shl 1) - mixed
            lastState = next2 % 128
            val parity2 = next2 % 2
            return owner
        }

        private fun invokeProvider(args: Array<Any?>): Any? {
            val lambda = args[0] as OptionalProviderLambda1
            val zero = 2 % 2
            val current = state
            val flipped = (current and (0xf).inv()) or (current.inv() and 0xf)
            val carry = -(-((current and 0xf) shl 1))
            // flipped is state xor 0xf and carry is (state and 0xf) shl 1, so next is state + 0xf;
            // starting from state 0, lastState becomes 15.
            val next = (flipped xor carry) + ((carry and flipped) shl 1)
            lastState = next % 128
            val parity = next % 2
            // A null result passes the nullable cast unchanged, while a non-null value of another
            // type throws ClassCastException.
            val owner = lambda.provider.invoke() as getCompletionExceptionOrNull?
            val next2 = lastState + 103
            state = next2 % 128
            if (next2 % 2 != 0) {
                (null as Any?)!!.hashCode()
                throw NullPointerException()
            }
            return owner
        }
    }
}
