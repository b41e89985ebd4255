package o

import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import java.util.Locale

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSession

/**
 * Helper class for HTTPS hostname verification: checks that the peer
 * certificate of a session belongs to the host.
 */
object CertificateHostnameVerifier : HostnameVerifier {
    /**
     * X.509 GeneralName tags: 2 is dNSName and 7 is iPAddress; they select entries from
     * getSubjectAlternativeNames.
     */
    private const val SUBJECT_ALTERNATIVE_NAME_DNS = 2
    private const val SUBJECT_ALTERNATIVE_NAME_IP_ADDRESS = 7

    /**
     * Check to see if the peer certificate of the session belongs to the
     * hostname. Hostnames with non-ASCII characters are rejected.
     *
     * @param hostname The dest hostname.
     * @param session SSL session with the remote server
     * @return true if the certificate belongs to the server, false otherwise.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean {
        // A UTF-8 size equal to the char count means every char is ASCII; any other hostname
        // returns false.
        if (hostname.length == okio.Utf8.size(hostname, 0,
                hostname.length).toInt()) {
            try {
                // The first peer certificate is the server's own; SSLPeerUnverifiedException is an
                // SSLException, so it lands in the catch.
                val x509 = session.peerCertificates[0] as X509Certificate
                return matchesCertificate(hostname, x509)
            } catch (ex: SSLException) {
                // The peer certificate could not be read; the host is not verified.
            }
        }

        return false
    }

    /**
     * Check to see if the certificate belongs to the hostname, either as an
     * IP address or as a DNS name.
     *
     * @param hostname The dest hostname.
     * @param x509 Certificate of the remote server
     * @return true if the certificate belongs to the server, false otherwise.
     */
    fun matchesCertificate(
        hostname: String, x509: X509Certificate
    ): Boolean {
        // Only subject alternative names are checked; the subject common name is never used.
        return if (okhttp3.internal.Util.verifyAsIpAddress(hostname)) {
            matchesIpAddress(hostname, x509)
        } else {
            matchesHostname(hostname, x509)
        }
    }

    private fun matchesIpAddress(
        hostName: String, x509: X509Certificate
    ): Boolean {
        val hostName = okhttp3.internal.Util.canonicalizeHost(hostName)
        for (cn in subjectAltNames(x509, SUBJECT_ALTERNATIVE_NAME_IP_ADDRESS)) {
            if (hostName == okhttp3.internal.Util.canonicalizeHost(cn)) {
                return true
            }
        }
        return false
    }

    /**
     * Check to see if one of the DNS names of the certificate matches the
     * hostname.
     *
     * @param hostname The dest hostname.
     * @param x509 Certificate of the remote server
     * @return true if the certificate belongs to the server, false otherwise.
     */
    private fun matchesHostname(
        hostname: String, x509: X509Certificate
    ): Boolean {
        val host = asciiToLowercase(hostname)
        val cns = subjectAltNames(x509, SUBJECT_ALTERNATIVE_NAME_DNS)

        if (cns.isNotEmpty()) {
            for (cn in cns) {
                // Empty names, names starting with a dot and names ending in two dots never match.
                if (host.isNotEmpty() && !host.startsWith(".") && !host.endsWith("..")
                    && cn.isNotEmpty() && !cn.startsWith(".") && !cn.endsWith("..")
                ) {
                    // Add a trailing dot to the hostname and to the certificate
                    // name, unless they already end in one.
                    val hostRefWithTrailingDot = if (!host.endsWith(".")
                    ) "$host." else host
                    // Trailing dots make "host" and "host." compare equal.
                    val certRefWithTrailingDot = if (!cn.endsWith(".")
                    ) "$cn." else cn
                    // Only the certificate name is lowercased here; the host was lowercased above.
                    val cnWithTrailingDot = asciiToLowercase(certRefWithTrailingDot)
                    if (!cnWithTrailingDot.contains("*")) {
                        // no wildcard sequence found; compare hosts
                        if (hostRefWithTrailingDot == cnWithTrailingDot) {
                            return true
                        }
                    } else {
                        // Wildcard matching: only supported as the leftmost label:
                        // *.suffix[trailing-dot]
                        if (cnWithTrailingDot.startsWith("*.") && cnWithTrailingDot.indexOf(
                                '*', /* startIndex = */
                                1
                            ) == -1 && hostRefWithTrailingDot.length >= cnWithTrailingDot.length && "*." != cnWithTrailingDot
                        ) {
                            // Example: "*.example.com." gives suffix ".example.com.";
                            // "example.com." fails the length check above.
                            val suffix = cnWithTrailingDot.substring(1)
                            if (hostRefWithTrailingDot.endsWith(suffix)) {
                                // The wildcard must match a single label only
                                val suffixStartIndexInHostRef =
                                    hostRefWithTrailingDot.length - suffix.length
                                // The part before the suffix must hold no dot: "a.example.com."
                                // matches, but "a.b.example.com." has a dot at index 1 and fails.
                                if (suffixStartIndexInHostRef <= 0 || hostRefWithTrailingDot.lastIndexOf(
                                        '.', suffixStartIndexInHostRef - 1
                                    ) == -1
                                ) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Non-ASCII input is returned unchanged, so only all-ASCII names are lowercased.
     */
    private fun asciiToLowercase(hostname: String): String =
        if (hostname.length == okio.Utf8.size(hostname, 0,
                hostname.length).toInt())
            hostname.lowercase(Locale.US) else hostname

    /**
     * Returns the SubjectAlt Name values of the given type from the certificate.
     */
    fun subjectAltNames(
        x509: X509Certificate, type: Int
    ): List<String> {
        try {
            // Each entry is a list of type and value; entries of another type or without a value
            // are dropped.
            return x509.subjectAlternativeNames?.mapNotNull {
                if (it == null || it.size < 2 ||
                    !(it[0] is Int && (it[0] as Int) == type) ||
                    it[1] == null) null
                else it[1] as String
            } ?: emptyList()
        } catch (e: CertificateParsingException) {
            // An unparseable extension yields no names, so verification returns false instead of
            // throwing.
            return emptyList()
        }
    }
}
