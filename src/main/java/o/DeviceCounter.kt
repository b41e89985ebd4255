package o

import app.ReaderInfo

/**
 * The readers seen online, kept for the app's run: the reader picker adds and removes them and lists
 * them as its physical devices.
 */
class DeviceCounter private constructor() {
    private val devices = ArrayList<ReaderInfo>()

    @Synchronized
    fun getDevices(): List<ReaderInfo> = ArrayList(devices)

    @Synchronized
    fun addDevice(device: ReaderInfo) {
        if (!devices.contains(device)) {
            devices.add(device)
        }
    }

    @Synchronized
    fun removeDevice(device: ReaderInfo) {
        devices.remove(device)
    }

    companion object {
        private val instance = DeviceCounter()

        @JvmStatic
        fun getInstance(): DeviceCounter = instance
    }
}
