/*
 * Runs Android BLE scans filtered on the configured lock service UUIDs and turns each result into
 * AdvertisementData with an RSSI boost that depends on signal strength. BleController lifecycle
 * hooks drive it: onPause and onDeactivate flip the scanning flag and call reset, and
 * invokeStartScan reads that flag to choose the scan mode. The active ScanResultCallback is kept
 * in scanCallback so stopScan can hand the same instance back to the platform scanner. Callback
 * results are posted to the scheduler, so conversion and notifyScanResult run there rather than on
 * the platform's callback thread.
 */
package com.assaabloy.mobilekeys.api.ble.scan.cache.controller.scanner

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.ParcelUuid
import com.assaabloy.lorvotor.api.ble.ScanMode
import com.assaabloy.mobilekeys.api.ble.scan.cache.AdvertisementData
import com.assaabloy.mobilekeys.api.ble.scan.cache.BleController
import com.assaabloy.mobilekeys.api.ble.scan.cache.BleSettings
import com.assaabloy.mobilekeys.api.ble.scan.cache.FeatureHandler
import com.assaabloy.mobilekeys.api.filelogger.Log4KeysLogger
import com.assaabloy.mobilekeys.api.internal.looper.Scheduler
import com.assaabloy.mobilekeys.api.internal.ReflectionCache
import java.lang.reflect.Method
import java.util.Collections
import java.util.TreeMap

internal open class BleScanner2(
    context: Context,
    scheduler: Scheduler,
    featureHandler: FeatureHandler,
    settings: BleSettings
) : BleController(context, scheduler, featureHandler, settings) {

    /**
     * Holds the callback of the running scan, because stopScan needs this exact instance; it stays
     * set when no scanner is available, so a later stopScan can try again.
     */
    private var scanCallback: ScanCallback? = null
    // Scan mode of the currently running scan
    private var handler: Int = 0
    /**
     * Passed to resolveScanMode: when the configuration optimizes for power, true selects
     * SCAN_MODE_BALANCED and false selects SCAN_MODE_LOW_POWER.
     */
    private var scanning: Boolean = false

    val isScanning: Boolean
        get() = scanning

    /**
     * Looked up again on each access, so it is null whenever the adapter is missing or has no LE
     * scanner.
     */
    private val bluetoothLeScanner2: BluetoothLeScanner?
        get() = getBluetoothAdapter()?.bluetoothLeScanner

    override fun isScanAllowed(): Boolean {
        return isBleReady() && !isScanRunning()
    }

    override fun onShutdown() {
        stopScan()
    }

    @Throws(SecurityException::class)
    override fun stopScan(): Boolean {
        logger.debug("")
        // Copied to a local so the null check and the stopScan call see the same instance.
        val callback = scanCallback
        if (callback != null) {
            val btScanner = bluetoothLeScanner2
            if (btScanner != null) {
                btScanner.stopScan(callback)
                scanCallback = null
            } else {
                logger.warn("")
            }
        }
        // Returns true in every case, including when nothing was running or no scanner was found.
        return true
    }

    override fun onStop() {
        stopScan()
    }

    /** workflow  */

    final override fun onPause() {
        logger.debug("")
        scanning = false
        reset()
    }

    final override fun onActivate() {
    }

    final override fun onDeactivate() {
        logger.debug("")
        // Under power optimization, this makes a later invokeStartScan pick SCAN_MODE_BALANCED
        // instead of SCAN_MODE_LOW_POWER.
        scanning = true
        reset()
    }

    final override fun doIdle() {
    }

    open fun scanSettingsBuilder(scanMode: Int): ScanSettings.Builder {
        // A report delay of 0 makes the platform deliver each result through onScanResult as it
        // arrives, not in batches.
        return ScanSettings.Builder()
            .setScanMode(scanMode)
            .setReportDelay(0L)
    }

    override fun invokeStartScan(): Boolean {
        try {
            val scanMode = resolveScanMode(scanning)
            // A scan already running in the requested mode is left alone and reported as not
            // started; a different mode falls through and starts a new scan.
            if (isScanRunning() && scanMode == handler) {
                logger.warn("", handler)
                return false
            }

            val scanner = bluetoothLeScanner2 ?: return false

            val uuids = configuration.lockServiceCodeUuids()
            logger.debug("", uuids.keys, scanMode)

            // A filter builder from the configuration takes precedence over the default one
            val filterBuilder = configuration.scanFilterBuilder()?.also { logger.warn("") }
                ?: ScanFilter.Builder()
            // The one builder is reused, and setServiceUuid replaces the previous UUID before each
            // build, so each filter matches a single service UUID, one per configured entry.
            val filters = uuids.values.map {
                filterBuilder.setServiceUuid(ParcelUuid(it.serviceUuid)).build()
            }

            // Settings from the configuration take priority; the mode from resolveScanMode is
            // applied only when there are none.
            var scanSettings = configuration.scanSettings()
            if (scanSettings == null) {
                scanSettings = scanSettingsBuilder(scanMode).build()
            } else {
                logger.warn("")
            }

            val callback = ScanResultCallback()
            // Stored before startScan so stopScan can find the callback; handler is updated only
            // after startScan returns without throwing.
            scanCallback = callback
            scanner.startScan(filters, scanSettings, callback)
            handler = scanMode
            return true
        } catch (e: SecurityException) {
            logger.warn("", e.message)
            return false
        } catch (e: Exception) {
            logger.warn("", e.message)
            return false
        }
    }

    /**
     * Any other ScanMode value throws, and the generic catch in invokeStartScan turns that into a
     * false return.
     */
    private fun resolveScanMode(changed: Boolean): Int {
        when (configuration.scanMode()) {
            ScanMode.OPTIMIZE_PERFORMANCE ->
                return ScanSettings.SCAN_MODE_LOW_LATENCY
            ScanMode.OPTIMIZE_POWER_CONSUMPTION ->
                return if (changed) {
                    ScanSettings.SCAN_MODE_BALANCED
                } else {
                    ScanSettings.SCAN_MODE_LOW_POWER
                }
            else ->
                throw UnsupportedOperationException("")
        }
    }

    private inner class ScanResultCallback : ScanCallback() {

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Posting moves the conversion and the notification onto the scheduler.
            scheduler.post {
                try {
                    val device = result.device
                    // Example: a reading of -50 gets +7, so -43 is passed on.
                    val correction = rssiCorrection(result.rssi)
                    val advertisementData = AdvertisementData.create(
                            device.address,
                            result.rssi + correction,
                            result.scanRecord!!.bytes,
                            result.timestampNanos / 1000000L
                    )
                    notifyScanResult(advertisementData)
                    advertisementData.recycle()
                } catch (e: SecurityException) {
                    logger.warn("", e.message)
                }
            }
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            logger.debug("", results.size)
            // Sort it in rssi order, ascending
            Collections.sort(results, rssiComparator)
            for (r in results) {
                scheduler.post {
                    try {
                        val address = r.device.address
                        val correction = rssiCorrection(r.rssi)
                        val advertisementData = AdvertisementData.create(
                                address,
                                r.rssi + correction,
                                r.scanRecord!!.bytes,
                                r.timestampNanos / 1000000L
                        )
                        notifyScanResult(advertisementData)
                        advertisementData.recycle()
                    } catch (e: SecurityException) {
                        logger.warn("", e.message)
                    }
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            logger.error("", errorCode)
            // A failed scan goes through reset, the same path that onPause and onDeactivate take.
            reset()
        }
    }

    companion object {

        // Logger resolved reflectively through the shared method cache
        private val logger: Log4KeysLogger = try {
            // The method is looked up once and cached under a fixed key, and later loads reuse it.
            var method = ReflectionCache.methodCache[-1993214679]
            if (method == null) {
                method = (ReflectionCache.loadClass(43, '\u0000', 759) as Class<*>)
                    .getMethod("", Class::class.java)
                ReflectionCache.methodCache[-1993214679] = method
            }
            (method as Method).invoke(null, BleScanner2.Companion::class.java) as Log4KeysLogger
        } catch (e: Throwable) {
            // Rethrows the cause when there is one, so an error raised inside the invoked method
            // surfaces instead of its reflective wrapper.
            throw e.cause ?: e
        }

        // Lower RSSI bound of each bucket mapped to the correction added to the measured RSSI
        private val rssiBuckets: TreeMap<Int, Int> = TreeMap<Int, Int>().also { rs ->
            rs[-43] = 10
            rs[-46] = 9
            rs[-49] = 8
            rs[-52] = 7
            rs[-55] = 6
            rs[-58] = 5
            rs[-61] = 4
            rs[-64] = 3
            rs[-67] = 2
            rs[-70] = 1
            // This key catches every reading at or below -70 and gives it no correction.
            rs[Integer.MIN_VALUE] = 0
        }

        /**
         * Negative when sr1 is weaker, which gives ascending RSSI order.
         */
        private val rssiComparator: Comparator<ScanResult> =
            Comparator { sr1, sr2 -> sr1.rssi - sr2.rssi }

        fun rssiCorrection(rssi: Int): Int {
            // lowerEntry takes the greatest key strictly below rssi, so a bound itself falls to
            // the next bucket: -43 finds key -46 and gets 9, while -42 finds -43 and gets 10.
            return rssiBuckets.lowerEntry(rssi).value
        }
    }
}
