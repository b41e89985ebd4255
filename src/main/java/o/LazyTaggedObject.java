/*
 * Keeps a tag class, tag number and stream reader, and builds the tagged ASN.1 object only on
 * request by reading the elements and passing them with both tag values to
 * TaggedObjectFactory.create.
 */
package o;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1ParsingException;

public class LazyTaggedObject implements LoadableTaggedObject {
   final int tagClass;
   final int tagNumber;
   final Asn1StreamReader source;

   LazyTaggedObject(int tagClass, int tagNumber, Asn1StreamReader source) {
      this.tagClass = tagClass;
      this.tagNumber = tagNumber;
      this.source = source;
   }

   @Override
   public Asn1Value getLoadedObject() throws IOException {
      return TaggedObjectFactory.create(this.tagClass, this.tagNumber, this.source.readElements());
   }

   /**
    * ASN1ParsingException is unchecked, which lets a read failure leave a method that declares no
    * IOException; only the message is kept.
    */
   @Override
   public Asn1Value toASN1Primitive() {
      Asn1Value loaded;
      try {
         loaded = this.getLoadedObject();
      } catch (IOException e) {
         throw new ASN1ParsingException(e.getMessage());
      }

      return loaded;
   }
}
