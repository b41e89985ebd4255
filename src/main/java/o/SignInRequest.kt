package o

/**
 * A sign-in request of the Origo SDK (see getMinimumTlsVersion): the address of the sign-in page.
 */
class SignInRequest(@JvmField val url: Any?)
