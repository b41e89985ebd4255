/*
 * Indexes CA certificates by subject and finds the one whose subject names a certificate's issuer
 * and whose public key verifies that certificate's signature.
 */
package o

import java.security.cert.X509Certificate
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import javax.security.auth.x500.X500Principal

class IssuerCertificateIndex(
    vararg certificates: X509Certificate
) : okhttp3.internal.tls.TrustRootIndex {
    private val certificatesBySubject: Map<X500Principal, Set<X509Certificate>> =
        LinkedHashMap<X500Principal, MutableSet<X509Certificate>>().apply {
            for (certificate in certificates) {
                // Certificates sharing a subject go into one insertion-ordered set, where equal
                // duplicates collapse.
                getOrPut(certificate.subjectX500Principal) { LinkedHashSet() }.add(certificate)
            }
        }

    override fun findByIssuerAndSignature(userCertificate: X509Certificate): X509Certificate? {
        val caCertificates = certificatesBySubject[userCertificate.issuerX500Principal] ?: return null
        // The first candidate in insertion order wins; any exception from verify counts as a
        // mismatch, and null means no candidate verified.
        return caCertificates.firstOrNull { caCertificate ->
            try {
                userCertificate.verify(caCertificate.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this ||
            other is IssuerCertificateIndex &&
            certificatesBySubject == other.certificatesBySubject
    }

    override fun hashCode(): Int = certificatesBySubject.hashCode()
}
