/*
 * Supplies an Ed25519KeyFormat from a Context. fromContext packs itself and the context into an
 * array and passes it to dispatch, which ignores the key and identity arguments and calls resolve.
 * resolve casts the context itself to the component type and updates writeCounter from readCounter
 * along the way.
 */
package o

import android.content.Context

class EciesAeadHkdfKeyFormat1 {
    @ProvidedValue
    fun fromContext(context: Context): com.selbevia.origo.Ed25519KeyFormat {
        return dispatch(arrayOf(this, context), 1968236416, -1968236416,
            System.identityHashCode(this)) as com.selbevia.origo.Ed25519KeyFormat
    }

    companion object {
        private var readCounter = 0
        private var writeCounter = 1

        @JvmStatic
        fun dispatch(args: Array<Any?>, key: Int, inverseKey: Int, identity: Int): Any {
            return resolve(args)
        }

        private fun resolve(args: Array<Any?>): Any {
            val context = args[1] as Context
            val base = readCounter
            val low = base and 0x5d
            // This equals readCounter + 0x5d: the first part is the XOR, and adding twice the
            // shared bits restores the sum.
            val first = ((base or 0x5d) and low.inv()) + (low shl 1)
            writeCounter = first % 128
            // The Context must itself be an Ed25519KeyFormat, or this cast throws
            // ClassCastException.
            val component = context as com.selbevia.origo.Ed25519KeyFormat
            val next = readCounter
            val mixed = (next and 0x71.inv()) or (next.inv() and 0x71)
            val doubled = -(-((next and 0x71) shl 1))
            // This equals readCounter + 0x71, because (x and y) + (x or y) = x + y; with
            // readCounter 0 it is 113, odd, so the component is returned.
            val second = (mixed and doubled) + (doubled or mixed)
            writeCounter = second % 128
            if (second % 2 == 0) {
                throw NullPointerException()
            }
            return component
        }
    }
}
