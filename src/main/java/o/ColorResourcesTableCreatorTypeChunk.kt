/*
 * Serializable form that keeps only the enum's class; after deserialization it is replaced with a
 * RawJwt built from that enum's constants.
 */
package o

import java.io.Serializable

internal class ColorResourcesTableCreatorTypeChunk<E : Enum<E>>(entries: Array<E>) : Serializable {
    @Suppress("UNCHECKED_CAST")
    private val enumClass: Class<E> = entries.javaClass.componentType!! as Class<E>

    @Suppress("UNCHECKED_CAST")
    private fun readResolve(): Any {
        return RawJwt(enumClass.getEnumConstants() as Array<Enum<*>>)
    }

    companion object
}
