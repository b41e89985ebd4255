/*
 * Converts ErrorType objects to and from JSON for Gson, with field names mapped to and from
 * numeric ids by the injected FieldNameWriter and FieldNameReader. Writing emits an object holding
 * the details list, written through an adapter obtained from RuntimeAdapters, followed by the
 * integer code. Reading walks the object's fields, fills a fresh ErrorType and skips any field
 * whose id it does not recognize.
 */
package app;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public final class ErrorTypeAdapter extends TypeAdapter implements GeneratedAdapter {

   private Gson gson;
   private FieldNameReader idLookup;
   private FieldNameWriter fieldWriter;


   public ErrorTypeAdapter(Gson gson, FieldNameReader idLookup, FieldNameWriter fieldWriter) {
      this.gson = gson;
      this.idLookup = idLookup;
      this.fieldWriter = fieldWriter;
   }

   /**
    * A null value becomes JSON null; otherwise the details field, when written, always comes
    * before the code field.
    */
   public final void write(JsonWriter writer, Object value) throws IOException {
      ErrorType errorType = (ErrorType)value;
      if(errorType == null) {
         writer.nullValue();
      } else {
         Gson gson = this.gson;
         FieldNameWriter fieldWriter = this.fieldWriter;
         writer.beginObject();
         // field names are written by numeric id
         if(errorType != errorType.details) {
            fieldWriter.writeName(writer, 104);
            ErrorDetailListToken token = new ErrorDetailListToken();
            List details = errorType.details;
            // The adapter comes from RuntimeAdapters, given both the declared list token and the
            // actual list instance.
            RuntimeAdapters.forValue(gson, token, details).write(writer, details);
         }

         fieldWriter.writeName(writer, 95);
         writer.value(Integer.valueOf(errorType.code));
         writer.endObject();
      }
   }

   public final Object read(JsonReader reader) throws IOException {
      if(reader.peek() == JsonToken.NULL) {
         reader.skipValue();
         return null;
      } else {
         ErrorType errorType = new ErrorType();
         Gson gson = this.gson;
         FieldNameReader idLookup = this.idLookup;
         reader.beginObject();

         while(true) {
            while(reader.hasNext()) {
               // readName turns the JSON name into a numeric id, and ids other than 123 and 215
               // reach skipValue, so unknown fields are ignored.
               int fieldId = idLookup.readName(reader);
               boolean hasValue;
               if(reader.peek() != JsonToken.NULL) {
                  hasValue = true;
               } else {
                  hasValue = false;
               }

               if(fieldId != 123) {
                  if(fieldId != 215) {
                     reader.skipValue();
                  } else if(hasValue) {
                     errorType.details = (List)gson.getAdapter(new ErrorDetailListToken()).read(reader);
                  } else {
                     // An explicit JSON null clears details and consumes the token, so the loop
                     // stays aligned on the next name.
                     errorType.details = null;
                     reader.nextNull();
                  }
               } else if(hasValue) {
                  try {
                     // A JSON null for the code only consumes the token and leaves code unchanged;
                     // a non-integer value surfaces as JsonSyntaxException instead of
                     // NumberFormatException.
                     errorType.code = reader.nextInt();
                  } catch (NumberFormatException e) {
                     throw new JsonSyntaxException(e);
                  }
               } else {
                  reader.nextNull();
               }
            }

            reader.endObject();
            return errorType;
         }
      }
   }
}
