package com.selbevia.origo.provisioning.data.request

/**
 * The radios the device offers for opening readers.
 */
class Capabilities {
    @JvmField var bluetooth: Boolean? = null
    @JvmField var hce: Boolean? = null
    @JvmField var nfc: Boolean? = null
    @JvmField var ultraWideBand: Boolean? = null
    @JvmField var ultraWideBandSecure: Boolean? = null
}
