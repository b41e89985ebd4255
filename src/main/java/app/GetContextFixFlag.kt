/*
 * Reads a set of Boolean bindings from an entry point reached through the application context and
 * reduces it to one flag. An empty set yields true, a single element yields its value, and more
 * than one element throws.
 */
package app

import android.content.Context

class GetContextFixFlag {

    interface FlagEntryPoint {

        fun disableFlags(): Set<Boolean>
    }

    companion object {

        @JvmStatic
        fun isFixDisabled(application: Context): Boolean {
            val flags = EntryPointLookup.lookup(
                AppContexts.application(application.applicationContext),
                FlagEntryPoint::class.java
            ).disableFlags()
            val formatArgs = arrayOfNulls<Any>(0)
            // A Set<Boolean> holds at most two distinct values, so the throwing branch is reached
            // only when both true and false are bound.
            val singleBinding = flags.size <= 1
            if (!singleBinding) {
                throw IllegalStateException(
                    String.format(
                        "Cannot bind the flag @DisableFragmentGetContextFix more than once.",
                        *formatArgs
                    )
                )
            } else if (flags.isEmpty()) {
                return true
            } else {
                return flags.iterator().next()
            }
        }
    }
}
