/*
 * ASN.1 sequence parser over an Asn1StreamReader. getLoadedObject reads the elements and wraps
 * them in a BaseSliderAccessibilityHelper. toASN1Primitive turns the checked read failure into the
 * unchecked ASN1ParsingException.
 */
package o;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1Exception;
import org.bouncycastle.asn1.ASN1ParsingException;

public final class SheetStableSheetState implements SequenceParser {
   private Asn1StreamReader object;

   @Override
   public final DerPrimitive toASN1Primitive() {
      // Both IOException and IllegalArgumentException end with the same message and keep the
      // cause.
      try {
		 return this.getLoadedObject();
      } catch (IOException e) {
		 throw new ASN1ParsingException("unable to get DER object", e);
      } catch (IllegalArgumentException e2) {
         throw new ASN1ParsingException("unable to get DER object", e2);
      }
   }

   @Override
   public final DerPrimitive getLoadedObject() throws IOException {
      return getDerObject(this.object);
   }

   /**
    * An IllegalArgumentException from reading or building is reported as ASN1Exception, an
    * IOException, so callers see one failure type.
    */
   static BaseSliderAccessibilityHelper getDerObject(Asn1StreamReader object) throws IOException {
      try {
		 return new BaseSliderAccessibilityHelper(object.readElements());
      } catch (IllegalArgumentException e) {
		 throw new ASN1Exception(e.getMessage(), e);
      }
   }

   public SheetStableSheetState(Asn1StreamReader object) {
      this.object = object;
   }
}
