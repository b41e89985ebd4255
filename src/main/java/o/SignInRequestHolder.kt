package o

/**
 * Holds the sign-in request of the Origo SDK: the page that the sign-in screen (CustomTabsAuthActivity) opens
 * in a custom tab and whose redirect brings the token back. The address comes from the SDK's endpoint
 * settings, which the tree keeps among its hidden strings; nothing sets one here.
 */
class SignInRequestHolder {
    companion object {
        @Volatile
        private var current: SignInRequest? = null

        /** The current sign-in request. */
        fun current(): SignInRequest? = current
    }
}
