/*
 * Writes an ASN.1 SET in definite-length form, emitting the SET tag, then the summed content
 * length, then each element converted to its definite-length object. The content length is
 * computed at most once and cached, either lazily by calculateContentLength or as a side effect of
 * encode.
 */
package o;

import java.io.IOException;

public final class EncodableSet extends Asn1Collection {
    /**
     * -1 means no length has been computed yet; once set it is reused, so elements must not change
     * afterwards.
     */
    private int cachedLength = -1;

    public EncodableSet() {
    }

    public EncodableSet(Asn1EncodableVector vector) {
        super(vector, false);
    }

    EncodableSet(boolean isSorted, Asn1Encodable[] elements) {
        super(isSorted, elements);
    }

    private int calculateContentLength() throws IOException {
        if (this.cachedLength < 0) {
            int length = this.elements.length;
            int contentLength = 0;
            for (int i = 0; i < length; i++) {
                contentLength += this.elements[i].toASN1Primitive().toDLObject().encodedLength(true);
            }
            this.cachedLength = contentLength;
        }
        return this.cachedLength;
    }

    @Override
    final DefiniteLengthObject toDLObject() {
        return this;
    }

    @Override
    final void encode(Asn1OutputStream output, boolean withTag) throws IOException {
        if (withTag) {
            // constructed SET tag
            output.out.write(49);
        }
        Asn1OutputStream dlOutputStream = output.getDlOutputStream();
        int length = this.elements.length;
        // A cached length, or more than 16 elements, makes encode convert each element again while
        // writing instead of holding all converted objects in an array; smaller sets are converted
        // once, measured and cached in one pass.
        if (this.cachedLength >= 0 || length > 16) {
            output.writeLength(calculateContentLength());
            for (int i = 0; i < length; i++) {
                dlOutputStream.writeObject(this.elements[i].toASN1Primitive());
            }
            return;
        }
        DefiniteLengthObject[] dlObjects = new DefiniteLengthObject[length];
        int contentLength = 0;
        for (int i = 0; i < length; i++) {
            DefiniteLengthObject dlObject = this.elements[i].toASN1Primitive().toDLObject();
            dlObjects[i] = dlObject;
            contentLength += dlObject.encodedLength(true);
        }
        this.cachedLength = contentLength;
        output.writeLength(contentLength);
        for (int i = 0; i < length; i++) {
            dlOutputStream.writeObject(dlObjects[i]);
        }
    }

    @Override
    final int encodedLength(boolean withTag) throws IOException {
        // The cached content length goes to calculateLength together with withTag, so repeated
        // calls do not re-measure the elements.
        return Asn1OutputStream.calculateLength(withTag, calculateContentLength());
    }
}
