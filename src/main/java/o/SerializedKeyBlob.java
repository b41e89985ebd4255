/*
 * Reads and writes a key blob with three parts: an int type id, one element of the length given by
 * that type's KeyParameters, then elementCount more elements of that length. parse accepts an
 * existing blob, a DataInputStream, a byte array or any other InputStream. It narrows each input
 * toward the DataInputStream case. getEncoded writes the parts back in the order parse reads them.
 * equals and hashCode compare the header and both arrays by content.
 */
package o;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

final class SerializedKeyBlob implements Encodable {
    private final KeyParameters header;
    private final byte[] first;
    private final byte[] second;

    /**
     * The DataInputStream test comes before the general InputStream test, so a data stream is read
     * in place instead of being copied.
     */
    public static SerializedKeyBlob parse(Object encoded) throws IOException {
        while (true) {
            if (encoded instanceof SerializedKeyBlob) {
                return (SerializedKeyBlob) encoded;
            }
            if (encoded instanceof DataInputStream) {
                DataInputStream dataInputStream = (DataInputStream) encoded;
                KeyParameters parsedHeader = KeyParameters.forType(dataInputStream.readInt());
                // For example, elementLength 32 and elementCount 4 read 32 bytes here and then 128
                // bytes.
                byte[] firstList = new byte[parsedHeader.elementLength];
                // readFully throws EOFException if the input ends before the element is filled.
                dataInputStream.readFully(firstList);
                byte[] secondList = new byte[parsedHeader.elementCount * parsedHeader.elementLength];
                dataInputStream.readFully(secondList);
                return new SerializedKeyBlob(parsedHeader, firstList, secondList);
            }
            if (encoded instanceof byte[]) {
                InputStream parsedObject = null;
                SerializedKeyBlob layout;
                try {
                    parsedObject = new DataInputStream(new ByteArrayInputStream((byte[]) encoded));
                    // The recursive call takes the DataInputStream branch. Bytes after the last
                    // element are not read.
                    layout = SerializedKeyBlob.parse(parsedObject);
                } catch (Throwable t) {
                    // The stream is closed before the failure is rethrown. On success it is closed
                    // after parsing.
                    if (parsedObject != null) {
                        parsedObject.close();
                    }
                    throw t;
                }
                parsedObject.close();
                return layout;
            }
            if (!(encoded instanceof InputStream)) {
                // Null and any other type end here, for example with the message "cannot parse
                // null".
                throw new IllegalArgumentException("cannot parse ".concat(String.valueOf(encoded)));
            }
            // Read the whole stream into memory and parse it as a byte array on the next pass.
            InputStream data = (InputStream) encoded;
            ByteArrayOutputStream copy = new ByteArrayOutputStream();
            StreamCopier.copy(data, copy);
            // The loop runs again, and this time the byte-array branch parses the copy.
            encoded = copy.toByteArray();
        }
    }

    @Override
    public final byte[] getEncoded() throws IOException {
        return new ByteComposer()
                .appendInt(header.typeId)
                .appendBytes(first)
                .appendBytes(second)
                .output.toByteArray();
    }

    @Override
    public final int hashCode() {
        KeyParameters header = this.header;
        // Mixes the header hash with the content hash of each array, using the factor 31 and 0 for
        // a null header, to match equals.
        return (((((header != null ? header.hashCode() : 0) * 31) +
                Arrays.hashCode(first)) *
                31) +
                Arrays.hashCode(second));
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        SerializedKeyBlob other = (SerializedKeyBlob) obj;
        KeyParameters selfHeader = header;

        // Two null headers count as equal. Otherwise the header's equals decides.
        if (selfHeader != null ? !selfHeader.equals(other.header) : other.header != null) {
            return false;
        }

        if (!Arrays.equals(first, other.first)) {
            return false;
        }
        return Arrays.equals(second, other.second);
    }

    private SerializedKeyBlob(KeyParameters header, byte[] first, byte[] second) {
        this.header = header;
        this.first = first;
        this.second = second;
    }
}
