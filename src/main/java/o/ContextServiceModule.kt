/*
 * Provides a ContextService built from a Context. provide packs itself and the context into an
 * array for the static dispatch, which passes it straight to provideImpl. provideImpl builds the
 * service with lambdacomponent0 and rewrites the companion counters on each call.
 */
package o

import android.content.Context

class ContextServiceModule {
    @Provided
    fun provide(context: Context): ContextService =
        dispatch(arrayOf<Any?>(this, context), 1711831548, -1711831548, System.identityHashCode(this)) as ContextService

    companion object {
        private var counter = 1
        private var counterMirror = 0

        /** Forwards to the implementation; the key arguments are not used. */
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, hash: Int): Any? = provideImpl(args)

        private fun provideImpl(args: Array<Any?>): Any? {
            val module = args[0] as ContextServiceModule
            val context = args[1] as Context
            val spare = 2 % 2
            val service: ContextService = lambdacomponent0(context)
            // step always equals counterMirror + 61. counterMirror is never written here and stays
            // 0, so step is 61 and counter becomes 61. That value is odd, so the throw is skipped.
            val mirror = counterMirror
            val masked = mirror and 0x3d
            val merged = (mirror xor 0x3d) or masked
            val step = ((masked or merged) shl 1) - (merged xor masked)
            counter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return service
        }
    }
}
