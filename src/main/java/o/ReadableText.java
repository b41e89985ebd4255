/*
 * Abstract text body that reads its whole source as a string, using a charset taken from the
 * content type, and closes the source afterwards or on close.
 */
package o;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

public abstract class ReadableText implements Closeable {
    public static final Companion Companion = new Companion((byte) 0);

    public abstract TextSource source();

    public abstract ContentType charsetSource();

    public abstract long length();

    public final String readText() throws IOException {
        Closeable closable = (Closeable) source();
        String result;
        try {
            TextSource key = (TextSource) closable;
            ContentType parentJob = charsetSource();
            Charset charset;
            // With no content type, or one that yields no charset, UTF-8 is used; that charset is
            // only a starting point handed to IoUtil.detectCharset, whose answer readString
            // decodes with.
            if (parentJob == null || (charset = parentJob.charset(Charsets.UTF_8)) == null) {
                charset = Charsets.UTF_8;
            }
            result = key.readString(IoUtil.detectCharset(key, charset));
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(closable, error);
            }
        }
        // The success path closes the source too, so readText uses the source up in one call.
        CloseableKt.closeFinally(closable, null);
        return result;
    }

    @Override
    public void close() {
        IoUtil.closeQuietly((Closeable) source());
    }

    /**
     * Holds no state; the byte-taking constructor only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
