/*
 * Public key made of a level count and a LayerPublicKey root. Its binary form is an int followed
 * by the root key's encoding. parse accepts several input kinds and loops until the
 * DataInputStream branch does the actual reading: a generic InputStream is drained into bytes, and
 * bytes are wrapped in a DataInputStream. getEncoded writes the same int-then-key layout back.
 * equals and hashCode both use the same two fields.
 */
package o;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LayeredPublicKey extends EncodableKey {
    public final int levels;
    public final LayerPublicKey rootKey;

    public LayeredPublicKey(int levels, LayerPublicKey rootKey) {
        super(false);
        this.levels = levels;
        this.rootKey = rootKey;
    }

    // Accepts an instance, a DataInputStream, raw bytes or any other InputStream.
    public static LayeredPublicKey parse(Object obj) throws IOException {
        while (true) {
            if (obj instanceof LayeredPublicKey) {
                return (LayeredPublicKey) obj;
            }
            if (obj instanceof DataInputStream) {
                // Java evaluates the arguments left to right, so the level int is read before the
                // root key. A stream shorter than four bytes makes readInt throw EOFException.
                return new LayeredPublicKey(((DataInputStream) obj).readInt(), LayerPublicKey.parse(obj));
            }
            if (!(obj instanceof byte[])) {
                if (obj instanceof InputStream) {
                    InputStream inputStream = (InputStream) obj;
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    StreamUtil.copy(inputStream, byteArrayOutputStream);
                    // Replacing obj and looping sends the drained bytes through the byte-array
                    // branch on the next pass.
                    obj = byteArrayOutputStream.toByteArray();
                } else {
                    // Null also ends up here, because it matches no instanceof test; the message
                    // then reads "cannot parse null".
                    throw new IllegalArgumentException("cannot parse ".concat(String.valueOf(obj)));
                }
            } else {
                DataInputStream dataInputStream = null;
                LayeredPublicKey parsed;
                try {
                    dataInputStream = new DataInputStream(new ByteArrayInputStream((byte[]) obj));
                    parsed = parse(dataInputStream);
                } catch (Throwable e) {
                    // The wrapper stream is closed on both the error path and the normal path. Any
                    // bytes left after the root key are not checked.
                    if (dataInputStream != null) {
                        dataInputStream.close();
                    }
                    throw e;
                }
                dataInputStream.close();
                return parsed;
            }
        }
    }

    @Override
    public byte[] getEncoded() throws IOException {
        return new ByteComposer().writeInt(this.levels).writeBytes(this.rootKey.getEncoded()).buffer.toByteArray();
    }

    @Override
    public int hashCode() {
        // Example: levels 3 gives 93 plus the root key's hash. Keys that are equal agree on this
        // value because equals compares the same two fields.
        return (this.levels * 31) + this.rootKey.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LayeredPublicKey other = (LayeredPublicKey) obj;
        if (this.levels != other.levels) {
            return false;
        }
        return this.rootKey.equals(other.rootKey);
    }
}
