package app.keys.sdk.core.ble

import com.assaabloy.lorvotor.api.ble.OpeningTrigger

/**
 * An opening trigger of the app, handed to the SDK's scan configuration as an SDK trigger.
 */
abstract class SdkOpeningTrigger {
    abstract fun toOpeningTrigger(): OpeningTrigger
}
