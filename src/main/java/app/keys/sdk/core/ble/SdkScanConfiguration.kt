package app.keys.sdk.core.ble

import com.assaabloy.lorvotor.api.ble.ScanConfiguration

/**
 * The SDK's scan configuration as the app hands it to the SDK.
 */
class SdkScanConfiguration(val scanConfiguration: ScanConfiguration)
