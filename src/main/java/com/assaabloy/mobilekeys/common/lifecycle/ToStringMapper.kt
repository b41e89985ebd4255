/*
 * Maps any value, null included, to its toString text for joinWithSeparator.
 */
package com.assaabloy.mobilekeys.common.lifecycle

internal object ToStringMapper : Function1<Any?, String> {

    override fun invoke(o: Any?): String {
        return o.toString()
    }
}
