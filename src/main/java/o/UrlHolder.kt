/*
 * Parses the string into a URL once, then delegates connecting, toString and URI conversion to it.
 */
package o

import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLConnection

internal class UrlHolder(uri: String?) {

    private val url: URL

    init {
        // Parsing happens here, so an unparsable string throws MalformedURLException at
        // construction.
        url = URL(uri)
    }

    @Throws(IOException::class)
    fun openConnection(): URLConnection {
        return url.openConnection()
    }

    override fun toString(): String {
        return url.toString()
    }

    @Throws(URISyntaxException::class)
    fun toUri(): URI {
        return url.toURI()
    }
}
