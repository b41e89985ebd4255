/*
 * Feeds every byte written to the stream into a Signature, so data can be streamed into signing or
 * verification, depending on how the Signature was initialized.
 */
package o;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

public final class SignatureOutputStream extends OutputStream {
    private Signature signature;

    public SignatureOutputStream(Signature signature) {
        this.signature = signature;
    }

    @Override
    public final void write(int i) throws IOException {
        try {
            this.signature.update((byte) i);
        } catch (SignatureException e) {
            // SignatureException, e.g. from an uninitialized Signature, is rethrown as IOException
            // with its message only; the original exception is not attached as cause.
            throw new IOException(e.getMessage());
        }
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        try {
            this.signature.update(bytes, offset, length);
        } catch (SignatureException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Passes the whole array in one update instead of byte by byte.
     */
    @Override
    public final void write(byte[] bytes) throws IOException {
        try {
            this.signature.update(bytes);
        } catch (SignatureException e) {
            throw new IOException(e.getMessage());
        }
    }
}
