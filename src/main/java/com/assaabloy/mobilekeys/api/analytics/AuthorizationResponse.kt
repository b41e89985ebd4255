package com.assaabloy.mobilekeys.api.analytics

/**
 * Holds an authorization token with its expiry, type, address, display name, capture time and
 * buffer time. The empty primary constructor leaves the strings null and the numbers zero, and the
 * secondary one fills every field in one call.
 */
class AuthorizationResponse() {
    var authToken: String? = null
    var expiresIn: Long = 0
    var tokenType: String? = null
        set(value) {
            // A token type can be replaced but never cleared
            field = value!!
        }
    var url: String? = null
    var displayName: String? = null
    var capturedTime: Long = 0
    var bufferTime:Long=0

    /**
     * Token and type must be non-null here, while address and display name default to null, so the
     * tokenType setter's null check cannot fail on this path.
     */
    constructor(
        authToken: String,
        expiresIn: Long,
        tokenType: String,


        url: String? = null,
        capturedTime: Long,
        bufferTime: Long,
        displayName: String? = null,
    ) : this() {
        this.authToken = authToken
        this.expiresIn = expiresIn
        this.tokenType = tokenType
        this.url = url
        this.displayName = displayName
        this.capturedTime = capturedTime
        this.bufferTime=bufferTime

    }
}
