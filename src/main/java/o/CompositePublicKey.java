/*
 * Presents a list of public keys as a single java.security.PublicKey whose algorithm name is
 * "Composite" and whose reported encoding format is "X.509"; the component keys are held in the
 * public keys list.
 */
package o;

import java.security.PublicKey;
import java.util.List;

public final class CompositePublicKey implements PublicKey {
    public List<PublicKey> keys;

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final byte[] getEncoded() {
        new org.bouncycastle.asn1.ASN1EncodableVector();
        throw null;
    }

    @Override
    public final String getAlgorithm() {
        return "Composite";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CompositePublicKey) {
            List<PublicKey> list = ((CompositePublicKey) obj).keys;
            throw null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
