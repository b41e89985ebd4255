package com.selbevia.origo.provisioning.data.request

/**
 * The body of a positioning request: the fields it shares with [ProvisonDataRequest]
 * (application, issuance token, device and SDK properties, positioning identity).
 */
class PositioningDataRequest {
    @JvmField var applicationId: String? = null
    @JvmField var deviceProperties: DeviceProperties? = null
    @JvmField var issuanceToken: String? = null
    @JvmField var origoSdkProperties: OrigoSdkProperties? = null
    @JvmField var positioning: IdentityPositioning? = null
}
