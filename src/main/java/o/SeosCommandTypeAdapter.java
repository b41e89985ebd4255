/*
 * A Gson adapter for SeosCommandType. Writing turns each constant into a number through a chain of
 * identity checks and passes it to JsonNameWriter. Reading asks JsonNameReader for a number and
 * maps it back to a constant with a switch. Null is handled separately in each direction, as JSON
 * null.
 */
package o;

import com.assaabloy.mobilekeys.endpointApi.dto.SeosCommandType;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import internal.JsonNameReader;
import internal.JsonNameWriter;

/**
 * Maps SeosCommandType values to and from integer ids, writing through JsonNameWriter and reading
 * through JsonNameReader.
 */
public final class SeosCommandTypeAdapter extends TypeAdapter implements GeneratedAdapter {
    /**
     * Kept from the constructor; neither write nor read refers to it.
     */
    private Gson gson;
    private JsonNameReader converter;
    private JsonNameWriter client;

    public SeosCommandTypeAdapter(final Gson gson, final JsonNameReader converter, final JsonNameWriter client) {
        this.gson = gson;
        this.converter = converter;
        this.client = client;
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object o) throws IOException {
        // A null value is written as JSON null, so writeName is never called with null.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        // Compares by reference, which works because enum constants are singletons; an object
        // matching none of the eight constants is written as -1, for example ISSUE becomes 62 and
        // UNINSTALL becomes 12.
        this.client.writeName(jsonWriter, (o == SeosCommandType.ISSUE) ? 62 : ((o == SeosCommandType.REVOKE) ? 15 : ((o == SeosCommandType.PERSONALIZE)
                ? 217
                : ((o == SeosCommandType.POLL)
                ? 83
                : ((o == SeosCommandType.UPDATE)
                ? 86
                : ((o == SeosCommandType.MIGRATE)
                ? 50
                : ((o == SeosCommandType.SKMS_ACTION_UPDATE)
                ? 179
                : ((o == SeosCommandType.UNINSTALL)
                ? 12
                : -1))))))));
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        // Consumes the null token before returning, so the reader moves past it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The ids read here are not the same as the ids written above
        switch (this.converter.nextNameIndex(jsonReader)) {
            // Any number without a case gives null, not an exception, so a caller cannot tell it
            // apart from a JSON null.
            default: {
                return null;
            }
            case 216: {
                return SeosCommandType.UNINSTALL;
            }
            case 162: {
                return SeosCommandType.REVOKE;
            }
            case 124: {
                return SeosCommandType.UPDATE;
            }
            case 98: {
                return SeosCommandType.PERSONALIZE;
            }
            case 81: {
                return SeosCommandType.POLL;
            }
            case 65: {
                return SeosCommandType.SKMS_ACTION_UPDATE;
            }
            case 25: {
                return SeosCommandType.ISSUE;
            }
            // On reading, MIGRATE comes only from 8 and ISSUE only from 25.
            case 8: {
                return SeosCommandType.MIGRATE;
            }
        }
    }
}
