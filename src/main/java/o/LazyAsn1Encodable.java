/*
 * Defers decoding of an ASN.1 sequence: each call to getLoadedObject or toASN1Primitive reads the
 * elements from the stored Asn1StreamReader and wraps them in a new DecodedSequence.
 */
package o;

import java.io.IOException;

public final class LazyAsn1Encodable implements LoadableSequence {
   private Asn1StreamReader source;

   LazyAsn1Encodable(Asn1StreamReader source) {
      this.source = source;
   }

   static DecodedSequence wrap(Asn1StreamReader reader) throws IOException {
      return new DecodedSequence(reader.readElements());
   }

   @Override
   public final Asn1Value getLoadedObject() throws IOException {
      return new DecodedSequence(this.source.readElements());
   }

   /**
    * Turns an IOException into an unchecked IllegalStateException carrying only its message, since
    * this method declares no checked exceptions.
    */
   @Override
   public final Asn1Value toASN1Primitive() {
      Asn1Value loaded;
      try {
         loaded = this.getLoadedObject();
      } catch (IOException e) {
         throw new IllegalStateException(e.getMessage());
      }

      return loaded;
   }
}
