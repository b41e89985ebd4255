package app.keys.sdk.core

import android.app.Application
import android.content.SharedPreferences
import app.keys.sdk.util.SdkEventDispatcher
import com.assaabloy.lorvotor.api.LorvoTorApi
import com.assaabloy.lorvotor.api.ble.BluetoothStateChangeReceiver
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The app's hold on the SDK: the API instance (found on first use), the keys and reader connection
 * controller it serves, and the services started once it is initialized.
 */
class LorvoTorSdk(var application: Application) : BluetoothStateChangeReceiver.BluetoothStateChangedListener {
    val logger: Logger = LoggerFactory.getLogger("LorvoTorSdk")
    var preferences: SharedPreferences? = null
    var clientTag: String? = null
    var eventDispatcher: SdkEventDispatcher? = null
    private var keys: LorvoTorInfo? = null
    private var bluetoothStateReceiver: BluetoothStateChangeReceiver? = null

    /** @throws IllegalStateException when no SDK implementation is registered */
    val lorvoTorApi: LorvoTorApi
        get() = LorvoTorApi.getInstance()

    val lorvoTor: LorvoTorInfo
        @Synchronized get() = keys ?: LorvoTorInfo(lorvoTorApi.lorvoTor).also { keys = it }

    val origiReaderConnectionController: ReaderInfoProvider
        get() = ReaderInfoProvider(lorvoTorApi.readerConnectionController)

    fun attach(application: Application) {
        this.application = application
    }

    fun isInitialized(): Boolean = lorvoTorApi.isInitialized

    /** Follows Bluetooth: services start again when it is switched back on. */
    @Synchronized
    fun registerListeners() {
        if (bluetoothStateReceiver != null) return
        bluetoothStateReceiver = BluetoothStateChangeReceiver(this, application).also { it.register() }
    }

    /** Starts host card emulation and the BLE scan. */
    fun startServices() {
        val controller = lorvoTorApi.readerConnectionController
        controller.enableHce()
        controller.startScanning()
    }

    override fun onBluetoothEnabled() {
        if (isInitialized()) startServices()
    }

    override fun onBluetoothDisabled() {
        logger.debug("Bluetooth switched off")
    }

    companion object {
        private var apiVersion: String? = null

        @JvmStatic
        fun setApiVersion(version: String?) {
            apiVersion = version
        }

        /** The SDK version the application set at start. */
        @JvmStatic
        fun getApiVersion(): String? = apiVersion

        /**
         * Stands where the SDK reads one of its hidden texts: the text is handed back as given, it is
         * not decoded.
         */
        @JvmStatic
        fun decode(key: IntArray, text: String, flag: Boolean): String = text
    }
}
