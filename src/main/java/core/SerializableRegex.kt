/*
 * Wraps a compiled Pattern for serialization. writeReplace writes a SerializedForm holding only
 * the pattern source and flags, and readResolve recompiles them into a new SerializableRegex.
 */
package core

import java.io.Serializable
import java.util.regex.Pattern

class SerializableRegex(@JvmField val pattern: Pattern) : Serializable {

    constructor(regex: String) : this(Pattern.compile(regex))

    fun replaceAll(input: CharSequence, replacement: String): String {
        return this.pattern.matcher(input).replaceAll(replacement)
    }

    override fun toString(): String {
        return this.pattern.toString()
    }

    private class SerializedForm(private val regex: String, private val flags: Int) : Serializable {

        /**
         * Passing the flags back to compile keeps options such as case-insensitive matching across
         * the round trip.
         */
        private fun readResolve(): Any {
            return SerializableRegex(Pattern.compile(this.regex, this.flags))
        }

        companion object
    }

    private fun writeReplace(): Any {
        return SerializedForm(this.pattern.pattern(), this.pattern.flags())
    }

    companion object
}
