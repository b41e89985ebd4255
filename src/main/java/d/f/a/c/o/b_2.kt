package d.f.a.c.o

import java.util.concurrent.ConcurrentHashMap

/**
 * The app's key-value store of first-start flags, called statically by its screens. Nothing in the app
 * hands it a context, so its values live for the process, like the settings object of the keys SDK.
 */
object b_2 {
    private val values = ConcurrentHashMap<String, Any>()

    /** Stores a boolean flag under key. */
    @JvmStatic
    fun s(key: String, value: Boolean) {
        values[key] = value
    }
}
