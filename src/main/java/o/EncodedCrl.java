/*
 * CRL whose encoded form is supplied at construction along with an optional stored failure, which
 * getEncoded reports instead of the bytes.
 */
package o;

public final class EncodedCrl extends BaseCrl {
    private final byte[] encoded;
    private final java.security.cert.CRLException error;

    @Override
    public final byte[] getEncoded() throws java.security.cert.CRLException {
        // A stored error wins even when bytes are present; with neither, a new CRLException
        // without a message is thrown, and otherwise the stored array itself is returned, not a
        // copy.
        if (error != null) {
            throw error;
        } else if (encoded == null) {
            throw new java.security.cert.CRLException();
        } else {
            return encoded;
        }
    }

    public EncodedCrl(CrlHelper helper, CrlContent content,
               String alias, byte[] signature, boolean isWritten, byte[] encoded, java.security.cert.CRLException error) {
        super(helper, content, alias, signature, isWritten);
        this.encoded = encoded;
        this.error = error;
    }
}
