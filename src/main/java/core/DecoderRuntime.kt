package core

import java.util.concurrent.ConcurrentHashMap

/**
 * Reflection cache of the string-hiding runtime: call sites keep the members they looked up here,
 * keyed by call-site number, and ask for their owner classes by a coded key. The class registry
 * starts empty; nothing in the code registers a class, so every lookup answers null.
 */
object DecoderRuntime {
    @JvmField
    val methodCache: MutableMap<Int, Any?> = ConcurrentHashMap()
    private val classes: MutableMap<String, Any> = ConcurrentHashMap()

    @JvmStatic
    fun loadClass(a: Int, b: Int, c: Char): Any? = classes["" + a + ":" + b + ":" + c.code]
}
