package app.keys.sdk.core.ble

import android.content.Context
import com.assaabloy.lorvotor.api.ble.Movement
import com.assaabloy.lorvotor.api.ble.OpeningTrigger
import com.assaabloy.lorvotor.api.ble.OpeningType
import com.assaabloy.lorvotor.api.ble.RangeBasedOpeningTrigger
import com.assaabloy.lorvotor.api.ble.Reader

/**
 * The seamless trigger: opens a reader the phone is walking toward.
 */
class PrimaryOpeningTrigger(val context: Context) : SdkOpeningTrigger() {

    override fun toOpeningTrigger(): OpeningTrigger =
        object : RangeBasedOpeningTrigger(MIN_TIME_BETWEEN_OPENINGS, OpeningType.SEAMLESS) {
            override fun isInRange(reader: Reader): Boolean = reader.movement == Movement.APPROACHING
        }

    companion object {
        /** Milliseconds before the same reader is opened again. */
        const val MIN_TIME_BETWEEN_OPENINGS = 5000L
    }
}
