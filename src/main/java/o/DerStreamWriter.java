/*
 * An AsnOutputStream that writes everything in DER form: each write converts its input to a
 * primitive, then to its DER object, and encodes that into this stream with the flag true.
 * derStream returns this same writer.
 */
package o;

import java.io.IOException;
import java.io.OutputStream;

public final class DerStreamWriter extends AsnOutputStream {
    public DerStreamWriter(OutputStream outputStream) {
        super(outputStream);
    }

    @Override
    final DerStreamWriter derStream() {
        return this;
    }

    @Override
    final void writeElements(AsnEncodable[] elements) throws IOException {
        // Elements are encoded in array order; if an IOException is thrown partway, the elements
        // before it stay written.
        for (AsnEncodable element : elements) {
            element.toASN1Primitive().toDERObject().encode(this, true);
        }
    }

    @Override
    final void writePrimitives(AsnPrimitive[] primitives) throws IOException {
        for (AsnPrimitive primitive : primitives) {
            primitive.toDERObject().encode(this, true);
        }
    }

    @Override
    final void writePrimitive(AsnPrimitive primitive) throws IOException {
        primitive.toDERObject().encode(this, true);
    }
}
