/*
 * Gson adapter that converts a GoogleWallet to and from JSON through its three string fields:
 * blob, cardInstanceId and deepLinkId. When writing, property names are emitted by the injected
 * FieldNameWriter from integer ids. When reading, the FieldIdReader maps each incoming name to an
 * integer id, so the ids used here must match those helpers' tables. A null object writes JSON
 * null, and a JSON null reads back as null.
 */
package o;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.data.response.GoogleWallet;

import java.io.IOException;

public final class GoogleWalletTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson context;
    private FieldNameWriter fieldNameWriter;
    private FieldIdReader fieldIdReader;

    public GoogleWalletTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        this.context = gson;
        this.fieldIdReader = fieldIdReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object response) throws IOException {
        if (response == null) {
            out.nullValue();
            return;
        }
        GoogleWallet wallet = (GoogleWallet) response;
        FieldNameWriter walletFieldNames = this.fieldNameWriter;
        out.beginObject();
        // Names are written by id through FieldNameWriter (28, 84, 163). Read recognises the same
        // three fields through FieldIdReader's ids (14, 117, 220).
        walletFieldNames.writeFieldName(out, 28);
        out.value(wallet.blob);
        walletFieldNames.writeFieldName(out, 84);
        out.value(wallet.cardInstanceId);
        walletFieldNames.writeFieldName(out, 163);
        out.value(wallet.deepLinkId);
        out.endObject();
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // skipValue consumes the null token, so the reader ends up positioned after it.
            in.skipValue();
            return null;
        }
        GoogleWallet googleWallet = new GoogleWallet();
        FieldIdReader reader = this.fieldIdReader;
        in.beginObject();
        while (in.hasNext()) {
            // readFieldId consumes the property name and returns its id; the value that follows is
            // still unread.
            int fieldId = reader.readFieldId(in);
            // Despite its name, this flag only records whether the value is non-null. It decides
            // between reading the value and consuming a null.
            boolean matchedName = in.peek() != JsonToken.NULL;
            if (fieldId != 14) {
                if (fieldId != 117) {
                    if (fieldId != 220) {
                        // Properties with any other id are skipped, so unknown JSON keys are
                        // ignored instead of causing a failure.
                        in.skipValue();
                    } else if (matchedName) {
                        // A boolean value is stored as its text, so true becomes the string
                        // "true". Strings and numbers go through nextString.
                        if (in.peek() != JsonToken.BOOLEAN) {
                            googleWallet.deepLinkId = in.nextString();
                        } else {
                            googleWallet.deepLinkId = Boolean.toString(in.nextBoolean());
                        }
                    } else {
                        // An explicit null clears the field and consumes the null token so the
                        // loop can move on to the next property.
                        googleWallet.deepLinkId = null;
                        in.nextNull();
                    }
                } else if (matchedName) {
                    if (in.peek() != JsonToken.BOOLEAN) {
                        googleWallet.cardInstanceId = in.nextString();
                    } else {
                        googleWallet.cardInstanceId = Boolean.toString(in.nextBoolean());
                    }
                } else {
                    googleWallet.cardInstanceId = null;
                    in.nextNull();
                }
            } else if (matchedName) {
                if (in.peek() != JsonToken.BOOLEAN) {
                    googleWallet.blob = in.nextString();
                } else {
                    googleWallet.blob = Boolean.toString(in.nextBoolean());
                }
            } else {
                googleWallet.blob = null;
                in.nextNull();
            }
        }
        in.endObject();
        return googleWallet;
    }
}
