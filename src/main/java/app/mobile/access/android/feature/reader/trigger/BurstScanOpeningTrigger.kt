package app.mobile.access.android.feature.reader.trigger

import android.content.Context
import app.keys.sdk.core.ble.SdkOpeningTrigger
import com.assaabloy.lorvotor.api.ble.ManualOpeningTrigger
import com.assaabloy.lorvotor.api.ble.OpeningTrigger
import com.assaabloy.lorvotor.api.ble.OpeningTriggerAction
import com.assaabloy.lorvotor.api.ble.OpeningType
import com.assaabloy.lorvotor.api.ble.Reader
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Opens one reader per burst: once [burst] arms it, it opens the requested reader (or the closest
 * one) on its next scan and disarms. Its listeners hear whether readers are in range.
 */
class BurstScanOpeningTrigger(val context: Context) : SdkOpeningTrigger() {
    val listeners: MutableList<ReadersInRangeListener> = CopyOnWriteArrayList()
    @Volatile
    var armed = false
        private set
    private var targetReader: String? = null

    val trigger: ManualOpeningTrigger = object : ManualOpeningTrigger() {
        override fun onScanReceived(reader: Reader): OpeningTriggerAction {
            if (!armed) return super.onScanReceived(reader)
            val target = targetReader
            val readerToOpen = if (target.isNullOrEmpty()) {
                listReaders().maxByOrNull { it.rssi() }
            } else {
                listReaders().firstOrNull { it.address().equals(target, ignoreCase = true) }
            } ?: return super.onScanReceived(reader)
            armed = false
            return OpeningTriggerAction.openReader(readerToOpen, OpeningType.APPLICATION_SPECIFIC)
        }

        override fun onReadersInRange() {
            for (listener in listeners) listener.onReadersInRange()
        }

        override fun onNoReadersInRange() {
            for (listener in listeners) listener.onNoReadersInRange()
        }
    }

    /**
     * Arms the trigger for one opening of [targetReader] (by address), or of the closest reader when
     * it is null or empty.
     */
    fun burst(targetReader: String?) {
        this.targetReader = targetReader
        armed = true
    }

    override fun toOpeningTrigger(): OpeningTrigger = trigger
}
