package com.selbevia.origo.sso.response

/**
 * One credential of an SSO pass.
 */
class Credential
