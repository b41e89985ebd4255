package com.selbevia.origo.sso.listener

import com.selbevia.origo.sso.response.AuthResponse

/**
 * Told how a sign-in (SSO authorization) through the custom tab ended.
 */
interface AuthorizationRequestListener {
    /** The sign-in page redirected back with a token, which is stored. */
    fun onAuthorizationSuccess()

    /** No token came back: no browser offers custom tabs, the user left the page, or the redirect had none. */
    fun onAuthorizationFailed(response: AuthResponse)
}
