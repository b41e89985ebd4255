package core

/** The user-authentication record AppSettings stores as JSON under its user-authentication key; no caller reads a field of it. */
class UserAuthentication
