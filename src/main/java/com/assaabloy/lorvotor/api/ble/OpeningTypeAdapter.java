/*
 * Converts OpeningType constants to and from numeric value ids in a JSON stream, and the supplied
 * name writer and reader do the id encoding itself. Writing picks an id by identity comparison
 * with each constant. Reading maps an id back to a constant through its own table of ids.
 */
package com.assaabloy.lorvotor.api.ble;

import support.GeneratedTypeAdapter;
import support.JsonContext;
import support.JsonInput;
import support.JsonNameReader;
import support.JsonNameWriter;
import support.JsonOutput;
import support.JsonTypeAdapter;

public final class OpeningTypeAdapter extends JsonTypeAdapter implements GeneratedTypeAdapter {
    private JsonContext gson;
    private JsonNameReader reader;
    private JsonNameWriter writer;

    public OpeningTypeAdapter(JsonContext gson, JsonNameReader reader, JsonNameWriter writer) {
        this.gson = gson;
        this.reader = reader;
        this.writer = writer;
    }

    @Override
    public final void write(JsonOutput output, Object objectValue) {
        // Null becomes a JSON null, and a non-null value that matches no constant is written as id
        // -1.
        if (objectValue == null) {
            output.nullValue();
            return;
        }
        // Each constant is written as its encoded id
        this.writer.writeValueId(output, objectValue == OpeningType.APPLICATION_SPECIFIC ? 78 : objectValue == OpeningType.PROXIMITY_ENHANCED ? 159 : objectValue == OpeningType.MOTION ? 203 : objectValue == OpeningType.SEAMLESS ? 54 : objectValue == OpeningType.PROXIMITY ? 127 : -1);
    }

    @Override
    public final Object read(JsonInput input) {
        // Ids 41, 65, 72, 164 and 203 select MOTION, SEAMLESS, PROXIMITY, PROXIMITY_ENHANCED and
        // APPLICATION_SPECIFIC. Any other id, for example 0, returns null instead of an error.
        int num = this.reader.readValueId(input);
        if (num != 41) {
            if (num != 65) {
                if (num != 72) {
                    if (num != 164) {
                        if (num != 203) {
                            return null;
                        }
                        return OpeningType.APPLICATION_SPECIFIC;
                    }
                    return OpeningType.PROXIMITY_ENHANCED;
                }
                return OpeningType.PROXIMITY;
            }
            return OpeningType.SEAMLESS;
        }
        return OpeningType.MOTION;
    }
}
