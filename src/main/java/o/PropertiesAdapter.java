/*
 * Gson adapter for UpdateProperties, whose only handled member is its properties map. Writing
 * emits JSON null for a null value; otherwise it opens an object and writes the map under a name
 * chosen by the JsonNameWriter, using an adapter found through TypeAdapterLookup. Reading turns
 * each member name into an int id through the JsonNameReader. Only one id fills the map, and every
 * other member is skipped.
 */
package o;

import com.assaabloy.mobilekeys.endpointApi.dto.EndpointApiProperty;
import com.assaabloy.mobilekeys.endpointApi.dto.UpdateProperties;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

import app.EndpointPropertyMapType;
import internal.JsonNameReader;
import internal.JsonNameWriter;
import internal.TypeAdapterLookup;

public final class PropertiesAdapter extends TypeAdapter implements GeneratedAdapter {
   private com.google.gson.Gson gson;
   private JsonNameReader nameReader;
   private JsonNameWriter typeWriter;

   public PropertiesAdapter(com.google.gson.Gson gson, JsonNameReader nameReader, JsonNameWriter typeWriter) {
      this.gson = gson;
      this.nameReader = nameReader;
      this.typeWriter = typeWriter;
   }

   @Override
   public final void write(JsonWriter writer, Object value) throws IOException {
      // A null UpdateProperties becomes a JSON null, not an empty object.
      if(value == null) {
         writer.nullValue();
      } else {
         UpdateProperties properties = (UpdateProperties)value;
         com.google.gson.Gson gson = this.gson;
         JsonNameWriter typeWriter = this.typeWriter;
         writer.beginObject();
         if(properties != properties.properties) {
            // The member name is written by numeric id, and nameReader on the read side resolves
            // names back to ids.
            typeWriter.writeName(writer, 161);
            EndpointPropertyMapType token = new EndpointPropertyMapType();
            Map<EndpointApiProperty, String> map = properties.properties;
            TypeAdapterLookup.forType(gson, token, map).write(writer, map);
         }

         writer.endObject();
      }
   }

   @Override
   public final Object read(JsonReader reader) throws IOException {
      // A JSON null must be consumed before returning, or the caller's reader would be left on the
      // null token.
      if(reader.peek() == JsonToken.NULL) {
         reader.skipValue();
         return null;
      } else {
         UpdateProperties properties = new UpdateProperties();
         com.google.gson.Gson gson = this.gson;
         JsonNameReader nameReader = this.nameReader;
         reader.beginObject();

         while(reader.hasNext()) {
            // nextNameIndex consumes the member name. The value that follows must then be consumed
            // on every path, either by skipValue, by the map adapter or by nextNull.
            int nameId = nameReader.nextNameIndex(reader);
            boolean notNull;
            if(reader.peek() != JsonToken.NULL) {
               notNull = true;
            } else {
               notNull = false;
            }

            if(nameId != 182) {
               reader.skipValue();
            } else {
               if(notNull) {
                  // Gson's adapter for the map type token reads the whole nested value, leaving
                  // the reader at the next name.
                  properties.properties = (Map)gson.getAdapter(new EndpointPropertyMapType()).read(reader);
               } else {
                  properties.properties = null;
                  // The null token must still be consumed, or the next nextNameIndex would find a value
                  // where a name belongs.
                  reader.nextNull();
               }
            }
         }

         // endObject only succeeds once the hasNext loop has consumed every member.
         reader.endObject();
         return properties;
      }
   }
}
