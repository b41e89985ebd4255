/*
 * Gson type adapter that turns OrigoRssiSensitivity constants into integers passed to a
 * TokenWriter on output, and turns integers from a TokenReader back into constants on input. JSON
 * null passes through as null in both directions.
 */
package com.selbevia.origo.api.ble;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.GeneratedAdapter;
import o.TokenReader;
import o.TokenWriter;

/**
 * Serializes {@link OrigoRssiSensitivity} values as integer codes.
 */
public final class RssiSensitivityTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private TokenReader intReader;
    private TokenWriter intWriter;
    private Gson typeAdapter;

    public RssiSensitivityTypeAdapter(Gson paramStringDelegate, TokenReader paramJsonReader, TokenWriter paramJsonWriter) {
        this.intReader = paramJsonReader;
        this.intWriter = paramJsonWriter;
        this.typeAdapter = paramStringDelegate;
    }

    @Override
    public final void write(JsonWriter paramJsonWriter, Object paramObject) throws IOException {
        if (paramObject == null) {
            paramJsonWriter.nullValue();
        } else {
            // Constants are matched by identity: HIGH writes 66, LOW 161, NORMAL 216, and any
            // other non-null object writes -1.
            this.intWriter.writeToken(paramJsonWriter, paramObject == OrigoRssiSensitivity.HIGH ? 66 : paramObject == OrigoRssiSensitivity.LOW ? 161 : paramObject == OrigoRssiSensitivity.NORMAL ? 216 : -1);
        }
    }

    @Override
    public final Object read(JsonReader paramJsonReader) throws IOException {
        // The null token is consumed here, so the token reader never sees it.
        if (paramJsonReader.peek() == JsonToken.NULL) {
            paramJsonReader.nextNull();
            return null;
        }
        // Reading uses its own codes, 107, 144 and 180; any other integer gives null rather than
        // an exception.
        switch (this.intReader.readToken(paramJsonReader)) {
            case 107:
                return OrigoRssiSensitivity.NORMAL;
            case 144:
                return OrigoRssiSensitivity.LOW;
            case 180:
                return OrigoRssiSensitivity.HIGH;
            default:
                return null;
        }
    }
}
