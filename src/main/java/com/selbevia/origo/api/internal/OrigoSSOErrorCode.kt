package com.selbevia.origo.api.internal

/**
 * Why an SSO step (sign-in in the browser, creating the pass) did not succeed.
 */
enum class OrigoSSOErrorCode {
    BROWSER_APP_NOT_SUPPORTED,
    USER_CANCELLED_LOGIN,
    UNAUTHORIZED,
    INTERNAL_SERVER_ERROR,
    UNKNOWN_ERROR
}
