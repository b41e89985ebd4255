package core

/** The name AppSettings gives javax.inject's Inject, marking the constructor the injector calls. */
typealias ManagedConstructor = javax.inject.Inject
