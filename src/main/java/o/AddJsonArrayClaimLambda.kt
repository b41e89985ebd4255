/*
 * Resolves a SizeLimitException from the viewModelStore of the getCompletionExceptionOrNull that a
 * lazy producer yields. Both invoke and viewModelStore pass the instance, two fixed keys and its
 * identity hash to the companion dispatch. Dispatch chooses between two handlers:
 * loadViewModelStore reads the producer, and forwardViewModelStore calls dispatch again with the
 * viewModelStore keys. Both handlers write the companion counter state, which is shared by every
 * instance and is updated without synchronization.
 */
package o

import kotlin.jvm.internal.Lambda

/**
 * storeProducer is read only in loadViewModelStore, and its setIconSize result is cast to
 * getCompletionExceptionOrNull, so any other type throws ClassCastException there.
 */
class AddJsonArrayClaimLambda(private val storeProducer: kotlin.Lazy<*>) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The instance is wrapped in a one-element array because each handler reads its receiver from
     * args[0].
     */
    override fun invoke(): Any? =
        dispatch(arrayOf<Any?>(this), -1575739771, 1575739772, System.identityHashCode(this))

    private fun viewModelStore(): SizeLimitException? =
        dispatch(arrayOf<Any?>(this), -722653230, 722653230,
            System.identityHashCode(this)) as SizeLimitException?

    companion object {
        // Counters advanced on every call; their parity drives the trap branches.
        private var state = 0
        private var lastState = 1

        // Picks the handler from an opaque expression over the three keys.
        @JvmStatic
        fun dispatch(args: Array<Any?>, x: Int, y: Int, z: Int): Any? {
            val notX = x.inv()
            val notY = y.inv()
            val notXOrNotY = notX or notY
            val notZ = z.inv()
            val xOrNotZ = x or notZ
            // Int multiplication wraps on overflow, so the choice depends only on the 32-bit
            // patterns of x, y and z: a value other than 1 goes to loadViewModelStore and exactly
            // 1 goes to forwardViewModelStore.
            return if (x * 569 + y * 569 +
                (notXOrNotY.inv() or (notX or notZ).inv() or (notY or notZ).inv()) * -1136 +
                ((notX or z).inv() or (notY or z).inv() or (xOrNotZ or y).inv()) * -568 +
                (xOrNotZ.inv() or (y or notZ).inv() or (notXOrNotY or z).inv()) * 568 != 1
            ) loadViewModelStore(args) else forwardViewModelStore(args)
        }

        private fun forwardViewModelStore(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(1)
            val lambda = args[0] as AddJsonArrayClaimLambda
            forwarded[0] = lambda
            val zero = 2 % 2
            val current = lastState
            // Since (a or b) shl 1 minus (a xor b) equals a + b, this is lastState + 0x64 - 1;
            // with lastState 1 it gives 202 - 101 - 1 = 100, so state becomes 100.
            val next = ((current or 0x64) shl 1) - (current xor 0x64) - 1
            state = next % 128
            val parity = next % 2
            // This uses the same keys as viewModelStore, so the result is whatever the handler
            // chosen for those keys returns.
            val store = dispatch(forwarded, -722653230, 722653230,
                System.identityHashCode(lambda)) as SizeLimitException?
            val after = lastState
            val mixed = after xor 0x21
            val shifted = ((after and 0x21) or mixed) shl 1
            val negated = -mixed
            // The expression shifted + negated reduces to lastState + 0x21, and the result is kept
            // modulo 128 in state.
            val next2 = ((shifted or negated) shl 1) - (shifted xor negated)
            state = next2 % 128
            val parity2 = next2 % 2
            return store
        }

        private fun loadViewModelStore(args: Array<Any?>): Any? {
            val lambda = args[0] as AddJsonArrayClaimLambda
            val zero = 2 % 2
            val current = lastState
            // This reduces to lastState + 0x31; with lastState 1, next is 50, which is even, so
            // the else branch runs.
            val next = ((current or 0x31) shl 1) - (current xor 0x31)
            state = next % 128
            val store: SizeLimitException
            if (next % 2 != 0) {
                store = (lambda.storeProducer.setIconSize() as getCompletionExceptionOrNull).viewModelStore
                val trap = 39 / 0
            } else {
                store = (lambda.storeProducer.setIconSize() as getCompletionExceptionOrNull).viewModelStore
            }
            return store
        }
    }
}
