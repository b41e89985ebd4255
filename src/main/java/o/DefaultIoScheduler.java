/*
 * Gson TypeAdapter that converts Validity to and from a JSON object holding its start and end
 * date-time strings. write emits the field names through fieldWriter by numeric id. read turns
 * each incoming name into an id with fieldReader, fills the matching field and skips any others. A
 * null Validity is written as JSON null, and a JSON null is read back as null.
 */
package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.selbevia.origo.sso.response.Validity;

import java.io.IOException;

public final class DefaultIoScheduler extends TypeAdapter implements GeneratedAdapter {
   private INAOLocationClient        fieldWriter;
   private com.google.gson.Gson      gson;
   private addBar                    fieldReader;

   public DefaultIoScheduler(com.google.gson.Gson gson, addBar fieldReader, INAOLocationClient fieldWriter) {
      this.gson = gson;
      this.fieldReader = fieldReader;
      this.fieldWriter = fieldWriter;
   }

   public final void write(JsonWriter out, Object object) throws IOException {
      if (object == null) {
         out.nullValue();
      } else {
         Validity validity = (Validity)object;
         INAOLocationClient writer = this.fieldWriter;
         out.beginObject();
         String endDateTime = validity.endDateTime;
         // Names are written by id, 144 for endDateTime and 175 for startDateTime. read recognises
         // ids 24 and 200 from fieldReader.
         writer.setMaxEms(out, 144);
         out.value(validity.endDateTime);
         String startDateTime = validity.startDateTime;
         writer.setMaxEms(out, 175);
         out.value(validity.startDateTime);
         out.endObject();
      }
   }

   public final Object read(JsonReader in) throws IOException {
      // A JSON null is consumed and gives null rather than an empty Validity.
      if (in.peek() == JsonToken.NULL) {
         in.skipValue();
         return null;
      } else {
         Validity validity = new Validity();
         addBar reader = this.fieldReader;
         in.beginObject();

         while(in.hasNext()) {
            int field = reader.setMaxEms(in);
            // Null is checked before the switch, while the value has still not been consumed.
            boolean hasValue = in.peek() != JsonToken.NULL;
            switch(field) {
            case 24:
               if (hasValue) {
                  String start;
                  // A boolean is stored as its text, so true becomes "true". Numbers go through
                  // nextString, which returns their text.
                  if (in.peek() != JsonToken.BOOLEAN) {
                     start = in.nextString();
                  } else {
                     start = Boolean.toString(in.nextBoolean());
                  }

                  validity.startDateTime = start;
               } else {
                  // nextNull consumes the null token so the reader stays aligned on the next name.
                  validity.startDateTime = null;
                  in.nextNull();
               }
               break;
            case 200:
               if (hasValue) {
                  String end;
                  if (in.peek() != JsonToken.BOOLEAN) {
                     end = in.nextString();
                  } else {
                     end = Boolean.toString(in.nextBoolean());
                  }

                  validity.endDateTime = end;
               } else {
                  validity.endDateTime = null;
                  in.nextNull();
               }
               break;
            default:
               // Fields whose id is not recognised are skipped, nested values included.
               in.skipValue();
            }
         }

         in.endObject();
         return validity;
      }
   }
}
