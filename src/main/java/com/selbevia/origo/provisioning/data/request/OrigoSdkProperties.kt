package com.selbevia.origo.provisioning.data.request

/**
 * The Origo SDK's own version, sent with a provisioning request.
 */
class OrigoSdkProperties {
    @JvmField var version: String? = null
}
