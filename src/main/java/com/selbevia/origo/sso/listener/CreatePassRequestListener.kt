package com.selbevia.origo.sso.listener

import com.selbevia.origo.sso.response.CreatePassResponse

/**
 * Told how a request for the signed-in user's pass ended.
 */
interface CreatePassRequestListener {
    /** The pass was created; the argument is the code that registers it. */
    fun onCreatePassSuccess(createPassResponse: String)

    fun onCreatePassFailed(createPassResponse: CreatePassResponse)
}
