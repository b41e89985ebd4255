package com.selbevia.origo.provisioning.data.request

/**
 * The body of a provisioning request: the application, the issuance token and what the device
 * and the SDK bring.
 */
class ProvisonDataRequest {
    @JvmField var applicationId: String? = null
    @JvmField var issuanceToken: String? = null
    @JvmField var pushIdentifier: String? = null
    @JvmField var metadata: List<String>? = null
    @JvmField var googleWallet: GoogleWallet? = null
    @JvmField var origoDeviceProperties: DeviceProperties? = null
    @JvmField var origoSdkProperties: OrigoSdkProperties? = null
    @JvmField var positioning: IdentityPositioning? = null
    @JvmField var seosTsm: SeosTsm? = null
}
