package app.keys.sdk.core.ble

import android.content.Context
import com.assaabloy.lorvotor.api.ble.OpeningTrigger
import com.assaabloy.lorvotor.api.ble.Reader
import com.assaabloy.lorvotor.api.ble.TwistAndGoOpeningTrigger

/**
 * The twist-and-go trigger: a twist of the phone opens the closest reader.
 */
class SecondaryOpeningTrigger(val context: Context) : SdkOpeningTrigger() {

    override fun toOpeningTrigger(): OpeningTrigger = object : TwistAndGoOpeningTrigger(context) {
        override fun getClosestReader(): Reader? = listReaders().maxByOrNull { it.rssi() }
    }
}
