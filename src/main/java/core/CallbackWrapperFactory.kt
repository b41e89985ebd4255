/*
 * Wraps a service-info callback in a CallbackWrapper and returns it as a CallbackHandle:
 * wrapCallback packs itself and the callback into an array, and dispatch passes that array to
 * createHandle, which also rewrites the shared counter from flag.
 */
package core

import com.selbevia.origo.registerServiceInfoCallback

class CallbackWrapperFactory {
    @PublicApi
    fun wrapCallback(callback: registerServiceInfoCallback): CallbackHandle {
        // createHandle reads the factory at index 0 and the callback at index 1, so this order
        // must hold.
        return dispatch(arrayOf<Any?>(this, callback), 1675544189, -1675544189, System.identityHashCode(this)) as CallbackHandle
    }

    companion object {
        private var flag = 1
        private var counter = 0

        @JvmStatic
        fun dispatch(args: Array<Any?>, selector: Int, check: Int, identity: Int): Any? {
            return createHandle(args)
        }

        private fun createHandle(args: Array<Any?>): Any? {
            args[0] as CallbackWrapperFactory
            val callback = args[1] as registerServiceInfoCallback
            val wrapper = CallbackWrapper(callback)

            // Counter churn: sum is flag + 13, only odd sums fail
            val seed = flag
            // With flag 1, sum is 1 + 13 = 14, so counter becomes 14 and parity is 0.
            val sum = (seed and 0xd) + (seed or 0xd)
            counter = sum % 128
            val parity = sum % 2
            val handle = wrapper as CallbackHandle
            if (parity != 0) {
                throw NullPointerException()
            }

            // With flag 1, shared is 1 and mixed is 91, so total is 92 and counter ends at 92.
            val shared = seed and 0x5b
            val mixed = (seed xor 0x5b) or shared
            val total = (shared and mixed) + (mixed or shared)
            counter = total % 128
            return handle
        }
    }
}
