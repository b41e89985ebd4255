/*
 * Holds a key record made of a parameter-set type, a sub-parameter-set type, a 16-byte IV and a
 * payload whose length the parameter set fixes. parse rebuilds a record from bytes or a stream,
 * and getEncoded writes the same four fields in the order parse reads them. equals and hashCode
 * compare all four fields, with arrays compared by content.
 */
package o;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class EncodedKeyBundle extends EncodableKey {
    private final SubParameterSet subParameterSet;
    private final byte[] iv;
    private final ParameterSet parameterSet;
    private final byte[] payload;

    public EncodedKeyBundle(final ParameterSet parameterSet, final SubParameterSet subParameterSet, final byte[] payload, final byte[] iv) {
        super(false);
        this.parameterSet = parameterSet;
        this.subParameterSet = subParameterSet;
        this.iv = ByteArrays.copy(iv);
        this.payload = ByteArrays.copy(payload);
    }

    // Accepts an existing bundle, a DataInputStream, raw bytes or any other InputStream.
    public static EncodedKeyBundle parse(Object o) throws IOException {
        while (true) {
            if (o instanceof EncodedKeyBundle) {
                return (EncodedKeyBundle)o;
            }
            if (o instanceof DataInputStream) {
                final DataInputStream dataInputStream = (DataInputStream)o;
                // Each type is read as a 4-byte big-endian int and mapped through its forType
                // lookup before any IV byte is consumed.
                final ParameterSet parameters = ParameterSet.forType(dataInputStream.readInt());
                final SubParameterSet subParameters = SubParameterSet.forType(dataInputStream.readInt());
                final byte[] iv = new byte[16];
                dataInputStream.readFully(iv);
                // The payload length comes from the parameter set, so input shorter than 24 plus
                // valueLength bytes makes readFully throw EOFException.
                final byte[] payload = new byte[parameters.valueLength];
                dataInputStream.readFully(payload);
                return new EncodedKeyBundle(parameters, subParameters, payload, iv);
            }
            if (o instanceof byte[]) {
                InputStream dataInputStream = null;
                try {
                    dataInputStream = new DataInputStream(new ByteArrayInputStream((byte[])o));
                    // Recursing with the DataInputStream takes the branch above, and the finally
                    // closes the wrapper whether parsing returns or throws.
                    return parse(dataInputStream);
                }
                finally {
                    if (dataInputStream != null) {
                        dataInputStream.close();
                    }
                }
            }
            // Null and every unsupported type end here, so parse(null) throws
            // IllegalArgumentException rather than NullPointerException.
            if (!(o instanceof InputStream)) {
                throw new IllegalArgumentException("cannot parse " + o);
            }
            final InputStream inputStream = (InputStream)o;
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            StreamUtils.copy(inputStream, byteArrayOutputStream);
            // The stream is read to its end and the loop goes round again, so its bytes then take
            // the byte-array branch.
            o = byteArrayOutputStream.toByteArray();
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (null != o && this.getClass() == o.getClass()) {
            final EncodedKeyBundle encodedKeyBundle = (EncodedKeyBundle)o;
            return this.parameterSet.equals(encodedKeyBundle.parameterSet) && this.subParameterSet.equals(encodedKeyBundle.subParameterSet) && Arrays.equals(this.iv, encodedKeyBundle.iv) && Arrays.equals(this.payload, encodedKeyBundle.payload);
        }
        return false;
    }
    
    @Override
    public final byte[] getEncoded() throws IOException {
        return new ByteComposer().appendInt(this.parameterSet.type).appendInt(this.subParameterSet.type).appendBytes(this.iv).appendBytes(this.payload).output.toByteArray();
    }
    
    @Override
    public final int hashCode() {
        // Works out to ((parameterSet*31 + subParameterSet)*31 + iv)*31 + payload, in the same
        // field order that equals compares.
        return ByteArrays.hash(this.payload) + (ByteArrays.hash(this.iv) + (this.parameterSet.hashCode() * 31 + this.subParameterSet.hashCode()) * 31) * 31;
    }
}
