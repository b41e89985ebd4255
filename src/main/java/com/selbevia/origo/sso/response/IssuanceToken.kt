package com.selbevia.origo.sso.response

/**
 * The token that lets a signed-in user's pass be issued, with the applications it is valid for.
 */
class IssuanceToken {
    @JvmField var id: String? = null
    @JvmField var token: String? = null
    @JvmField var applicationIds: List<String>? = null
    @JvmField var validity: Validity? = null
}
