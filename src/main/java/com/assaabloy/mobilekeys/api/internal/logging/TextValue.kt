/*
 * Wraps a fixed string that toString returns unchanged.
 */
package com.assaabloy.mobilekeys.api.internal.logging

class TextValue(private val value: String) {
    override fun toString(): String = value
}
