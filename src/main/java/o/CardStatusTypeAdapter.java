/*
 * Converts OrigoProvisioning.CardStatus constants to and from JSON for Gson by mapping each status
 * to an integer code. Writing picks a code by identity comparison and hands it to the injected
 * TokenWriter. Reading asks the injected TokenReader for a code and switches on it. JSON null
 * passes through unchanged in both directions.
 */
package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.OrigoProvisioning;

import java.io.IOException;

public final class CardStatusTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private com.google.gson.Gson gson;
    private TokenWriter intWriter;
    private TokenReader tokenReader;

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // Null is written as JSON null, so read can hand it back as null.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        TokenWriter writer = this.intWriter;
        // Any object that is not one of the six listed statuses reaches the writer as -1.
        int i = -1;
        if (obj == OrigoProvisioning.CardStatus.REVOKED) {
            i = 134;
        } else if (obj == OrigoProvisioning.CardStatus.CANCELLED) {
            i = 200;
        } else if (obj == OrigoProvisioning.CardStatus.ACTIVE) {
            i = 216;
        } else if (obj == OrigoProvisioning.CardStatus.PROVISION_NOT_INITIATED) {
            i = 110;
        } else if (obj == OrigoProvisioning.CardStatus.SUSPENDED) {
            i = 87;
        } else if (obj == OrigoProvisioning.CardStatus.PROVISION_INITIATED) {
            i = 128;
        }
        writer.writeToken(jsonWriter, i);
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The codes matched here differ from the ones write passes out: ACTIVE is written with 216
        // but recognised as 27. Editing one table therefore does not carry over to the other.
        switch (this.tokenReader.readToken(jsonReader)) {
            case 15:
                return OrigoProvisioning.CardStatus.CANCELLED;
            case 27:
                return OrigoProvisioning.CardStatus.ACTIVE;
            case 142:
                return OrigoProvisioning.CardStatus.PROVISION_NOT_INITIATED;
            case 147:
                return OrigoProvisioning.CardStatus.REVOKED;
            case 160:
                return OrigoProvisioning.CardStatus.PROVISION_INITIATED;
            case 132:
                return OrigoProvisioning.CardStatus.SUSPENDED;
            // An unrecognised code yields null rather than an exception.
            default:
                return null;
        }
    }

    public CardStatusTypeAdapter(com.google.gson.Gson gson, TokenReader tokenReader, TokenWriter intWriter) {
        this.gson = gson;
        this.tokenReader = tokenReader;
        this.intWriter = intWriter;
    }
}
