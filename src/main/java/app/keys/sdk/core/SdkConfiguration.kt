package app.keys.sdk.core

import com.assaabloy.lorvotor.api.ApiConfiguration
import com.assaabloy.lorvotor.api.hce.NfcParameters
import com.assaabloy.lorvotor.api.network.NetworkParameters

/**
 * The app's API configuration with its NFC and network parameters at hand.
 */
class SdkConfiguration(val apiConfiguration: ApiConfiguration) {
    val nfcParameters: NfcParameters
        get() = apiConfiguration.nfcParameters()
    val networkParameters: NetworkParameters
        get() = apiConfiguration.networkParameters()
}
