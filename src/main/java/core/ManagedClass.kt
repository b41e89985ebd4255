package core

/** The name AppSettings gives javax.inject's Singleton scope. */
typealias ManagedClass = javax.inject.Singleton
