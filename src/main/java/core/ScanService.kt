package core

import android.bluetooth.BluetoothManager
import android.content.Context
import com.selbevia.origo.api.OrigoApiHolder
import com.selbevia.origo.api.ble.OrigoScanMode

/** Starts and stops the SDK's reader scan for the opening dispatcher. */
object ScanService {
    @Volatile
    var scanMode: OrigoScanMode = OrigoScanMode.OPTIMIZE_PERFORMANCE
        private set
    @Volatile
    private var bluetoothOn = false

    @JvmStatic
    fun start(context: Context) {
        bluetoothOn = bluetoothEnabled(context)
        val controller = OrigoApiHolder.getInstance().connectionController.connectionController
        if (!controller.isScanning) controller.startScanning()
    }

    @JvmStatic
    fun stop(context: Context) {
        bluetoothOn = bluetoothEnabled(context)
        OrigoApiHolder.getInstance().connectionController.connectionController.stopScanning()
    }

    @JvmStatic
    fun setScanMode(context: Context, mode: OrigoScanMode) {
        scanMode = mode
    }

    /** Whether Bluetooth was on when the scan was last started or stopped. */
    @JvmStatic
    fun isAvailable(): Boolean = bluetoothOn

    private fun bluetoothEnabled(context: Context): Boolean =
        context.getSystemService(BluetoothManager::class.java)?.adapter?.isEnabled == true
}
