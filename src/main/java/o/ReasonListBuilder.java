/*
 * Builds encoded reason entries, each a two-element vector holding a tag followed by a DER
 * enumerated value.
 */
package o;

import java.io.IOException;

public final class ReasonListBuilder {
   /**
    * Starts at version 1, with the optional and extra parts null and the entry vector empty.
    */
   private IntegerValue version = new IntegerValue(1L);
   private OptionalPart optionalPart = null;
   private ExtraPart extraPart = null;
   private EncodableVector entries = new EncodableVector();

   // Encodes each reason value from 0 to 10 once when the class is loaded.
   static {
      buildReason(0);
      buildReason(1);
      buildReason(2);
      buildReason(3);
      buildReason(4);
      buildReason(5);
      buildReason(6);
      buildReason(7);
      buildReason(8);
      buildReason(9);
      buildReason(10);
   }
   
   /**
    * Looks up the registry's reason for the number, then adds the ENUMERATED tag and then the DER
    * enumerated form of that reason's encoded bytes. The pair is wrapped in getAutofillHints.
    */
   private static ReasonCode buildReason(final int reasonValue) {
      final EncodableVector identifier = new EncodableVector(2);
      final Reason value = ReasonRegistry.reasonFor(reasonValue);
      try {
         identifier.add(ReasonTags.ENUMERATED);
         identifier.add(new DerEnumerated(value.getEncoded()));
      }
      catch (IOException e) {
         // An encoding failure is rethrown unchecked; when it happens inside the static block,
         // class loading fails.
         throw new IllegalArgumentException("error encoding reason: " + e);
      }
      return new getAutofillHints(identifier);
   }
}
