/*
 * Converts PositioningDataRequest objects to and from JSON for Gson, using int name ids that the
 * JsonNameReader and JsonNameWriter resolve instead of literal field names. write() emits five
 * fields in a fixed sequence and hands each nested object to an adapter found through
 * TypeAdapterLookup with the shared Gson. read() builds an empty request and fills in fields as
 * their ids arrive, asking Gson directly for the nested adapters. The constructor sets the Gson
 * and both name helpers once, and both directions use them.
 */
package com.selbevia.origo.provisioning.data.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;

/**
 * TypeAdapter for PositioningDataRequest
 */

public final class PositioningDataRequestTypeAdapter extends TypeAdapter implements GeneratedAdapter{

    /**
     * Source of the adapters for nested DeviceProperties, OrigoSdkProperties and
     * IdentityPositioning values.
     */
    private Gson gson;
    /**
     * Turns each incoming JSON name into the int id that read() switches on.
     */
    private JsonNameReader nameSelector;
    /**
     * Writes a field name from an int id; the ids write() passes (32, 34, 175, 106, 177) are a
     * different set from those read() matches (0, 43, 159, 191, 212), so the two mappings are
     * separate.
     */
    private JsonNameWriter fieldNameWriter;

    public PositioningDataRequestTypeAdapter(Gson gson, JsonNameReader nameSelector, JsonNameWriter fieldNameWriter) {

        this.gson = gson;
        this.nameSelector = nameSelector;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter jobdefault, Object obj) throws IOException {

        // A null request is written as JSON null, and no fields follow.
        if(obj==null) {
            jobdefault.nullValue();
            return;
        }
        else {
            // The cast throws ClassCastException if obj is not a PositioningDataRequest.
            PositioningDataRequest positioningDataRequest = (PositioningDataRequest) obj;
            Gson writeAudioAttribute = this.gson;
            JsonNameWriter supervisorCoroutine = this.fieldNameWriter;
            // Pairs with the closing endObject() call. Fields go out in a fixed order:
            // applicationId, deviceProperties, issuanceToken, origoSdkProperties, positioning.
            jobdefault.beginObject();
            supervisorCoroutine.writeName(jobdefault, 32);
            // JsonWriter.value(String) writes a null string as JSON null, so a missing
            // applicationId still produces its name with a null value.
            jobdefault.value(positioningDataRequest.applicationId);
            supervisorCoroutine.writeName(jobdefault, 34);
            // The adapter writes the nested object in place as the value of the name written just
            // before it.
            TypeAdapterLookup.forClass(writeAudioAttribute, DeviceProperties.class, positioningDataRequest.deviceProperties).write(jobdefault, positioningDataRequest.deviceProperties);
            supervisorCoroutine.writeName(jobdefault, 175);
            jobdefault.value(positioningDataRequest.issuanceToken);
            supervisorCoroutine.writeName(jobdefault, 106);
            TypeAdapterLookup.forClass(writeAudioAttribute, OrigoSdkProperties.class, positioningDataRequest.origoSdkProperties).write(jobdefault, positioningDataRequest.origoSdkProperties);
            supervisorCoroutine.writeName(jobdefault, 177);
            TypeAdapterLookup.forClass(writeAudioAttribute, IdentityPositioning.class, positioningDataRequest.positioning).write(jobdefault, positioningDataRequest.positioning);
            // Closes the object opened above; a missing or early call leaves the JSON malformed.
            jobdefault.endObject();


        }
    }

    @Override
    public final Object read(JsonReader jobkt) throws IOException {

        // A JSON null yields a null result rather than an empty request, and skipValue() moves the
        // reader past the token.
        if(jobkt.peek() == JsonToken.NULL) {
            jobkt.skipValue();
            return null;
        }
        // Fields absent from the JSON keep the values set by the no-argument constructor.
        PositioningDataRequest positioningDataRequest = new PositioningDataRequest();
        Gson writeAudioAttribute = this.gson;
        JsonNameReader schedulerTaskKt = this.nameSelector;
        // Pairs with endObject() after the loop.
        jobkt.beginObject();
        while(jobkt.hasNext()) {
            // The id picks which field receives the value that follows.
            int fieldId = schedulerTaskKt.nextNameIndex(jobkt);

            // After the check below, assigned is false exactly when the value is a JSON null.
            boolean assigned = true;
            // The null check runs before the switch, so a null value on a known field sets it to
            // null and is consumed with nextNull().
            if(jobkt.peek()==JsonToken.NULL)
                assigned = false;

            // Every case ends in continue, so control returns to the loop and no case falls
            // through.
            switch (fieldId) {

                case 0:
                    if(assigned) {

                        // Reading gets nested adapters from gson.getAdapter, whereas write() goes
                        // through TypeAdapterLookup.forClass.
                        positioningDataRequest.origoSdkProperties = (OrigoSdkProperties) writeAudioAttribute.getAdapter(TypeToken.get(OrigoSdkProperties.class)).read(jobkt);
                        continue;
                    }
                    else {
                        positioningDataRequest.origoSdkProperties = null;
                        jobkt.nextNull();
                        continue;
                    }



                case 43:
                    if(assigned) {

                        // A boolean token becomes the string form of the boolean from
                        // nextBoolean(). Any other token is taken from nextString().
                        positioningDataRequest.applicationId =jobkt.peek()== JsonToken.BOOLEAN?Boolean.toString(jobkt.nextBoolean()): jobkt.nextString();
                        continue;

                    }
                    else {
                        positioningDataRequest.applicationId =null;
                        jobkt.nextNull();
                        continue;
                    }


                case 159:
                    if(assigned) {
                        positioningDataRequest.positioning=(IdentityPositioning)writeAudioAttribute.getAdapter(TypeToken.get(IdentityPositioning.class)).read(jobkt);
                        continue;
                    }
                    else {
                        positioningDataRequest.positioning = null;
                        jobkt.nextNull();
                        continue;
                    }


                case 191:
                    if(assigned) {
                        // Same coercion as applicationId: JSON true is stored as "true", and a
                        // number such as 42 is read by nextString() as the text "42".
                        positioningDataRequest.issuanceToken = jobkt.peek()==JsonToken.BOOLEAN?Boolean.toString(jobkt.nextBoolean()):jobkt.nextString();
                        continue;
                    }
                    else {
                        positioningDataRequest.issuanceToken = null;
                        jobkt.nextNull();
                        continue;
                    }


                case 212:
                    if(assigned) {
                        positioningDataRequest.deviceProperties = (DeviceProperties) writeAudioAttribute.getAdapter(TypeToken.get(DeviceProperties.class)).read(jobkt);
                        continue;
                    }
                    else {
                        positioningDataRequest.deviceProperties = null;
                        jobkt.nextNull();
                        continue;
                    }



                // Unknown ids are skipped with skipValue(). For repeated keys, the
                // last value wins.
                default:
                    // skipValue() consumes the whole value, including any nested object or array,
                    // so the loop resumes at the next name.
                    jobkt.skipValue();
                    continue;

            }


        }
        // The loop exits only once hasNext() is false, so the reader sits at the end of the object
        // here.
        jobkt.endObject();
        return positioningDataRequest;


    }

}
