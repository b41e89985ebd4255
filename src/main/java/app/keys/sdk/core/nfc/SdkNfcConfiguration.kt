package app.keys.sdk.core.nfc

import com.assaabloy.lorvotor.api.hce.NfcConfiguration

/**
 * The NFC (host card emulation) configuration the app hands the SDK.
 */
class SdkNfcConfiguration {
    class Builder {
        val nfcBuilder: NfcConfiguration.Builder = NfcConfiguration.Builder()

        fun build(): NfcConfiguration = nfcBuilder.build()
    }
}
