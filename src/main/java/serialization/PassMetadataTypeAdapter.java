/*
 * Converts PassMetadata to and from a JSON object of eleven string members with field codes 0 to
 * 10. read gathers each member's text into its own local while the name reader maps member names
 * to codes, and only after the object closes builds PassMetadata from all eleven values at once;
 * write reads the getters back and emits them through the name writer in the same code order. Code
 * n in read, the nth constructor argument and code n in write must all refer to the same field,
 * since nothing else ties them together.
 */
package serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.provisioning.data.response.PassMetadata;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Adapter for the wallet pass metadata (colours, images, texts and links of the pass).
 *
 * Its field codes are the fields' places in the class (0, 1, ...): the SDK's codes for this type
 * stand in no file, and the names codes stand for are in the hidden name table.
 *
 * The type has no no-argument constructor, so the values are read first and the type is built
 * from them; a non-null constructor value that the JSON leaves out or gives as null fails there
 * (Kotlin's NullPointerException).
 */
public final class PassMetadataTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Gives read a code for each member name; the cases 0 to 10 below follow its numbering.
     */
    private JsonNameReader nameIndexReader;
    /**
     * Gives write the member name for each of the codes 0 to 10.
     */
    private JsonNameWriter nameWriter;

    public PassMetadataTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // A top-level JSON null is consumed and yields null without any constructor call.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Each value starts as null, so a member missing from the JSON reaches the constructor as
        // null.
        String backgroundColor = null;
        String backgroundImageId = null;
        String description = null;
        String emailAddress = null;
        String fontColor = null;
        String iconId = null;
        String logoId = null;
        String privacyPolicyUrl = null;
        String supportPhoneNumber = null;
        String termsOfServiceUrl = null;
        String websiteUrl = null;
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The member name is consumed here; the matching case must then consume exactly one
            // value so the next loop pass starts at a name.
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            // Taken before the switch so every field case tests the same token; a known member
            // with a JSON null lands in its else branch rather than being parsed as text.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (nameIndex) {
                case 0:
                    if (hasValue) {
                        // A boolean token would make nextString fail, so it is turned into text
                        // first: false is stored as "false", and a number such as 7 is stored as
                        // "7".
                        backgroundColor = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        backgroundColor = null;
                        // nextNull consumes the null token that hasValue saw; setting the local
                        // again keeps an earlier value of a repeated member from surviving.
                        jsonReader.nextNull();
                    }
                    break;
                case 1:
                    if (hasValue) {
                        backgroundImageId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        backgroundImageId = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2:
                    if (hasValue) {
                        description = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        description = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 3:
                    if (hasValue) {
                        emailAddress = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        emailAddress = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 4:
                    if (hasValue) {
                        fontColor = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        fontColor = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 5:
                    if (hasValue) {
                        iconId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        iconId = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 6:
                    if (hasValue) {
                        // As in every case, a later occurrence of the same member replaces the
                        // earlier value, so {"a":"x","a":"y"} with a at code 6 leaves "y".
                        logoId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        logoId = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 7:
                    if (hasValue) {
                        privacyPolicyUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        privacyPolicyUrl = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 8:
                    if (hasValue) {
                        supportPhoneNumber = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        supportPhoneNumber = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 9:
                    if (hasValue) {
                        termsOfServiceUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        termsOfServiceUrl = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 10:
                    if (hasValue) {
                        websiteUrl = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        websiteUrl = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // A name the table does not know (-1) or a code of no field here.
                    jsonReader.skipValue();
                    break;
            }
        }
        // Fails if the object is not closed here, which also catches a case that left its value
        // unread.
        jsonReader.endObject();
        // Arguments are positional: swapping two of these locals would store, for example, the
        // icon id as the logo id with no error at run time.
        return new PassMetadata(backgroundColor, backgroundImageId, description, emailAddress, fontColor, iconId, logoId, privacyPolicyUrl, supportPhoneNumber, termsOfServiceUrl, websiteUrl);
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null PassMetadata becomes a JSON null, not an object with null members.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        PassMetadata passMetadata = (PassMetadata) obj;
        JsonNameWriter nameWriter = this.nameWriter;
        // All eleven members are written every time, whatever their values, so the output always
        // holds codes 0 to 10 in order.
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 0);
        // A null getter result is handed to value unchanged; how it appears in the output is up to
        // the JsonWriter.
        jsonWriter.value(passMetadata.getBackgroundColor());
        nameWriter.writeName(jsonWriter, 1);
        jsonWriter.value(passMetadata.getBackgroundImageId());
        nameWriter.writeName(jsonWriter, 2);
        jsonWriter.value(passMetadata.getDescription());
        nameWriter.writeName(jsonWriter, 3);
        jsonWriter.value(passMetadata.getEmailAddress());
        nameWriter.writeName(jsonWriter, 4);
        jsonWriter.value(passMetadata.getFontColor());
        nameWriter.writeName(jsonWriter, 5);
        jsonWriter.value(passMetadata.getIconId());
        nameWriter.writeName(jsonWriter, 6);
        jsonWriter.value(passMetadata.getLogoId());
        nameWriter.writeName(jsonWriter, 7);
        jsonWriter.value(passMetadata.getPrivacyPolicyUrl());
        nameWriter.writeName(jsonWriter, 8);
        jsonWriter.value(passMetadata.getSupportPhoneNumber());
        nameWriter.writeName(jsonWriter, 9);
        jsonWriter.value(passMetadata.getTermsOfServiceUrl());
        nameWriter.writeName(jsonWriter, 10);
        jsonWriter.value(passMetadata.getWebsiteUrl());
        // Closes the object opened above; read relies on this closing token through endObject.
        jsonWriter.endObject();
    }
}
