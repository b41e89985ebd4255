/*
 * Wraps an Ed25519KeyFormat in a ReaderCallbackAdapter and returns it cast to
 * registerServiceInfoCallback.
 */
package o

import com.selbevia.origo.Ed25519KeyFormat
import com.selbevia.origo.registerServiceInfoCallback

class ReaderSessionHelper {

    @ExposedApi
    fun createCallback(transitionConfig: Ed25519KeyFormat): registerServiceInfoCallback =
        ReaderCallbackAdapter(transitionConfig) as registerServiceInfoCallback
}
