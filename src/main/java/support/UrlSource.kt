package support

import java.net.URL

/**
 * An address to open: dispatch with sum 1 opens a connection to the address of args[0].
 */
class UrlSource(private val url: String) {
    companion object {
        @JvmStatic
        fun dispatch(args: Array<Any?>, first: Int, second: Int, identity: Int): Any? {
            if (first + second != 1) {
                throw IllegalArgumentException("selector " + (first + second))
            }
            return URL((args[0] as UrlSource).url).openConnection()
        }
    }
}
