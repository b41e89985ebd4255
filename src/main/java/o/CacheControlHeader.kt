package o

import java.util.concurrent.TimeUnit

/**
 * Instances come only from parse or Builder. headerValue holds the exact text toString returns, or
 * null so that toString builds it on the first call.
 */
internal class CacheControlHeader private constructor(
    val noCache: Boolean,
    val noStore: Boolean,
    val maxAgeSeconds: Int,
    private val sMaxAgeSeconds: Int,
    val isPrivate: Boolean,
    val isPublic: Boolean,
    val mustRevalidate: Boolean,
    val maxStaleSeconds: Int,
    val minFreshSeconds: Int,
    val onlyIfCached: Boolean,
    private val noTransform: Boolean,
    private val immutable: Boolean,
    private var headerValue: String?
) {

    /**
     * Returns the kept header text when there is one. Otherwise it builds the text from the fields
     * in a fixed directive order and stores it in headerValue, so later calls reuse it.
     */
    override fun toString(): String {
        var result = headerValue
        if (result == null) {
            // Build the header value.
            result = with(StringBuilder()) {
                if (noCache) append("no-cache, ")
                if (noStore) append("no-store, ")
                if (maxAgeSeconds != -1) {
                    append("max-age=")
                    append(maxAgeSeconds)
                    append(", ")
                }
                if (sMaxAgeSeconds != -1) {
                    append("s-maxage=")
                    append(sMaxAgeSeconds)
                    append(", ")
                }
                if (isPrivate) append("private, ")
                if (isPublic) append("public, ")
                if (mustRevalidate) append("must-revalidate, ")
                if (maxStaleSeconds != -1) {
                    append("max-stale=")
                    append(maxStaleSeconds)
                    append(", ")
                }
                if (minFreshSeconds != -1) {
                    append("min-fresh=")
                    append(minFreshSeconds)
                    append(", ")
                }
                if (onlyIfCached) append("only-if-cached, ")
                if (noTransform) append("no-transform, ")
                if (immutable) append("immutable, ")
                // Because with is inline, this return leaves toString itself. When no directive is
                // set, "" is returned and headerValue stays null, so the empty text is rebuilt on
                // every call.
                if (length == 0) return ""
                // Every directive was appended with a trailing ", ". Dropping the last two chars
                // turns "no-cache, max-age=60, " into "no-cache, max-age=60".
                delete(length - 2, length)
                toString()
            }
            headerValue = result
        }
        return result
    }

    /**
     * build passes -1 for s-maxage, false for private, public and must-revalidate, and null header
     * text. So a built instance can never carry those directives, and toString always builds its
     * text.
     */
    class Builder {
        var noCache = false
        var noStore = false
        var noTransform = false
        var immutable = false
        var maxAgeSeconds = -1
        var maxStaleSeconds = -1
        var minFreshSeconds = -1
        var onlyIfCached = false

        /**
         * Builds the [CacheControlHeader] object.
         */
        fun build(): CacheControlHeader = CacheControlHeader(
            noCache,
            noStore,
            maxAgeSeconds,
            -1,
            false,
            false,
            false,
            maxStaleSeconds,
            minFreshSeconds,
            onlyIfCached,
            noTransform,
            immutable,
            null
        )
    }

    companion object {

        /**
         * Builds two instances when the companion initialises and discards both; no field is set
         * from them.
         */
        init {
            // A no-cache value; the result is not kept.
            Builder().apply { noCache = true }.build()

            // An only-if-cached value with the largest max-stale; the result is not kept.
            Builder().apply {
                onlyIfCached = true
                // Converting seconds to seconds leaves Int.MAX_VALUE unchanged, so the clamp below
                // keeps it and max-stale ends as Int.MAX_VALUE.
                val maxStale = TimeUnit.SECONDS.toSeconds(Int.MAX_VALUE.toLong())
                maxStaleSeconds = if (maxStale > Int.MAX_VALUE) Int.MAX_VALUE else maxStale.toInt()
            }.build()
        }

        @JvmStatic
        fun parse(headers: Headers): CacheControlHeader {
            // namesAndValues is read as one flat list alternating name and value, so pair i sits
            // at 2i and 2i+1; halving its size gives the pair count.
            val length = headers.namesAndValues.size / 2
            var canUseHeaderValue = true
            var headerValue: String? = null

            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false

            var i = 0
            var l = length
            while (i < l) {
                val name = headers.namesAndValues[i shl 1]
                val value = headers.namesAndValues[(i shl 1) + 1]

                val headerName: Boolean
                if (name.equals("Cache-Control", ignoreCase = true)) {
                    // Keeps the first Cache-Control value. A later one means the fields merge
                    // several headers, which one kept text would no longer describe.
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                    headerName = true
                } else if (name.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                    headerName = true
                } else {
                    headerName = false
                }

                if (!headerName) {
                    i++
                    l = length
                    // Do nothing for non-cache headers.
                    continue
                }

                var pos = 0
                while (pos < value.length) {
                    // Finds the next '=', ',' or ';' at or after pos, or value.length if there is
                    // none. The trimmed text before it is the directive name.
                    var directivePos = value.indexOfElement("=,;", pos)
                    var directive = value.substring(pos, directivePos).trim()

                    val parameter: String?
                    if (directivePos == value.length || value[directivePos] == ',' || value[directivePos] == ';') {
                        // The directive has no parameter, so this steps past the separator. At the
                        // end of the value it lands at length + 1, which ends the loop.
                        directivePos++
                        parameter = null
                    } else {
                        // Skip the '='.
                        directivePos = value.skipWhitespace(directivePos + 1)

                        // If the parameter is quoted then copy until
                        // it ends.
                        if (directivePos < value.length && value[directivePos] == '"') {
                            // A quoted parameter runs to the next '"'. With no closing quote,
                            // parameterEnd is value.length, so the rest of the value becomes the
                            // parameter and directivePos passes the end.
                            val parameterStart = directivePos + 1
                            val parameterEnd = value.indexOfElement("\"", parameterStart)
                            parameter = value.substring(parameterStart, parameterEnd)
                            directivePos = parameterEnd + 1
                        } else {
                            // Unquoted parameter: copy until the next ',' or ';'.
                            parameter = value.run {
                                // An unquoted parameter stops at the ',' or ';' itself, not after
                                // it. The next pass therefore reads an empty directive at that
                                // separator, which matches no branch and only steps past it.
                                val start = directivePos
                                directivePos = indexOfElement(",;", start)
                                substring(start, directivePos)
                            }.trim()
                        }
                    }

                    when {
                        "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                        "no-store".equals(directive, ignoreCase = true) -> noStore = true
                        "max-age".equals(directive, ignoreCase = true) -> maxAgeSeconds =
                                parameter.parseSeconds(-1)
                        "s-maxage".equals(directive, ignoreCase = true) -> sMaxAgeSeconds =
                                parameter.parseSeconds(-1)
                        "private".equals(directive, ignoreCase = true) -> isPrivate = true
                        "public".equals(directive, ignoreCase = true) -> isPublic = true
                        "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate =
                                true
                        "max-stale".equals(directive, ignoreCase = true) -> maxStaleSeconds =
                                parameter.parseSeconds(Int.MAX_VALUE)
                        "min-fresh".equals(directive, ignoreCase = true) -> minFreshSeconds =
                                parameter.parseSeconds(-1)
                        "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached =
                                true
                        "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                        "immutable".equals(directive, ignoreCase = true) -> immutable = true
                    }

                    // Names above match regardless of case. Unknown names are ignored, and a
                    // repeated directive overwrites the earlier value, since each branch assigns
                    // rather than merges.
                    pos = directivePos
                }

                i++
                l = length
            }

            // When several cache headers were combined, the kept text is cleared so that toString
            // rebuilds it from the parsed fields.
            if (!canUseHeaderValue) {
                headerValue = null
            }
            // Unlike Builder, the parsed instance keeps s-maxage, private, public and
            // must-revalidate.
            return CacheControlHeader(
                noCache,
                noStore,
                maxAgeSeconds,
                sMaxAgeSeconds,
                isPrivate,
                isPublic,
                mustRevalidate,
                maxStaleSeconds,
                minFreshSeconds,
                onlyIfCached,
                noTransform,
                immutable,
                headerValue
            )
        }

        /**
         * Returns the next index in this at or after [startIndex] that is a character from
         * [characters]. Returns the input length if none of the requested characters can be found.
         */
        private fun String.indexOfElement(characters: String, startIndex: Int): Int {
            // Scans linearly. For example, "max-age=60".indexOfElement("=,;", 0) returns 7, and a
            // search with no match returns length.
            for (i in startIndex until length) {
                if (characters.contains(this[i])) {
                    return i
                }
            }
            return length
        }
    }
}
