/*
 * Serialises the provisioning request object to JSON and back. It handles the string members
 * itself and passes each nested object to the adapter Gson supplies for that type. The
 * JsonNameReader reads names as indices, and the JsonNameWriter writes names from indices. Reading
 * starts from an empty request and sets a field for each known member, setting it to null
 * explicitly for a JSON null. Writing emits every member in a fixed order, and metadata is the
 * only member left out when it is null.
 */
package com.selbevia.origo.provisioning.data.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;

public final class ProvisonDataRequestTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    private JsonNameReader nameIndexReader;
    private JsonNameWriter nameWriter;

    public ProvisonDataRequestTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // Null input returns before beginObject is called; otherwise the reader must be at the
        // start of an object, or beginObject throws.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh request is created on each call, so the fields of members absent from the JSON
        // keep whatever the no-argument constructor sets.
        ProvisonDataRequest provisonDataRequest = new ProvisonDataRequest();
        Gson gson = this.gson;
        JsonNameReader nameIndexReader = this.nameIndexReader;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nameIndex = nameIndexReader.nextNameIndex(jsonReader);
            // Checked before dispatch so that a null nested object is stored as null instead of
            // being handed to a nested adapter.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            if (nameIndex != 13) {
                if (nameIndex != 29) {
                    if (nameIndex != 58) {
                        if (nameIndex != 71) {
                            if (nameIndex != 77) {
                                if (nameIndex != 91) {
                                    if (nameIndex != 158) {
                                        if (nameIndex != 184) {
                                            if (nameIndex != 197) {
                                                // A member whose index matches none of the nine
                                                // handled ones is skipped whole, including any
                                                // nested objects and arrays.
                                                jsonReader.skipValue();
                                                continue;
                                            } else if (hasValue) {
                                                // Nested types are read through gson.getAdapter, so
                                                // their format is whatever adapter Gson holds for
                                                // IdentityPositioning, SeosTsm and the other nested
                                                // types.
                                                provisonDataRequest.positioning = (IdentityPositioning) gson.getAdapter(IdentityPositioning.class).read(jsonReader);
                                                continue;
                                            } else {
                                                provisonDataRequest.positioning = null;
                                            }
                                        } else if (hasValue) {
                                            provisonDataRequest.seosTsm = (SeosTsm) gson.getAdapter(SeosTsm.class).read(jsonReader);
                                            continue;
                                        } else {
                                            provisonDataRequest.seosTsm = null;
                                        }
                                    } else if (hasValue) {
                                        provisonDataRequest.origoSdkProperties = (OrigoSdkProperties) gson.getAdapter(OrigoSdkProperties.class).read(jsonReader);
                                        continue;
                                    } else {
                                        provisonDataRequest.origoSdkProperties = null;
                                    }
                                } else if (hasValue) {
                                    // String members accept a boolean token in its text form; for
                                    // example, false becomes "false".
                                    provisonDataRequest.pushIdentifier = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                                    continue;
                                } else {
                                    provisonDataRequest.pushIdentifier = null;
                                }
                            } else if (hasValue) {
                                // StringListTypeToken keeps the List<String> element type, so Gson
                                // picks a list-of-strings adapter rather than one for a raw List.
                                provisonDataRequest.metadata = (List) gson.getAdapter(new StringListTypeToken()).read(jsonReader);
                                continue;
                            } else {
                                provisonDataRequest.metadata = null;
                            }
                        } else if (hasValue) {
                            provisonDataRequest.googleWallet = (GoogleWallet) gson.getAdapter(GoogleWallet.class).read(jsonReader);
                            continue;
                        } else {
                            provisonDataRequest.googleWallet = null;
                        }
                    } else if (hasValue) {
                        provisonDataRequest.issuanceToken = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    } else {
                        provisonDataRequest.issuanceToken = null;
                    }
                } else if (hasValue) {
                    provisonDataRequest.applicationId = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    continue;
                } else {
                    provisonDataRequest.applicationId = null;
                }
            } else if (hasValue) {
                provisonDataRequest.origoDeviceProperties = (DeviceProperties) gson.getAdapter(DeviceProperties.class).read(jsonReader);
                continue;
            } else {
                provisonDataRequest.origoDeviceProperties = null;
            }
            // Common path for every handled member whose value is null. After the field is set to
            // null, nextNull consumes the token so the next pass reads a name.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return provisonDataRequest;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ProvisonDataRequest provisonDataRequest = (ProvisonDataRequest) obj;
        Gson gson = this.gson;
        JsonNameWriter nameWriter = this.nameWriter;
        // Members are written in this order: applicationId, googleWallet, issuanceToken, metadata,
        // origoDeviceProperties, origoSdkProperties, positioning, pushIdentifier, seosTsm.
        jsonWriter.beginObject();
        String applicationId = provisonDataRequest.applicationId;
        nameWriter.writeName(jsonWriter, 123);
        jsonWriter.value(provisonDataRequest.applicationId);
        GoogleWallet googleWallet = provisonDataRequest.googleWallet;
        nameWriter.writeName(jsonWriter, 64);
        // The nested object is written with the adapter that TypeAdapterLookup.forClass returns
        // for the declared class and the current value, which may be null.
        TypeAdapterLookup.forClass(gson, (Class<GoogleWallet>) GoogleWallet.class, provisonDataRequest.googleWallet).write(jsonWriter, provisonDataRequest.googleWallet);
        String issuanceToken = provisonDataRequest.issuanceToken;
        nameWriter.writeName(jsonWriter, 52);
        jsonWriter.value(provisonDataRequest.issuanceToken);
        // When metadata is null it is left out entirely, name included, whereas every other member
        // has its name written even when its value is null.
        if (provisonDataRequest.metadata != null) {
            nameWriter.writeName(jsonWriter, 131);
            // forType is used here instead of forClass because the generic list type needs the
            // TypeToken to carry its element type.
            TypeAdapterLookup.forType(gson, new StringListTypeToken(), provisonDataRequest.metadata).write(jsonWriter, provisonDataRequest.metadata);
        }
        DeviceProperties deviceProperties = provisonDataRequest.origoDeviceProperties;
        nameWriter.writeName(jsonWriter, 140);
        // The device and SDK properties follow the same delegated path as googleWallet, each under
        // its own name index.
        TypeAdapterLookup.forClass(gson, (Class<DeviceProperties>) DeviceProperties.class, provisonDataRequest.origoDeviceProperties).write(jsonWriter, provisonDataRequest.origoDeviceProperties);
        OrigoSdkProperties origoSdkProperties = provisonDataRequest.origoSdkProperties;
        nameWriter.writeName(jsonWriter, 183);
        TypeAdapterLookup.forClass(gson, (Class<OrigoSdkProperties>) OrigoSdkProperties.class, provisonDataRequest.origoSdkProperties).write(jsonWriter, provisonDataRequest.origoSdkProperties);
        IdentityPositioning identityPositioning = provisonDataRequest.positioning;
        nameWriter.writeName(jsonWriter, 160);
        TypeAdapterLookup.forClass(gson, (Class<IdentityPositioning>) IdentityPositioning.class, provisonDataRequest.positioning).write(jsonWriter, provisonDataRequest.positioning);
        String pushIdentifier = provisonDataRequest.pushIdentifier;
        nameWriter.writeName(jsonWriter, 162);
        jsonWriter.value(provisonDataRequest.pushIdentifier);
        SeosTsm seosTsm = provisonDataRequest.seosTsm;
        nameWriter.writeName(jsonWriter, 219);
        // seosTsm is the last member before endObject. Adding a field means adding a matching
        // index branch in read and a write step here.
        TypeAdapterLookup.forClass(gson, (Class<SeosTsm>) SeosTsm.class, provisonDataRequest.seosTsm).write(jsonWriter, provisonDataRequest.seosTsm);
        jsonWriter.endObject();
    }
}
