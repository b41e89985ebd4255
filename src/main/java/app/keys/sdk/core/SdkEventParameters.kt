package app.keys.sdk.core

import com.assaabloy.lorvotor.api.EventConfiguration
import com.assaabloy.lorvotor.api.EventParameters

/**
 * The event parameters the app starts the SDK with.
 */
object SdkEventParameters {
    /** The SDK's own defaults. */
    @JvmField
    val DEFAULT: EventParameters = EventConfiguration.Builder().build()
}
