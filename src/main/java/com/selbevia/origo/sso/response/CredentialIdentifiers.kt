package com.selbevia.origo.sso.response

/**
 * The identifiers of an SSO pass credential. Only the Gson adapter factory names this type, and
 * nothing in the tree reads a member of it, so it has none (like [Credential]).
 */
class CredentialIdentifiers
