/*
 * An unchecked exception that carries only a message and no cause.
 */
package com.assaabloy.mobilekeys.common.lifecycle

class LorvoTorRuntimeException(message: String) : RuntimeException(message)
