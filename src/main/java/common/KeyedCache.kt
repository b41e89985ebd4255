/*
 * Maps typed keys to values, leaving lookup to subclasses; EmptyResolver resolves every key to
 * null.
 */
package common

abstract class KeyedCache {

    interface TypedKey<T>

    @JvmField
    val cache: MutableMap<TypedKey<*>, Any?> = mutableMapOf()

    abstract fun <T> resolve(key: TypedKey<T>): T?

    object EmptyResolver : KeyedCache() {
        override fun <T> resolve(key: TypedKey<T>): T? {
            return null
        }
    }
}
