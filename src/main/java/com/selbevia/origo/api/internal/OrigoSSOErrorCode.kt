package com.selbevia.origo.api.internal

/**
 * Why an SSO step (sign-in in the browser, creating the pass) did not succeed.
 */
enum class OrigoSSOErrorCode {
    BROWSER_APP_NOT_SUPPORTED,
    USER_CANCELLED_LOGIN,
    UNAUTHORIZED,
    INTERNAL_SERVER_ERROR,
    UNKNOWN_ERROR;

    companion object {
        /**
         * The code of a failed SSO request by its HTTP status: 401 is UNAUTHORIZED, a 5xx INTERNAL_SERVER_ERROR, any
         * other UNKNOWN_ERROR. None of the codes is tied to a sub-status code of the server's answer.
         */
        @JvmStatic
        fun fromStatus(statusCode: Int, subStatusCode: String): OrigoSSOErrorCode = when (statusCode) {
            401 -> UNAUTHORIZED
            in 500..599 -> INTERNAL_SERVER_ERROR
            else -> UNKNOWN_ERROR
        }
    }
}
