package com.selbevia.origo.sso.response

/**
 * The body the server answers a failed create-pass request with.
 */
class CreatePassErrorResponse {
    @JvmField var responseHeader: ResponseHeader? = null
}
