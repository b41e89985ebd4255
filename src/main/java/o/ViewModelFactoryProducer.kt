/*
 * Produces the owner's default view model factory as a no-argument function. invoke and
 * resolveFactory both call the static dispatch with key pairs. invoke's keys lead to invokeImpl,
 * which calls dispatch again with resolveFactory's keys to reach factoryImpl, where the owner's
 * factory is read. counter and counterMirror are shared by all instances, and each pass rewrites
 * them.
 */
package o

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/** Supplies the owner's default view model factory when invoked. */
class ViewModelFactoryProducer(private val owner: ModelStoreOwner) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? =
        dispatch(arrayOf<Any?>(this), 371963705, -371963705, System.identityHashCode(this))

    private fun resolveFactory(): ModelProvider.Factory =
        dispatch(arrayOf<Any?>(this), 2014966895, -2014966894, System.identityHashCode(this)) as ModelProvider.Factory

    companion object {
        private var counterMirror = 0
        private var counter = 1

        /** Picks one of the implementations from a mix of the three key arguments. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? {
            // The sum reduces to first + second, whatever hash is. invoke's keys sum to 0 and go
            // to invokeImpl, and resolveFactory's keys sum to 1 and go to factoryImpl.
            val notSecond = second.inv()
            val mask = hash.inv() or notSecond
            val notFirst = first.inv()
            return if (first * -112 + second * -112 + (mask.inv() or first) * 226 +
                ((first or mask).inv() or ((second or notFirst).inv() or (notFirst or hash).inv())) * -113 +
                (notSecond or hash).inv() * 113 != 1
            ) invokeImpl(args) else factoryImpl(args)
        }

        private fun invokeImpl(args: Array<Any?>): Any? {
            val forwarded = arrayOfNulls<Any>(1)
            val producer = args[0] as ViewModelFactoryProducer
            forwarded[0] = producer
            val spare = 2 % 2
            // step equals counter + 111. On the first call counter is 1, so counterMirror becomes
            // 112.
            val current = counter
            val masked = current and 0x6f
            val merged = -(-((current xor 0x6f) or masked))
            val step = (masked and merged) + (merged or masked)
            counterMirror = step % 128
            val stepParity = step % 2
            val factory = dispatch(forwarded, 2014966895, -2014966894,
                System.identityHashCode(producer)) as ModelProvider.Factory
            // next equals counter + 67. After the first factoryImpl pass counter is 5, which gives
            // 72. That value is even, so the branch below is skipped.
            val latest = counter
            val next = (((latest xor 0x43) or (latest and 0x43)) shl 1) -
                (-((latest.inv() and 0x43) or (latest and 0x43.inv()))).inv() - 1
            counterMirror = next % 128
            if (next % 2 != 0) {
                val trap = 16 / 0
            }
            return factory
        }

        private fun factoryImpl(args: Array<Any?>): Any? {
            val producer = args[0] as ViewModelFactoryProducer
            val spare = 2 % 2
            // step equals counterMirror + 81, so 112 sets counter to 65. next then sets counter to
            // (112 + 21) % 128 = 5, which is odd, so the factory is returned.
            val mirror = counterMirror
            val step = -2 - ((mirror xor 0x52) + ((mirror and 0x52) shl 1)).inv()
            counter = step % 128
            val stepParity = step % 2
            val factory = producer.owner.getDefaultViewModelProviderFactory()
            val next = counterMirror + 21
            counter = next % 128
            if (next % 2 == 0) {
                (null as Any?)!!.hashCode()
                throw NullPointerException()
            }
            return factory
        }
    }
}
