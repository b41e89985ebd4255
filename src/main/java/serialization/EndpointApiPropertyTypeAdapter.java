/*
 * Writes each EndpointApiProperty constant as a fixed code handed to nameWriter, and reads a code
 * from nameIndexReader back to its constant. The write and read switches hold the same 27 pairs,
 * from 59 for ACCESS_TOKEN to 127 for TOOLS_VERSION. The codes rise down the list but skip
 * numbers, so they cannot be computed from a constant's place in it. Changing one side without the
 * other breaks the round trip.
 */
package serialization;

import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.GeneratedAdapter;
import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Maps EndpointApiProperty constants to and from the codes of their names.
 */
public final class EndpointApiPropertyTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    private Gson gson;
    /**
     * Supplies the code for the JSON name read; it must give back the same codes write handed
     * nameWriter, or the value will not map to its constant.
     */
    private JsonNameReader nameIndexReader;
    /**
     * Receives the code chosen in write and emits the matching JSON name.
     */
    private JsonNameWriter nameWriter;

    public EndpointApiPropertyTypeAdapter(Gson gson, JsonNameReader nameIndexReader, JsonNameWriter nameWriter) {
        this.gson = gson;
        this.nameIndexReader = nameIndexReader;
        this.nameWriter = nameWriter;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null value becomes a JSON null rather than a code.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        // Set by exactly one branch of the switch below; the default branch is what lets Java
        // treat it as always assigned.
        int code;
        // The cast means an object of any type other than EndpointApiProperty throws
        // ClassCastException here.
        switch ((EndpointApiProperty) obj) {
            case ACCESS_TOKEN:
                code = 59;
                break;
            case APPLICATION_ID:
                code = 60;
                break;
            // APPLICATION_VERSION maps to 63, not 61, so neighbours in this list need not be one
            // apart.
            case APPLICATION_VERSION:
                code = 63;
                break;
            case APP_ID_FOR_NOTIFICATION:
                code = 67;
                break;
            case BLE_CAPABILITY:
                code = 68;
                break;
            case DEVICE_MANUFACTURER:
                code = 69;
                break;
            case DEVICE_MODEL:
                code = 87;
                break;
            case ENC_ALG:
                code = 89;
                break;
            case ENDPOINT_ID:
                code = 90;
                break;
            case FILE_SYSTEM_SIZE:
                code = 92;
                break;
            case FILE_SYSTEM_VERSION:
                code = 93;
                break;
            case HASH_ALG:
                code = 94;
                break;
            case HCE_CAPABILITY:
                code = 97;
                break;
            case MOBILE_SDK_VERSION:
                code = 99;
                break;
            case NFC_CAPABILITY:
                code = 103;
                break;
            case OPEN_MOBILE_API:
                code = 105;
                break;
            case OS_VERSION:
                code = 109;
                break;
            case PUSH_ID:
                code = 110;
                break;
            case PUSH_PROVIDER:
                code = 113;
                break;
            case ROOT_DETECTED:
                code = 114;
                break;
            case SECURE_ELEMENT_ISSUER_ID:
                code = 116;
                break;
            case SECURE_ELEMENT_TYPE:
                code = 118;
                break;
            case SEOS_VERSION:
                code = 119;
                break;
            case SIM_OPERATOR:
                code = 121;
                break;
            case SNMP_USERNAME:
                code = 122;
                break;
            case SSD_DIVERSIFICATION_DATA:
                code = 125;
                break;
            case TOOLS_VERSION:
                code = 127;
                break;
            // A constant without a case here writes -1, which no read case matches.
            default:
                code = -1;
                break;
        }
        // For example, DEVICE_MODEL reaches this call with 87.
        nameWriter.writeName(jsonWriter, code);
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        // JSON null is consumed and read as a null constant, matching write.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // A code that stands for no constant, -1 included, reads back as null.
        switch (nameIndexReader.nextNameIndex(jsonReader)) {
            case 59:
                return EndpointApiProperty.ACCESS_TOKEN;
            case 60:
                return EndpointApiProperty.APPLICATION_ID;
            case 63:
                return EndpointApiProperty.APPLICATION_VERSION;
            case 67:
                return EndpointApiProperty.APP_ID_FOR_NOTIFICATION;
            case 68:
                return EndpointApiProperty.BLE_CAPABILITY;
            case 69:
                return EndpointApiProperty.DEVICE_MANUFACTURER;
            // 87 reads back as DEVICE_MODEL, the inverse of its write case; every pair below
            // mirrors write the same way.
            case 87:
                return EndpointApiProperty.DEVICE_MODEL;
            case 89:
                return EndpointApiProperty.ENC_ALG;
            case 90:
                return EndpointApiProperty.ENDPOINT_ID;
            case 92:
                return EndpointApiProperty.FILE_SYSTEM_SIZE;
            case 93:
                return EndpointApiProperty.FILE_SYSTEM_VERSION;
            case 94:
                return EndpointApiProperty.HASH_ALG;
            case 97:
                return EndpointApiProperty.HCE_CAPABILITY;
            case 99:
                return EndpointApiProperty.MOBILE_SDK_VERSION;
            case 103:
                return EndpointApiProperty.NFC_CAPABILITY;
            case 105:
                return EndpointApiProperty.OPEN_MOBILE_API;
            case 109:
                return EndpointApiProperty.OS_VERSION;
            case 110:
                return EndpointApiProperty.PUSH_ID;
            case 113:
                return EndpointApiProperty.PUSH_PROVIDER;
            case 114:
                return EndpointApiProperty.ROOT_DETECTED;
            case 116:
                return EndpointApiProperty.SECURE_ELEMENT_ISSUER_ID;
            case 118:
                return EndpointApiProperty.SECURE_ELEMENT_TYPE;
            case 119:
                return EndpointApiProperty.SEOS_VERSION;
            case 121:
                return EndpointApiProperty.SIM_OPERATOR;
            case 122:
                return EndpointApiProperty.SNMP_USERNAME;
            case 125:
                return EndpointApiProperty.SSD_DIVERSIFICATION_DATA;
            case 127:
                return EndpointApiProperty.TOOLS_VERSION;
            default:
                return null;
        }
    }
}
