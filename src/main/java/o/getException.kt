package o

/**
 * A sign-in request of the Origo SDK (see getMinimumTlsVersion): the address of the sign-in page.
 */
class getException(@JvmField val Ed25519KeyFormat: Any?)
