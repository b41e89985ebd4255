/*
 * Converts RssiSensitivity constants to and from numeric value ids in a JSON stream, and the
 * supplied name writer and reader do the id encoding. Writing and reading each use their own id
 * table.
 */
package com.assaabloy.lorvotor.api.ble;

import support.GeneratedTypeAdapter;
import support.JsonContext;
import support.JsonInput;
import support.JsonNameReader;
import support.JsonNameWriter;
import support.JsonOutput;
import support.JsonTypeAdapter;

public final class RssiSensitivityAdapter extends JsonTypeAdapter implements GeneratedTypeAdapter {
    private JsonContext gson;
    private JsonNameReader reader;
    private JsonNameWriter writer;

    public RssiSensitivityAdapter(JsonContext gson, JsonNameReader reader, JsonNameWriter writer) {
        this.gson = gson;
        this.reader = reader;
        this.writer = writer;
    }

    @Override
    public final void write(JsonOutput output, Object objectValue) {
        // Null is written as JSON null, and any non-null value other than HIGH, LOW or NORMAL gets
        // id -1.
        if (objectValue == null) {
            output.nullValue();
            return;
        }
        // Each constant is written as its encoded id
        this.writer.writeValueId(output, objectValue == RssiSensitivity.HIGH ? 66 : objectValue == RssiSensitivity.LOW ? 161 : objectValue == RssiSensitivity.NORMAL ? 216 : -1);
    }

    @Override
    public final Object read(JsonInput input) {
        // Id 107 reads as NORMAL, 144 as LOW and 180 as HIGH, and any other id returns null.
        int num = this.reader.readValueId(input);
        if (num != 107) {
            if (num != 144) {
                if (num != 180) {
                    return null;
                }
                return RssiSensitivity.HIGH;
            }
            return RssiSensitivity.LOW;
        }
        return RssiSensitivity.NORMAL;
    }
}
