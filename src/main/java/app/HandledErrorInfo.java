/*
 * Models a logged handled error: the base LogModel fields plus a required UUID id and an optional
 * ExceptionModel, converted to and from org.json objects. read and write first delegate to the
 * superclass and then handle the two extra fields. equals and hashCode likewise build on the
 * superclass result and treat a null field as equal only to null.
 */
package app;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class HandledErrorInfo extends LogModel {
   private UUID id;
   private ExceptionModel exception;

   public final void read(JSONObject object) throws JSONException {
      super.read(object);
      // getString throws JSONException when id is missing, and UUID.fromString rejects malformed
      // text with IllegalArgumentException.
      this.id = UUID.fromString(object.getString("id"));
      // When the key is absent, exception is not reset and keeps whatever value it already held.
      if(object.has("exception")) {
         JSONObject exceptionObject = object.getJSONObject("exception");
         ExceptionModel model = new ExceptionModel();
         model.read(exceptionObject);
         this.exception = model;
      }

   }

   public final void write(JSONStringer stringer) throws JSONException {
      super.write(stringer);
      stringer.key("id").value(this.id);
      if(this.exception != null) {
         // The nested model writes its own keys inside the object opened here, so the key and
         // endObject must bracket that call.
         stringer.key("exception").object();
         this.exception.write(stringer);
         stringer.endObject();
      }

   }

   public final String getType() {
      return "handledError";
   }

   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         if(!super.equals(other)) {
            return false;
         } else {
            HandledErrorInfo that = (HandledErrorInfo)other;
            UUID id = this.id;
            if(id != null) {
               if(!id.equals(that.id)) {
                  return false;
               }
            } else if(that.id != null) {
               return false;
            }

            ExceptionModel exception = this.exception;
            ExceptionModel otherException = that.exception;
            boolean result;
            if(exception != null) {
               result = exception.equals(otherException);
            } else if(otherException == null) {
               result = true;
            } else {
               result = false;
            }

            return result;
         }
      } else {
         return false;
      }
   }

   public final int hashCode() {
      int superHash = super.hashCode();
      UUID id = this.id;
      int exceptionHash = 0;
      int idHash;
      if(id != null) {
         idHash = id.hashCode();
      } else {
         idHash = 0;
      }

      ExceptionModel exception = this.exception;
      if(exception != null) {
         exceptionHash = exception.hashCode();
      }

      // Folds the three hashes with multiplier 31; for example superHash 2, idHash 3 and
      // exceptionHash 5 give (2*31+3)*31+5 = 2020.
      return (superHash * 31 + idHash) * 31 + exceptionHash;
   }
}
