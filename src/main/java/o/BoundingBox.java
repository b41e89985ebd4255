/*
 * Gson adapter between RssiSensitivity constants and integer codes, handed to a JsonNameWriter on
 * write and taken from a JsonNameReader on read. A null value writes JSON null, and a JSON null
 * reads back as null.
 */
package o;

import com.assaabloy.lorvotor.api.ble.RssiSensitivity;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.JsonNameReader;
import internal.JsonNameWriter;

public final class BoundingBox extends TypeAdapter implements GeneratedAdapter {
    private JsonNameReader codeReader;
    private JsonNameWriter intWriter;
    private Gson gson;

    public BoundingBox(final Gson gson,
        final JsonNameReader codeReader,
        final JsonNameWriter intWriter) {
        super();
        this.gson = gson;
        this.codeReader = codeReader;
        this.intWriter = intWriter;
    }

    @Override
    public final void write(final JsonWriter out,
        final Object value)
        throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // Constants are matched by identity, and any other non-null value sends -1.
        intWriter.writeName(out,
            value == RssiSensitivity.HIGH ? 120
                : value == RssiSensitivity.LOW ? 7
                : value == RssiSensitivity.NORMAL ? 58
                : -1);
    }

    @Override
    public final Object read(final JsonReader in)
        throws IOException {
        // The null token is consumed so that the reader stays in step with the stream.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The reader yields an index, and any index other than the three listed gives null rather
        // than an error.
        switch (codeReader.nextNameIndex(in)) {
        case 57:
            return RssiSensitivity.NORMAL;
        case 145:
            return RssiSensitivity.HIGH;
        case 73:
            return RssiSensitivity.LOW;
        default:
            break;
        }
        return null;
    }
}
