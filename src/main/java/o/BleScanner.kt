/*
 * Normalizes host strings. Any text containing a colon is parsed as an IPv6 literal, with or
 * without brackets, and rewritten in compressed form. Other text goes through IDNA ToASCII, is
 * lower-cased and is checked for forbidden characters. parseIpv6Address fills a 16-byte array
 * group by group, and normalizeHost turns that array back into text through AddressBuilder,
 * compressing at most one zero run. Most invalid input yields null.
 */
package o

import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale

/**
 * Host name normalization helpers.
 */
object BleScanner {

    /**
     * Decodes an IPv6 address from [input] between [pos] and [limit], or returns null if it is malformed.
     * A trailing embedded IPv4 address is accepted.
     */
    private fun parseIpv6Address(input: String, pos: Int, limit: Int): InetAddress? {
        // b is the next byte to write, compressAt is the byte index just after the space reserved
        // for '::', and groupOffset is where the text of the current group begins.
        val address = ByteArray(16)
        var compressAt = -1
        var groupOffset = -1
        var b = 0
        var i = pos
        while (i < limit) {
            // Sixteen bytes already written means a ninth group is starting, which is rejected.
            if (b == 16) {
                return null
            }

            if (i + 2 <= limit && input.startsWith("::", i)) {
                // Only one "::" is allowed
                if (compressAt != -1) {
                    return null
                }

                // Reserves one group for the '::' so it stands for at least one zero group; the
                // bytes written after compressAt are shifted to the end once parsing stops.
                b += 2
                compressAt = b
                // A trailing '::' ends parsing, since no group follows it.
                if (i + 2 == limit) {
                    break
                }

                groupOffset = i + 2
            } else {
                // Before the first group no separator is expected; after it, each group must
                // follow a ':' unless a '.' starts dotted IPv4.
                if (b != 0) {
                    if (!input.startsWith(":", i)) {
                        if (input.startsWith(".", i)) {
                            // Embedded IPv4 address replaces the group read last
                            val start = b - 2
                            // The digits just read as a hex group were really the first IPv4
                            // octet, so writing restarts two bytes back and the text is reread
                            // from groupOffset as decimal octets.
                            var v4 = start
                            var offset = groupOffset
                            while (offset < limit) {
                                if (v4 == 16) {
                                    return null
                                }
                                if (v4 != start) {
                                    if (input[offset] != '.') {
                                        return null
                                    }
                                    offset++
                                }

                                var end = offset
                                var octet = 0
                                while (end < limit) {
                                    val c = input[end]
                                    if (c < '0' || c > '9') {
                                        break
                                    }
                                    // Leading zeros are not allowed
                                    if (octet == 0 && offset != end) {
                                        return null
                                    }
                                    // The octet accumulates decimal digits: "255" is accepted,
                                    // while "256" exceeds 255 and fails.
                                    octet = octet * 10 + c.code - '0'.code
                                    if (octet > 255) {
                                        return null
                                    }
                                    end++
                                }

                                if (end - offset == 0) {
                                    return null
                                }
                                address[v4] = octet.toByte()
                                v4++
                                offset = end
                            }

                            // Exactly four octets must fill the rewound group plus one more group,
                            // and the address ends there.
                            if (v4 == b + 2) {
                                b += 2
                                break
                            }
                        }
                        // Any other character after a group, or an IPv4 tail with the wrong octet
                        // count, rejects the address.
                        return null
                    }

                    i++
                }

                groupOffset = i
            }

            i = groupOffset
            var value = 0
            while (i < limit) {
                // A -1 from ByteUtils.hexDigitValue ends the group; for example, "db8" accumulates
                // to 0x0db8.
                val digit = ByteUtils.hexDigitValue(input[i])
                if (digit == -1) {
                    break
                }
                value = (value shl 4) + digit
                i++
            }

            val groupLength = i - groupOffset
            // An empty group, such as a stray ':', or more than four hex digits is invalid.
            if (groupLength == 0 || groupLength > 4) {
                return null
            }

            // Stored big-endian, so 0x0db8 becomes bytes 0x0d then 0xb8.
            address[b++] = (value ushr 8).toByte()
            address[b++] = value.toByte()
        }

        // Fewer than 16 bytes is only valid with a '::'. For "::1", b is 4 and compressAt is 2, so
        // bytes 2..3 move to 14..15 and bytes 2..13 become zero.
        if (b != 16) {
            if (compressAt == -1) {
                return null
            }
            val moved = b - compressAt
            System.arraycopy(address, compressAt, address, 16 - moved, moved)
            Arrays.fill(address, compressAt, 16 - b + compressAt, 0.toByte())
        }

        return InetAddress.getByAddress(address)
    }

    /**
     * Normalizes a host string. IPv6 addresses (optionally in brackets) are canonicalized with the
     * longest run of zero groups compressed. Hostnames are converted with IDNA ToASCII and lower-cased.
     *
     * @param host the unencoded hostname or IPv6 address.
     * @return the normalized host, or `null` if `host` is not a valid hostname or address.
     */
    @JvmStatic
    fun normalizeHost(host: String): String? {
        // If the host contains a colon, it's an IPv6 address
        if (host.contains(":")) {
            // Brackets are stripped only when both are present; otherwise the whole string is
            // parsed and a lone bracket fails as a non-hex character.
            val inetAddress = (if (host.startsWith("[") && host.endsWith("]")) {
                parseIpv6Address(host, 1, host.length - 1)
            } else {
                parseIpv6Address(host, 0, host.length)
            }) ?: return null

            val bytes = inetAddress.address
            if (bytes.size == 16) {
                // Find the longest run of zero groups, at least two groups long
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < bytes.size) {
                    var j = i
                    // Groups start at even indices, so j+1 stays inside the array; the scan stops
                    // at the first group that has a non-zero byte.
                    while (j < 16 && bytes[j].toInt() == 0 && bytes[j + 1].toInt() == 0) {
                        j += 2
                    }

                    val runLength = j - i
                    // The strict > keeps the first of equal runs, and >= 4 requires two zero
                    // groups: 2001:db8:0:0:1:0:0:1 becomes 2001:db8::1:0:0:1.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = i
                        longestRunLength = runLength
                    }
                    // Skips the run together with the non-zero group that ended it.
                    i = j + 2
                }

                val builder = AddressBuilder()
                i = 0
                while (i < bytes.size) {
                    if (i == longestRunOffset) {
                        // 58 is ':'. Separators are written before each group, so this colon plus
                        // the next group's colon form '::', and a run at the end gets its second
                        // colon just below.
                        builder.appendChar(58)
                        i += longestRunLength
                        if (i == 16) {
                            builder.appendChar(58)
                        }
                    } else {
                        if (i > 0) {
                            builder.appendChar(58)
                        }
                        builder.appendHextet(
                            ByteUtils.toUnsignedInt(bytes[i]) shl 8 or ByteUtils.toUnsignedInt(bytes[i + 1])
                        )
                        i += 2
                    }
                }

                return builder.readString(builder.size, Charsets.UTF_8)
            }

            // getByAddress only yields 4- or 16-byte addresses, so any other length is raised as
            // an internal error rather than returned as null.
            if (bytes.size != 4) {
                throw AssertionError("Invalid IPv6 address: '" + host + "'")
            }
            return inetAddress.hostAddress
        }

        try {
            // IDN.toASCII converts Unicode labels to their ASCII form and throws
            // IllegalArgumentException on input it cannot convert, which the catch below turns
            // into null.
            val ascii = IDN.toASCII(host)
            // Locale.US keeps lower-casing independent of the device locale, which matters for
            // letters such as the Turkish dotted and dotless i.
            val lower = ascii.lowercase(Locale.US)

            // Make sure the hostname is not empty
            if (lower.isEmpty()) {
                return null
            }

            // Check for invalid characters
            for (c in lower) {
                // Rejects control characters up to 0x1f, DEL and all non-ASCII characters, plus
                // space and the characters # % / : ? @ [ \ ].
                if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                    return null
                }
            }

            return lower
        } catch (e: IllegalArgumentException) {
            return null
        }
    }
}
