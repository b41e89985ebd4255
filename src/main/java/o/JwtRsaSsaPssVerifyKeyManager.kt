/*
 * Holds an item list plus flags and a counter, defaulting to false and zero.
 */
package o

public class JwtRsaSsaPssVerifyKeyManager public constructor(val items: MutableList<Item>) {
    public var isEd25519Format: Boolean = false
    public var serviceInfoCallbackCount: Int = 0
    public var isIconSizeSet: Boolean = false
}
