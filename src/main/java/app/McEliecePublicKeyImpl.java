/*
 * Wraps McEliece parameters as a java.security PublicKey. Equality and hashing use the code
 * length, the error-correction capability and the generator matrix. Encoding builds a
 * PublicKeyInfo tagged with the McEliece algorithm identifier.
 */
package app;

import java.io.IOException;
import java.security.PublicKey;

public final class McEliecePublicKeyImpl implements PublicKey {
    private McElieceParams params;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof McEliecePublicKeyImpl)) {
            return false;
        }
        McEliecePublicKeyImpl other = (McEliecePublicKeyImpl) obj;
        // All three parameters must match; hashCode mixes the same three, so equal keys hash
        // alike.
        if (this.params.codeLength == other.params.codeLength && this.params.errorCorrection == other.params.errorCorrection && this.params.generatorMatrix.equals(other.params.generatorMatrix)) {
            return true;
        }
        return false;
    }

    @Override
    public final String getAlgorithm() {
        return "McEliece";
    }

    @Override
    public final byte[] getEncoded() {
        McElieceKeyData keyData = new McElieceKeyData(this.params.codeLength, this.params.errorCorrection, this.params.generatorMatrix);
        try {
            return new PublicKeyInfo(new AlgorithmId(KeyAlgorithmIds.mcEliece), keyData).getEncoded();
        } catch (IOException e) {
            // An encoding failure yields null instead of an exception.
            return null;
        }
    }

    @Override
    public final String getFormat() {
        return "X.509";
    }

    @Override
    public final int hashCode() {
        // Example: code length 1024 and capability 50 give (1024 + 50·37)·37 = 106338, plus the
        // matrix hash.
        return ((this.params.codeLength + (this.params.errorCorrection * 37)) * 37) + this.params.generatorMatrix.hashCode();
    }

    @Override
    public final String toString() {
        String text = new StringBuilder("McEliecePublicKey:\n length of the code         : ").append(this.params.codeLength).append("\n").toString();
        text = new StringBuilder().append(text).append(" error correction capability: ").append(this.params.errorCorrection).append("\n").toString();
        // Appends the generator matrix through its own toString after the two labelled lines.
        return new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(text).append(" generator matrix           : ").toString()).append(this.params.generatorMatrix).toString()).toString();
    }

    public McEliecePublicKeyImpl(McElieceParams params) {
        this.params = params;
    }
}
