package o

/**
 * A sign-in request of the Origo SDK (see SignInRequestHolder): the address of the sign-in page.
 */
class SignInRequest(@JvmField val url: String)
